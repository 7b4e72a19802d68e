/*
 * Runs the app's start-up screen. It first settles the language, then asks for storage permission,
 * then checks the app version, then loads the directory tree, and finally hands over to ActMain.
 * Each step is started through ActIntroPresenter, which calls back into the ActIntroView methods
 * here, so the chain runs captureGetSaveLang, checkTedPermission, onPermissionSuccess,
 * updateCheck, onInit, then onNav2DeptTreeSuccess or onNav2DeptTreeFAIL. Network broadcasts update
 * wifiState and mobileState, and showNotFound uses them to switch between the intro layout and the
 * not-found view. mDialog and failFlag are shared by the network and update dialogs, so that only
 * one network dialog appears per failure.
 */
package com.evtevia.denple.android.apps.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.evtevia.denple.android.apps.Base.BaseActivity;
import com.evtevia.denple.android.apps.Base.BaseFragment;
import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.controller.UIController;
import com.evtevia.denple.android.apps.define.EventType;
import com.evtevia.denple.android.apps.dialog.DlgFactory;
import com.evtevia.denple.android.apps.mgr.DBHelper;
import com.evtevia.denple.android.apps.model.LangPackage;
import com.evtevia.denple.android.apps.model.OuterAppData;
import com.evtevia.denple.android.apps.pref.AccountMgr;
import com.evtevia.denple.android.apps.utill.event.annotations.BrodCastEvent;
import com.evtevia.denple.android.apps.utill.event.impl.BrodCastPacket;
import com.evtevia.denple.android.apps.utill.ui.UIUtil;
import com.evtevia.denple.android.apps.utill.utill.DLog;
import com.evtevia.denple.api.dtos.DirectoryDTO;
import com.evtevia.denple.api.model.DirectoryAppVM;

import java.util.ArrayList;
import java.util.Collections;

public class ActIntro extends BaseActivity implements ActIntroView {
    private final String TAG = ActIntro.class.getSimpleName();

    private final int DEVICE_SETTING_START  = 100;
    private final int DEVICE_SETTING_END    = 101;
    private final int DEVICE_SETTING_ERROR  = 102;
    private final int MY_PERMISSIONS_REQUEST_WRITE_SOTRAGE = 700;
    /**
     * The two values updateCheck compares against. onPermissionSuccess always passes updateType,
     * so only the source chosen here is ever checked.
     */
    final int SEE_SERVER = 200;
    final int SEE_STORE = 201;
    final int updateType = SEE_SERVER; // version check source: SEE_SERVER or SEE_STORE

    /**
     * Both flags start true, and only NETWORK_STATE_CHECK broadcasts change them. The refresh
     * button and the soft-update dismiss read them to decide whether any network is up.
     */
    private boolean wifiState = true;
    private boolean mobileState = true;
    private Dialog mDialog = null;
    /**
     * Gate for the network dialog and the intro layout. showNetworkDialog clears it the first time
     * it shows, and only the refresh button sets it again. While it is false, showNotFound keeps
     * the not-found view even after a network comes back.
     */
    private boolean failFlag = true;

    @BindView(R.id.rlIntro)
    RelativeLayout mRlIntro;

    @BindView(R.id.llNotFoundView)
    LinearLayout mLlNotFoundView;

    @BindView(R.id.btnRefresh)
    Button mBtnRefresh;

    @BindView(R.id.tvNotFound)
    TextView mTvNotFound;


    ActIntroPresenter introPresenter;

    /**
     * Extra key under which startMainActivity passes NAV_REQ_SUCCESS or the failure code to
     * ActMain.
     */
    public static final String KEY_NAV_INIT_STATE = "KEY_NAV_INIT_STATE";

    public static final int NAV_REQ_SUCCESS     = 1002;
    public static final int NAV_FAIL_UNKOWN     = 1004;
    public static final int NAV_FAIL_AUTH_TOKEN = 1005;

