package com.evtevia.denple.android.apps.utill.functional;

import android.util.Log;

public class dotSplitLogic implements VersionCheckLogicInterface {

    final int FIRST = 0;
    final int CENTER = 1;
    final int END = 2;

    /**
     * 기본 로직 마켓 버전이 높을 때 <br>
     * Marker :  x.x.a (마지막 수) <br>
     * deviceVersion :  x.x.c (마지막 수) <br>
     * if ( a > c ) { VersionChecker.ERROR_UPDATE } <br>
     * <br>
     * Marker :  x.a.b (중간 수) <br>
     * deviceVersion :  x.c.b (중간 수) <br>
     * if ( a > c ) { VersionChecker.FUNCTION_UPDATE } <br>
     * <br>
     * Marker :  a.b.c (시작 수) <br>
     * deviceVersion :  c.b.c (시작 수) <br>
     * if ( a > c ) { VersionChecker.MUST_UPDATE } <br>
     *
     * @param marketVersion 마켓 버전
     * @param deviceVersion 설치된 앱 버전
     */
    @Override
    public int Check(String marketVersion, String deviceVersion) {
        // A missing version on either side counts as MATCH, so a failed lookup never asks for an
        // update.
        if (marketVersion == null || deviceVersion == null) return VersionChecker.MATCH;
        if (marketVersion.equals(deviceVersion)) return VersionChecker.MATCH;


        int[] marketVersionSplit = getSplitVersion(marketVersion);
        int[] deviceVersionSplit = getSplitVersion(deviceVersion);

        // 업데이트 = 스토어가 높을 경우
        // A lower part on the market side decides before the later parts: the device is newer.
        if (marketVersionSplit[FIRST] > deviceVersionSplit[FIRST]) {
            return VersionChecker.MUST_UPDATE;
        }
        if (marketVersionSplit[FIRST] < deviceVersionSplit[FIRST]) return VersionChecker.MATCH;
        if (marketVersionSplit[CENTER] > deviceVersionSplit[CENTER]) {
            return VersionChecker.FUNCTION_UPDATE;
        }
        if (marketVersionSplit[CENTER] < deviceVersionSplit[CENTER]) return VersionChecker.MATCH;
        if (marketVersionSplit[END] > deviceVersionSplit[END]) {
            return VersionChecker.ERROR_UPDATE;
        }


        return VersionChecker.MATCH;

    }


    private int[] getSplitVersion(String StrVersion) {
        String[] sample = StrVersion.split("\\.");
        final int vLenDot = sample.length;
        // At least three slots and one longer than the part count, so the slots after the last part
        // stay 0; e.g. "1.2" becomes {1,2,0} and "3" becomes {3,0,0}.
        int[] repo = new int[Math.max(vLenDot + 1, 3)];
        Log.d("versionCheck", "len StrVersion" + StrVersion);
        Log.d("versionCheck", "vLenDot" + vLenDot);

        for (int i = 0; i < vLenDot; i++) {
            // Each part counts by its leading digits, so "0-beta" reads 0 and a part with none
            // reads 0.
            String digits = sample[i].replaceFirst("^(\\d*).*$", "$1");
            repo[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
        return repo;
    }
}
