package com.evtevia.denple.android.apps.utill.functional;

/**
 * 업데이트 로직시 체크 하는  Interface
 */
public interface VersionCheckLogicInterface {
    /**
     *
     * @param marketVersion 마켓 버전
     * @param deviceVersion 설치된 앱 버전
     * @return VersionChecker.MATCH(버전 같음) <br>
     *         VersionChecker.MUST_UPDATE(강제 업데이트) <br>
     *         VersionChecker.ERROR_UPDATE(선택 업데이트) <br>
     *         VersionChecker.FUNCTION_UPDATE( 기능 업데이트) <br>
     */
    public int Check(String marketVersion, String deviceVersion);


}
