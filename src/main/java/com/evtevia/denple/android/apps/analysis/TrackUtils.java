package com.evtevia.denple.android.apps.analysis;

public class TrackUtils {

    /**
     * For example, evalNo 12, title "A" and psnName "B" give "[12] A (B)".
     */
    public static String getSchPsnEvalLabel(String title, String psnName, long evalNo){
        return "[" + evalNo + "] " + title + " (" + psnName + ")";
    }

    public static String getPushReceivedLabel(boolean isLoggedIn, boolean isSetAllow){
        StringBuilder builder = new StringBuilder();
        // appendString is the same builder, so the parts appear in the order of the calls.
        StringBuilder appendString = builder.append("로그인 상태 : ");
        appendString.append(isLoggedIn ? "로그인" : "비로그인");
        builder.append(", ");
        builder.append("알림 표시설정 : ");
        appendString.append(isSetAllow ? "on" : "off");
        return builder.toString();

    }
}
