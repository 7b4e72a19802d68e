/*
 * Groups fixed strings in nested static holder classes: a service name, host-relative paths and a
 * query fragment for the login and main pages, and absolute addresses and Korean error phrases for
 * an external identity check.
 */
package com.evtevia.denple.android.apps.define;

public class HardConstant {

    public static class APP {
        public static final String SERVICE_NAME = "DENPLE";
    }
    public static class  SHARE {
        public static final String SNIP="";
    }

    public static class UC {

        public static final String I_IDP_I = "/idp/";

        public static final String I_IDP_I_LOGIN = "/idp/login";

        /**
         * Has no leading ? or &, so a separator has to be added before this is appended to a URL.
         */
        public static final String LoginReturnMainUrl = "returnUrl=/dsp";

        public static final String I_DSP_I = "/dsp/";

        // GNB url
        public static final String GnbDirectMyDenPLEUrl = "/dsp/members/watch-history";
        public static final String GnbDirectNotiUrl = "/dsp/supports";
        public static final String GnbDirectAlarmUrl = "/dsp/members/notification";


        public static class CERT {

            public static final String NICE_CERT_RESULTSEND = "https://nice.checkplus.co.kr/CheckPlusSafeModel/checkplus.cb?m=checkplusSerivce_resultSend";// 인증창 실행
            /**
             * Same endpoint as NICE_CERT_RESULTSEND and cellPhoneCertUrl, but with no m query
             * parameter.
             */
            public static final String NICE_CERT_SIMPLE_OR_BASIC_SCREEN = "https://nice.checkplus.co.kr/CheckPlusSafeModel/checkplus.cb";// 간편이나 일반 인증로 리다이렉트 일경우
            // NICE 실제 인증 url
            public static final String cellPhoneCertUrl = "https://nice.checkplus.co.kr/CheckPlusSafeModel/checkplus.cb?m=auth_mobile_main";// 인증창 실행 (모바일)

            public final static String NICE_CERT_RESULT_ERROR_KEY_GUIDE = "오류안내";
            public final static String NICE_CERT_RESULT_ERROR_KEY_COOKIE_FAIL = "쿠키차단";
            public final static String NICE_CERT_RESULT_ERROR_KEY_SESSION_FAIL = "세션이 종료";
        }

    }
}