    public static final String PLAY_KOLLUS = "PLAY_KOLLUS";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);
        // The presenter must be attached before any capture call, because every callback it runs
        // goes through introView.
        introPresenter = new ActIntroPresenter();
        introPresenter.attachView(this);

        // The permission check starts only after the language package is saved, since
        // checkTedPermission reads it from DBHelper for the denied message.
        introPresenter.captureGetSaveLang(this, result -> {
            //언어 정보 갱신
            checkTedPermission();
        });

        mBtnRefresh.setOnClickListener((v) -> {

            // With both networks known to be down, retrying is pointless, so the user is sent to
            // Wi-Fi settings. Otherwise failFlag is re-armed and the whole chain restarts from the
            // permission check.
            if (wifiState == false && mobileState == false) {
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                failFlag = true;
                checkTedPermission();
            }

        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    @BrodCastEvent
    public void onBrodCastEvent(BrodCastPacket e) {
        DLog.d("[ActIntro] onBrodCastEvent : " + e.getEventType());
        int cmd = e.getEventType();
        String action = e.getAction();
        Bundle data = e.getBody();

        switch (cmd){
            // Only NETWORK_STATE_CHECK is handled. The action picks which flag changes, and a
            // missing body leaves that flag unchanged.
            case EventType.NETWORK_STATE_CHECK:
                if (action.equals("NETWORK_WIFI_STATE")) {
                    if (data != null) {
                        if (data.getBoolean("NETWORK_WIFI_STATE")) {
                            wifiState = true;
                        } else {
                            wifiState = false;
                        }
                    }
                } else if (action.equals("NETWORK_MOBILE_STATE")) {
                    if (data != null) {
                        if (data.getBoolean("NETWORK_MOBILE_STATE")) {
                            mobileState = true;
                        } else {
                            mobileState = false;
                        }
                    }
                }

                // The non-short-circuit or on booleans is true when either network is up, e.g.
                // wifi false and mobile true gives true.
                showNotFound(wifiState | mobileState);
                break;
        }
    }

    public void updateCheck(int type) {
        if(type == SEE_SERVER)
        {
            introPresenter.captureVersionCheckDenPLEServer(getContext());
        }
        else if(type == SEE_STORE){

            introPresenter.captureVersionCheckAppStore(getContext());
        }
    }

    @Override
    public void unshowNetworkDialog() {
        // Dismisses whatever dialog mDialog holds, network or otherwise, but only when it is on
        // screen.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showNetworkDialog() {
        if (mDialog != null && mDialog.isShowing()) {
        } else {
            // Only one network dialog is shown per failure. failFlag stays false until the refresh
            // button sets it again.
            if(!failFlag)
                return;
            failFlag = false;
            mDialog = DlgFactory.createNetworkCheckDialog(this, (which, value) -> {
                // Negative kills the whole process, not just this activity.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });

            // The dialog cannot be dismissed by back or an outside touch, so the user must choose
            // settings or quit.
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    @Override
    public void showUpdateDialog(String serverVersion, int updateType) {
        // The update dialog is skipped while a dialog held in mDialog, such as the network dialog,
        // is showing. The update dialog itself is not stored in mDialog.
        if( mDialog != null && mDialog.isShowing())
        {
        }
        else{

            DlgFactory.showUpdateDialog(this,null,updateType,(which, value) -> {

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Opens the app store two seconds after the positive button is pressed, on a
                    // Handler bound to the calling thread's looper.
                    new Handler().postDelayed(() -> {
                        UIUtil.startAppStore(this);
                    }, 2000);
                }
            },(dialog)->{
                // On dismiss, FORCE_UPDATE finishes the activity, and SOFT_UPDATE continues to init
                // when a network is up. Any other type does nothing.
                if (updateType == DlgFactory.FORCE_UPDATE) {
                    finish();
                } else if(updateType == DlgFactory.SOFT_UPDATE)
                {
                    if (wifiState | mobileState) {
                        introPresenter.captureInit();
                    }
                }
            });


        }

    }

    @Override
    public void onInit() {
        // The current language is passed as the language of the "DENPLE" tree request.
        introPresenter.captureNav2DeptTree(getApplicationContext(), "DENPLE", AccountMgr.instance(getContext()).getLang());
    }

    @Override
    public void showNotFound(boolean show) {
        // Texts are refreshed from the saved language package each time, so they follow whatever
        // captureGetSaveLang stored.
        LangPackage lp = DBHelper.instance(this).getLangPackage();
        mTvNotFound.setText(lp.getText_can_not_connect_denple());
        mBtnRefresh.setText(lp.getText_retry());

        // The intro layout is shown only when a network is up and failFlag is still true. Any
        // other case hides it, shows the not-found view and tries to show the network dialog, e.g.
        // show true but failFlag false still ends in the not-found view.
        if (show & failFlag) {
            mLlNotFoundView.setVisibility(View.GONE);
            mRlIntro.setVisibility(View.VISIBLE);
            unshowNetworkDialog();

        } else {
            unshowNetworkDialog();
            mLlNotFoundView.setVisibility(View.VISIBLE);
            mRlIntro.setVisibility(View.GONE);
            showNetworkDialog();

        }
    }

    @Override
    public void onNav2DeptTreeSuccess(ArrayList<DirectoryAppVM> list) {
        // The list is sorted in place before saving, so ActMain reads it from DBHelper in display
        // order.
        saveDB(Sort(list));

        startMainActivity(NAV_REQ_SUCCESS);
    }

    @Override
    public void onNav2DeptTreeFAIL(int errorCode, ArrayList<DirectoryAppVM> defaultList) {
        // The fallback list is saved unsorted, and the error code, not NAV_REQ_SUCCESS, is passed
        // on to ActMain.
        saveDB(defaultList);
        startMainActivity(errorCode);
    }

    @Override
    public void onPermissionFail() {
        finish();
    }

    @Override
    public void onPermissionSuccess() {
        updateCheck(updateType);
    }

    private void saveDB(ArrayList<DirectoryAppVM> list) {
        DBHelper.instance(this).saveAppVMs(list);
    }
    /**
     * Sorts each entry's sub-directories, then the entries themselves, by display order, and
     * returns the same list instance.
     */
    private ArrayList<DirectoryAppVM> Sort(ArrayList<DirectoryAppVM> list){
        for(DirectoryAppVM vm:list)
        {
            // Display orders above 1000 all compare equal. Because Collections.sort is stable,
            // they keep their input order after every order of 1000 or less, e.g. 3, 1500, 1, 1200
            // becomes 1, 3, 1500, 1200.
            Collections.sort(vm.getSubDirectorys(),(DirectoryDTO o1, DirectoryDTO o2)->{
                if(o1.getDisplayOrder() > 1000 && o2.getDisplayOrder() > 1000)
                {
                    return 0;
                }
                else {
                    return o1.getDisplayOrder().compareTo(o2.getDisplayOrder());
                }
            });
        }


        // Top-level entries are ordered by their own directory's display order, with no 1000
        // cut-off.
        Collections.sort(list,(DirectoryAppVM o1,DirectoryAppVM o2)->{
            return (o1.getDirectory().getDisplayOrder().compareTo(o2.getDirectory().getDisplayOrder()));
        });

        DLog.d(TAG,new Gson().toJson(list));
        return list;
    }
    private void checkTedPermission() {
        // A grant first stores the device's default orientation and then continues the chain. A
        // denial ends in onPermissionFail, which finishes the activity.
        PermissionListener permissionlistener = new PermissionListener() {

            @Override
            public void onPermissionGranted() {
                introPresenter.captureDeviceDirection(getApplicationContext());
                introPresenter.captureCheckPermission(true);
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                introPresenter.captureCheckPermission(false);
            }
        };

        LangPackage lp = DBHelper.instance(this).getLangPackage();
        // Only WRITE_EXTERNAL_STORAGE is requested, and the denied message comes from the saved
        // language package.
        TedPermission.with(this).setPermissionListener(permissionlistener).setDeniedMessage(lp.getAlert_permission_allow_plz()).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).check();
    }

    @Override
    protected void onDestroy() {
        // The presenter's models are released before the activity's own teardown.
        introPresenter.destory();
        super.onDestroy();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void startMainActivity(int initState) {
        Intent intent = new Intent(this, ActMain.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_NAV_INIT_STATE, initState);

        // A launch URI is passed on only for the kollus scheme, as its full string, or for the
        // denple scheme, wrapped in OuterAppData. Any other scheme is dropped.
        if(this.getIntent().getData() != null)
        {
            if(this.getIntent().getData().getScheme().equals("kollus")) {
                String scheme = this.getIntent().getData().toString();
                bundle.putString("KEY_EXTRA_DATA", scheme);
                DLog.i("Kollus schemeTest(startMainActivity) : ",scheme);
            }else if(this.getIntent().getData().getScheme().equals("denple")) {
                bundle.putParcelable("KEY_EXTRA_PUSH", makeOuterAppData(this.getIntent().getData()));
            }
        }

        // The intro finishes right after starting ActMain, so back does not return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private OuterAppData makeOuterAppData(Uri uri){

        return new OuterAppData(uri);
    }

    @Override
    public Context getContext() {
        // Returns the application context, so presenter and preference calls made through
        // getContext do not hold this activity.
        return getApplicationContext();
    }

    @Override
    public UIController onFragmentBinded(BaseFragment fragment, String TAG) {
        return null;
    }

    @Override
    public void onFragmentUnbinded(BaseFragment fragment, String TAG) {

    }

    @Override
    public void notConnectNetworking() {

    }
}
