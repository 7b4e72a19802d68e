/*
 * Hosts the main web screen through UIMainController and may show a remote-config event popup at
 * startup. onCreate prepares cookie syncing, creates the controller and then fetches remote
 * config. The popup is shown when the config enables it, subject to a stored "seen today" time.
 * Lifecycle, configuration, fragment and broadcast calls are passed to the controller, and cookie
 * syncing starts on resume and stops on pause. Back presses go to the controller first, and the
 * app exits on a second unhandled press within two seconds.
 */
package com.evtevia.denple.android.apps.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.evtevia.denple.android.apps.Base.BaseActivity;
import com.evtevia.denple.android.apps.Base.BaseFragment;
import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.controller.UIController;
import com.evtevia.denple.android.apps.controller.UIMainController;
import com.evtevia.denple.android.apps.dialog.DlgFactory;
import com.evtevia.denple.android.apps.model.AlertInfo;
import com.evtevia.denple.android.apps.pref.SettingMgr;
import com.evtevia.denple.android.apps.utill.event.annotations.BrodCastEvent;
import com.evtevia.denple.android.apps.utill.event.impl.BrodCastPacket;
import com.evtevia.denple.android.apps.utill.functional.RemoteConfig;
import com.evtevia.denple.android.apps.utill.utill.CookieMgrToolKit;
import com.evtevia.denple.android.apps.utill.utill.TimeUtil;

public class ActMain extends BaseActivity {
    /**
     * Remote-config keys: one holds the popup description as JSON, the other a flag that turns the
     * popup on.
     */
    private static final String EVENT_ALERT_JSON = "eventAlert_json";
    private static final String EVENT_ALERT_VISIBLE = "eventAlert_visible";
    
    /**
     * Set by the first unhandled back press and cleared 2000 ms later; while true, the next back
     * press exits.
     */
    boolean mIsBackPressed;
    UIMainController mController; // Web View Controller

    public static final String PUSH_IN_WEB = "1";
    public static final String PUSH_OUT_BROWSER = "2";
    public static final String PUSH_IN_BROWSER = "3";

    public static final String ALERT_TYPE_TEXT = "text";
    public static final String ALERT_TYPE_IMAGE = "image";
    public static final String ALERT_TYPE_WEB = "web";
    /**
     * Kept in a field so the button listeners created with it can dismiss it.
     */
    Dialog dialog;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CookieMgrToolKit.createCookieSyncManager(this);
        mController = new UIMainController(ActMain.this);

