/*
 * Builds page URLs from the current server type's web, mobile web or API base URL held by
 * DenpleApi, so each result follows the latest setRetrofit switch. The integer constants choose
 * which base URL getSessionTestSeminar uses.
 */
package com.evtevia.denple.api;

import com.evtevia.denple.api.define.DenpleServerType;

import okhttp3.HttpUrl;

public class DenpleWeb {
    public static final int API_URL = 0x01;
    public static final int WEB_URL = 0x02;
    public static final int MOBILE_URL = 0x03;

    public static String getMobileWebUrl() {
        return DenpleApi.instance().getServerType().getMobileWebUrl();
    }

    // Whether the url is a page of the mobile web site (same scheme, host and port): the only
    // pages that are handed the stored login or whose login calls the app takes.
    public static boolean isMobileWebPage(String url) {
        HttpUrl page = url == null ? null : HttpUrl.parse(url);
        return page != null && page.resolve("/").equals(HttpUrl.get(getMobileWebUrl()).resolve("/"));
    }

    public static String getLogoutUrl() {
        return getMobileWebUrl()+"/logout";
    }

    // Hybrid Page login
	public static String getloginURL() {
		return DenpleApi.instance().getServerType().getMobileWebUrl()+ "/idp/login";
	}

    @Deprecated
	public static String getFindIdPage() {
        return DenpleApi.instance().getServerType().getWebUrl() + "/mem/idPwFindIpin.do?findType=id";
    }

    @Deprecated
	public static String getFindPwPage() {
        return DenpleApi.instance().getServerType().getWebUrl()+"/mem/idPwFindIpin.do?findType=pw";
    }

    @Deprecated
    public static String getMobileRegistPage(){
        return DenpleApi.instance().getServerType().getMobileWebUrl()+"/mem/localJoinIpin.do?foreigner_yn=N";
    }

    @Deprecated
    public static String getWebRegistPage() {
        return DenpleApi.instance().getServerType().getWebUrl()+"/mem/localJoinIpin.do?foreigner_yn=N";
    }

    // Login 추가로 회원가입을 위한 gateway.
    @Deprecated
    public static String getFullMeetingJoinURL(String login) {
        // A null or empty login gives the gateway URL with no query.
        if (login != null && !login.isEmpty()) {
            return DenpleApi.instance().getServerType().getWebUrl() + "/dsp/signup-aic/meeting?login=" + login;
        }

        return DenpleApi.instance().getServerType().getWebUrl() + "/dsp/signup-aic/meeting";
    }

    @Deprecated
    public static String getSessionTestSeminar(int urlType) {
        DenpleServerType serverType = DenpleApi.instance().getServerType();

        switch (urlType) {
            case API_URL: return serverType.getApiUrl() + "/broadcast/videoSeminar.do";
            case WEB_URL: return serverType.getWebUrl() + "/broadcast/videoSeminar.do";
            case MOBILE_URL: return serverType.getMobileWebUrl() + "/broadcast/videoSeminar.do";
        }

        // Any urlType other than the three constants falls back to the mobile web URL.
        return serverType.getMobileWebUrl() + "/broadcast/videoSeminar.do";
    }

    // 간단한 컨텐츠의 썸네일 관련 링크 추출을 위한 링크
    public static String getKollusThumBaseUrl() {
		// A fixed host that does not follow the server type.
		return "http://v.kr.kollus.com/poster";
    }

    @Deprecated
	public static String getMeetingLiveURL() {
		return "http://www.meeting-live.example";
	}



}
