/*
 * Login response model holding the member's name, photo, a numeric RESULT code and a success flag,
 * exposed both as public fields and through accessors.
 */
package com.evtevia.denple.api.response.latest;

public class ResAppLogin {
    /**
     * RESULT codes: 0 is success, and the negative values mark a general failure, a wrong password
     * and a withdrawn member.
     */
    public static final int LOGIN_FAIL  =  -2;
    public static final int LOGIN_SUCCESS  =  0;
    public static final int LOGIN_FAIL_INCORRECT_PW  =  -3;
    public static final int WITHDRAWAL_MEMBER = -4;

    public String NAME;
    public String MEMBER_PHOTO;
    public int RESULT;
    public boolean success;

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getMEMBER_PHOTO() {
        return MEMBER_PHOTO;
    }

    public void setMEMBER_PHOTO(String MEMBER_PHOTO) {
        this.MEMBER_PHOTO = MEMBER_PHOTO;
    }

    public int getRESULT() {
        return RESULT;
    }

    public void setRESULT(int RESULT) {
        this.RESULT = RESULT;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
