/*
 * Turns an incoming Uri into a set of string fields and carries them between Android components as
 * a Parcelable. The public constructor keeps the full Uri text and reads the Uri authority as the
 * action. If the authority is empty, the action becomes ACTION_NONE and every other field keeps
 * its initial value. Otherwise, each field is copied from the query parameter of the same name.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because
 * Parcel values are read back by position.
 */
package com.evtevia.denple.android.apps.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class OuterAppData implements Parcelable {

    /**
     * Calls uri.toString() before parsing, so a null Uri throws NullPointerException here.
     */
    public OuterAppData(Uri uri) {
        originalUri = uri.toString();
        parseUri(uri);
    }

    public static final String ACTION_PUSH_HYBRID = "ACTION_PUSH_HYBRID";

    @Deprecated
    public static final String ACTION_PUSH_EVENT = "ACTION_PUSH_EVENT";
    @Deprecated
    public static final String ACTION_PUSH_FORUM = "ACTION_PUSH_FORUM";
    @Deprecated
    public static final String ACTION_MEETING_EVAL = "ACTION_MEETING_EVAL";
    @Deprecated
    public static final String ACTION_PUSH_VOD = "ACTION_PUSH_VOD";
    @Deprecated
    public static final String ACTION_PUSH_EVAL_PSN = "ACTION_PUSH_EVAL_PSN";
    @Deprecated
    public static final String ACTION_PUSH_EVAL_SCH = "ACTION_PUSH_EVAL_SCH";

    public static final String ACTION_VIDEO_DETAIL = "video_Detail";

    /**
     * ACTION_NONE is the value parseUri stores when the Uri has no authority. The other action
     * constants are meant to be compared with the authority kept in action.
     */
    public static final String ACTION_NONE = "none";

    private String originalUri;
    private String action;
    private String bbs_seq;
    private String title;
    private String schId;
    private String schNo;
    private String schTitle;
    private String psnId;
    private String directorName;
    private String mbrGb;
    private String orgNm;
    private String apprId;
    private String landingType;
    /**
     * Starts as SHOW_ALERT ("1"), but parseUri overwrites it with the showAlert parameter whenever
     * an authority is present. A Uri with an authority but no showAlert parameter therefore leaves
     * it null, and only Uris without an authority keep the default.
     */
    private String showAlert = ShowAlertType.SHOW_ALERT;
    private String targetUrl;

    private String playUrl;

    /**
     * These are Strings, not enums, so they must be compared with showAlert using equals. They are
     * public static and not final, so any code can reassign them.
     */
    public static class ShowAlertType {
        public static String NOT_SHOW = "0";
        public static String SHOW_ALERT ="1";
    }

    /**
     * Filled through Boolean.parseBoolean, so only a case-insensitive "true" gives true. A missing
     * parameter, "1" or "yes" all give false.
     */
    private boolean requireLoginPage;

    public static class LandingType {
        public static String ROOT_WEBVIEW = "1";
        public static String OUTER_WEB = "2";
        public static String IN_APP_WEB = "3";
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; for example, targetUrl
     * comes before showAlert in both methods. requireLoginPage travels as its String.valueOf text
     * and is parsed back, so true is sent as "true" and comes back as true.
     */
    protected OuterAppData(Parcel in) {
        originalUri = in.readString();
        action = in.readString();
        bbs_seq = in.readString();
        title = in.readString();
        schId = in.readString();
        schNo = in.readString();
        schTitle = in.readString();
        psnId = in.readString();
        directorName = in.readString();
        mbrGb = in.readString();
        orgNm = in.readString();
        apprId = in.readString();
        landingType = in.readString();
        targetUrl = in.readString();
        showAlert = in.readString();
        playUrl = in.readString();
        requireLoginPage = Boolean.parseBoolean(in.readString());
    }

    public static final Creator<OuterAppData> CREATOR = new Creator<OuterAppData>() {
        @Override
        public OuterAppData createFromParcel(Parcel in) {
            return new OuterAppData(in);
        }

        @Override
        public OuterAppData[] newArray(int size) {
            return new OuterAppData[size];
        }
    };

    private void parseUri(Uri uri) {
        action = uri.getAuthority();

        // Returning early leaves every parameter field null, showAlert at SHOW_ALERT and
        // requireLoginPage false. It also shields the calls below from opaque Uris: their
        // authority is null, and getQueryParameter would throw UnsupportedOperationException on
        // them.
        if (TextUtils.isEmpty(action)) {
            action = ACTION_NONE;
            return;
        }

        // getQueryParameter returns the decoded first value for each name, or null when the name
        // is absent.
        bbs_seq = uri.getQueryParameter("bbs_seq");
        title = uri.getQueryParameter("title");
        schId = uri.getQueryParameter("schId");
        schNo = uri.getQueryParameter("schNo");
        schTitle = uri.getQueryParameter("schTitle");
        psnId = uri.getQueryParameter("psnId");
        directorName = uri.getQueryParameter("directorName");
        mbrGb = uri.getQueryParameter("mbrGb");
        orgNm = uri.getQueryParameter("orgNm");
        apprId = uri.getQueryParameter("apprId");
        landingType = uri.getQueryParameter("landingType");
        targetUrl = uri.getQueryParameter("targetUrl");
        showAlert = uri.getQueryParameter("showAlert");
        playUrl = uri.getQueryParameter("playUrl");
        requireLoginPage = Boolean.parseBoolean(uri.getQueryParameter("requireLoginPage"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalUri);
        dest.writeString(action);
        dest.writeString(bbs_seq);
        dest.writeString(title);
        dest.writeString(schId);
        dest.writeString(schNo);
        dest.writeString(schTitle);
        dest.writeString(psnId);
        dest.writeString(directorName);
        dest.writeString(mbrGb);
        dest.writeString(orgNm);
        dest.writeString(apprId);
        dest.writeString(landingType);
        dest.writeString(targetUrl);
        dest.writeString(showAlert);
        dest.writeString(playUrl);
        dest.writeString(String.valueOf(requireLoginPage));
    }

    public String getOriginalUri() {
        return originalUri;
    }

    public String getAction() {
        return action;
    }

    public String getBbs_seq() {
        return bbs_seq;
    }

    public String getTitle() {
        return title;
    }

    public String getSchId() {
        return schId;
    }

    public String getSchNo() {
        return schNo;
    }

    public String getSchTitle() {
        return schTitle;
    }

    public String getPsnId() {
        return psnId;
    }

    public String getDirectorName() {
        return directorName;
    }

    public String getMbrGb() {
        return mbrGb;
    }

    public String getOrgNm() {
        return orgNm;
    }

    public String getApprId() {
        return apprId;
    }

    public String getLandingType() {
        return landingType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getShowAlert() { return showAlert; }

    /**
     * playUrl and requireLoginPage are the only fields with setters, so they can change after
     * parsing. originalUri is not updated to match.
     */
    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public boolean isRequireLoginPage() {
        return requireLoginPage;
    }

    public void setRequireLoginPage(boolean requireLoginPage) {
        this.requireLoginPage = requireLoginPage;
    }
}
