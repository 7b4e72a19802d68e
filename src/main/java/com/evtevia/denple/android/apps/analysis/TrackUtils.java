/*
 * Builds the label strings that go with tracked events.
 */
package com.evtevia.denple.android.apps.analysis;

public class TrackUtils {

    /**
     * With title T, psnName P and evalNo 12 the result is "[12] T (P)"; a null title or name
     * appears as the text null.
     */
    public static String getSchPsnEvalLabel(String title, String psnName, long evalNo){
        return "[" + evalNo + "] " + title + " (" + psnName + ")";
    }

    public static String getPushReceivedLabel(boolean isLoggedIn, boolean isSetAllow){
        StringBuilder builder = new StringBuilder();
        builder.append("로그인 상태 : ");
        builder.append(isLoggedIn ? "로그인" : "비로그인");
        builder.append(", ");
        builder.append("알림 표시설정 : ");
        builder.append(isSetAllow ? "on" : "off");
        return builder.toString();

    }
}