        checkRemoteConfig();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        CookieMgrToolKit.createCookieSyncManager(this);
        // A new intent replaces the controller with one built from that intent.
        mController = new UIMainController(ActMain.this, intent);
    }

    private void checkRemoteConfig() {
        // The callback receives the fetched config, or null, which shows nothing.
        RemoteConfig.fetchConfig((mFirebaseRemoteConfig) -> {
            if(mFirebaseRemoteConfig != null && !TextUtils.isEmpty(mFirebaseRemoteConfig.getString(EVENT_ALERT_JSON))) {
                if(mFirebaseRemoteConfig.getBoolean(EVENT_ALERT_VISIBLE)){
                    // 1. 오늘 하루팝업 본 시간
                    SettingMgr mSettingMgr = new SettingMgr(getApplicationContext());
                    String alertPopupTime = mSettingMgr.isTodayPopup();
                    // An empty stored time shows the popup at once. Otherwise the stored time is
                    // handed to TimeUtil, and the popup is shown only when that reports it as
                    // past.
                    if(alertPopupTime != null && alertPopupTime.isEmpty()){
                        createEventPopup(mFirebaseRemoteConfig);
                        return;
                    }
                    // 2. 오늘 하루팝업 본것으르 확인하고, 경과일자가 하루 이상인지 확인한다.
                    boolean isOver = TimeUtil.isCurrentDateOver(alertPopupTime);
                    if(isOver){
                        // The stored time is cleared before the popup is shown again.
                        mSettingMgr.setTodayPopup(null);
                        createEventPopup(mFirebaseRemoteConfig);
                    }
                }
            }
        });
    }

    private void createEventPopup(FirebaseRemoteConfig mFirebaseRemoteConfig) {
        String EventConfigJson = mFirebaseRemoteConfig.getString(EVENT_ALERT_JSON);
        Gson gson = new Gson();
        // Parses the remote JSON into AlertInfo, whose fields configure the dialog built by
        // DlgFactory.
        AlertInfo alertInfo = gson.fromJson(EventConfigJson, AlertInfo.class);
        String alertType = alertInfo.getType();
        String popTitle = alertInfo.getTitle();
        String popContent = alertInfo.getContent();
        boolean checkBoxVisibility = alertInfo.isNoMoreView();
        String alertPositiveText = alertInfo.getButtonP();
        String alertNegativeText = alertInfo.getButtonN();
        String landType = alertInfo.getLandType();
        String landUrl = alertInfo.getLandUrl();
        String imgurl = alertInfo.getImgUrl();
        String conWebUrl = alertInfo.getWebUrl();
        dialog = DlgFactory.createRemoteConfigDefaultDialog(ActMain.this, alertType, popTitle, popContent, alertPositiveText, alertNegativeText, checkBoxVisibility, conWebUrl, imgurl, (which, extra) -> {
            // On the positive button, an empty landType or "1" loads landUrl in the controller's
            // web view, "2" opens it through ACTION_VIEW, and "3" starts ActEvent with the URL and
            // popup title. Any other value only dismisses the dialog, as does an empty landUrl.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (!TextUtils.isEmpty(landUrl)) {
                    if (TextUtils.isEmpty(landType) || landType.equals("1")) {
                        mController.loadWebUrl(landUrl);
                    } else if(!TextUtils.isEmpty(landType) &&landType.equals("2")){
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(landUrl));
                        startActivity(intent);
                    } else if(!TextUtils.isEmpty(landType) && landType.equals("3")){
                        // web event
                        Intent eventIntent = new Intent(ActMain.this, ActEvent.class);
                        eventIntent.putExtra("EVENT URL", landUrl);
                        eventIntent.putExtra("EVENT_TITLE", popTitle);
                        startActivity(eventIntent);
                    }
                }
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(landUrl)) {
                    dialog.dismiss();
                    mController.loadWebUrl(landUrl);
                }
            }
        });
        dialog.show();
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mController.onConfigurationChanged();
    }

    @Override protected void onResume() {
        super.onResume();
        // Cookie syncing is active only between onResume and onPause.
        CookieMgrToolKit.startSync();
        mController.onResume();
    }

    @Override protected void onPause() {
        // The controller is paused before the superclass call, and cookie syncing is stopped after
        // it.
        mController.onPause();
        super.onPause();
        CookieMgrToolKit.stopSync();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The controller handles the press first, and a true return means it was consumed.
        // Otherwise the first press shows a toast, and a second press within 2000 ms runs the
        // default back behaviour.
        if (!mController.onBackPressed()) {
            if (mIsBackPressed) {
                super.onBackPressed();
            } else {
                mIsBackPressed = true;
                Toast.makeText(this, getString(R.string.exit_on_backpress), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        mIsBackPressed = false;
                    }
                }, 2000);
            }
        }
    }

    @Override protected void onDestroy() {
        // The controller is torn down before the superclass destroys the activity.
        mController.onDestory();
        super.onDestroy();
    }

    @Override public UIController onFragmentBinded(BaseFragment fragment, String tag) {
        return mController.onFragmentBinded(fragment, tag);
    }

    @Override public void onFragmentUnbinded(BaseFragment fragment, String tag) {
        mController.onFragmentUnbinded(fragment, tag);
    }

    /**
     * Broadcast packets go to the controller, with a null check for when no controller has been
     * set yet.
     */
    @BrodCastEvent
    @Override
    public void onBrodCastEvent(BrodCastPacket event){
        if(mController != null){
            mController.onBrodCastEvent(event);
        }
    }
}
