/*
 * Listens for a broadcast carrying a push token and its type, and registers that token with the
 * server. onReceive checks the action and both extras, stores the context, then calls
 * registDeviceToken. That method builds a MemberPushDTO from the token, a fixed service name, OS
 * type "A", the activated flag, the app version and the stored member id. It then sends the DTO
 * through MainModel with the current auth token. Only the GCM and FCM types lead to a request, and
 * the asynchronous result is only logged.
 */
package com.evtevia.denple.android.apps.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evtevia.denple.android.apps.datamodel.MainModel;
import com.evtevia.denple.android.apps.pref.AccountMgr;
import com.evtevia.denple.android.apps.utill.functional.BCallBackWithError;
import com.evtevia.denple.android.apps.utill.utill.DLog;
import com.evtevia.denple.android.apps.utill.utill.DeviceUtil;
import com.evtevia.denple.android.apps.utill.utill.StringUtil;
import com.evtevia.denple.api.APIConfig;
import com.evtevia.denple.api.dtos.MemberPushDTO;

public class DeviceTokenReceiver extends BroadcastReceiver {

    /**
     * Set on every onReceive before registDeviceToken runs, because registration reads it for the
     * app version and the account lookup.
     */
    private Context mContext;
    private String TAG = "DeviceTokenReceiver";

    /**
     * Action that senders must set; broadcasts with any other action, or with none, are ignored.
     */
    public static final String CM_RECEIVE = "CM_RECEIVE";
    public static final String CM_TOKEN = "CM_TOKEN";
    public static final String CM_TYPE = "CM_TYPE";
    /**
     * Values expected in the CM_TYPE extra; registDeviceToken compares them case-sensitively, so a
     * CH token passes onReceive but matches neither branch and sends nothing.
     */
    public static final String TYPE_CH = "CH";
    public static final String TYPE_GCM = "GCM";
    public static final String TYPE_FCM = "FCM";

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;

        // The action is checked for null before equals, so a broadcast without an action is
        // ignored rather than throwing.
        if (intent.getAction() != null && intent.getAction().equals(CM_RECEIVE)) {
            String deviceToken = intent.getStringExtra(CM_TOKEN);
            String type = intent.getStringExtra(CM_TYPE);
            // Both extras must be present. Missing or empty ones are skipped, so no registration
            // request is sent for them.
            if (!TextUtils.isEmpty(deviceToken) && !TextUtils.isEmpty(type)) {
                registDeviceToken(deviceToken, type);
            }
        }
    }

    /**
     * 디바이스토큰 서버와 연동
     */
    private void registDeviceToken(final String deviceToken, String type) {
        DLog.i("[registDeviceToken] deviceToken : "+deviceToken);

        // An exact match is needed: "gcm" or any other value falls through both branches and no
        // request is made.
        if (type.equals(TYPE_GCM)) {
            MemberPushDTO memberPushDTO = new MemberPushDTO();
            memberPushDTO.setPushKey(deviceToken);
            memberPushDTO.setService("DENPLE");
            memberPushDTO.setOsType("A");
            memberPushDTO.setActivated(true);
            memberPushDTO.setAgentVersion(DeviceUtil.getAppVersion(mContext));
            // The member id is read from AccountMgr when the broadcast arrives, so the
            // registration reflects whichever account is stored at that moment.
            memberPushDTO.setMemberId(AccountMgr.instance(mContext).getMemberId());

            // The request is asynchronous and this method returns at once; success and failure are
            // only logged, with no retry.
            MainModel.getInstance().pushRegistDenPLEServer(APIConfig.getAuthToken(), memberPushDTO,
                    new BCallBackWithError<MemberPushDTO, Throwable>() {
                        @Override
                        public void onResult(MemberPushDTO memberPushDTO) {
                            DLog.d(TAG + " -->푸시 - 서버등록 성공!" + StringUtil.objToPrettyJsonString(memberPushDTO));
                        }

                        @Override
                        public void error(Throwable throwable) {
                            // Only this branch prints the stack trace; the FCM branch logs the
                            // failure message alone.
                            throwable.printStackTrace();
                            DLog.d(TAG + " -->푸시 - 서버등록 실패!");
                        }
                    });
        } else if (type.equals(TYPE_FCM)) {
            MemberPushDTO memberPushDTO = new MemberPushDTO();
            memberPushDTO.setPushKey(deviceToken);
            memberPushDTO.setService("DENPLE");
            memberPushDTO.setOsType("A");
            memberPushDTO.setActivated(true);
            memberPushDTO.setAgentVersion(DeviceUtil.getAppVersion(mContext));
            memberPushDTO.setMemberId(AccountMgr.instance(mContext).getMemberId());

            MainModel.getInstance().pushRegistDenPLEServer(APIConfig.getAuthToken(), memberPushDTO,
                    new BCallBackWithError<MemberPushDTO, Throwable>() {
                        @Override
                        public void onResult(MemberPushDTO memberPushDTO) {
                            DLog.d(TAG + " -->푸시 - 서버등록 성공!" + StringUtil.objToPrettyJsonString(memberPushDTO));
                        }

                        @Override
                        public void error(Throwable throwable) {
                            DLog.d(TAG + " -->푸시 - 서버등록 실패!");
                        }
                    });
        }
    }

}
