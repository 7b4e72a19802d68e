/*
 * Shared string constants for the trackers. The top-level keys are what FabricTracker writes as
 * Crashlytics custom values. Category names are passed as the page argument and Action names as
 * the action argument. No methods are declared here; the abstract methods live on EventTracker.
 */
package com.evtevia.denple.android.apps.analysis;

public interface IEventTracker {

    /**
     * Constants in an interface are implicitly public static final, and each of these values
     * equals its own name.
     */
    String SERVER_TYPE = "SERVER_TYPE";
    String APP_VERSION = "APP_VERSION";
    String OS_NAME = "OS_NAME";
    String OS_VERSION = "OS_VERSION";
    String DEVICE_MODEL = "DEVICE_MODEL";
    String LOGGED_IN = "LOGGED_IN";

    /**
     * Nested classes in an interface are implicitly public and static. FlurryTracker adds the
     * action to its event name only for PUSH_INTRODUCTION, PUSH_REACHED and MENU_ENTER.
     */
    public class Category {
        public static final String MENU_ENTER = "[메뉴 진입]";
        public static final String INTRO_FAIL = "[인트로 실패]";
        public static final String MEETING_REACHED = "[EVTEVIA_MEETING]";
        public static final String MEETING_EVALUATION = "[강의 평가]";
        public static final String PUSH_INTRODUCTION = "[알림 표시]";
        public static final String PUSH_REACHED = "[알림 도달]";
        public static final String PUSH_RECEIVED = "[푸시 수신]";
        public static final String PUSH_EVALUATION = "[푸시 평가]";
        public static final String PUSH_USER_REMOVED = "[알림 삭제]";
    }

    public class Action {

        public static final String PUSH_RECEIVED_Y = "push 수신";
        public static final String PUSH_EVENT = "이벤트 알림";
        public static final String PUSH_FORUM_REPLY = "FORUM 댓글";
        public static final String PUSH_VOD_REPLY = "VOD 댓글";
        public static final String PUSH_HYBRID = "하이브리드 앱 푸시";
        public static final String PUSH_NOTI_REMOVE = "알림 제거";
        public static final String PUSH_EVAL_LECTURE = "강의 만족도 설문";
        public static final String PUSH_EVAL_DIREC = "연자 평가";
        public static final String PUSH_EVAL_MEETING= "오스템미팅 강의 평가";
        public static final String CNT_WATCH_LIVE = "실황중계 재생수";
        public static final String MENU_EVTEVIA_MEETING_EVAL = "오스템미팅 만족도 조사";
    }
}
