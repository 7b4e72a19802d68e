/*
 * Drives the intro flow for an ActIntroView. It resolves and saves the language, reports the
 * permission result, checks the app version against the server or the app-store check, and
 * requests the directory tree. Each capture method calls IntroModel asynchronously and forwards
 * the outcome to a single view callback, so the view decides the next step. attachView must run
 * before any capture call.
 */
package com.evtevia.denple.android.apps.activity;

import android.content.Context;

import com.evtevia.denple.android.apps.datamodel.CertModel;
import com.evtevia.denple.android.apps.datamodel.IntroModel;
import com.evtevia.denple.android.apps.mgr.DBHelper;
import com.evtevia.denple.android.apps.model.LangPackage;
import com.evtevia.denple.android.apps.pref.AccountMgr;
import com.evtevia.denple.android.apps.pref.SettingMgr;
import com.evtevia.denple.android.apps.utill.functional.VersionChecker;
import com.evtevia.denple.android.apps.utill.functional.dotSplitLogic;
import com.evtevia.denple.android.apps.utill.utill.DeviceUtil;
import com.evtevia.denple.api.dtos.AppInfoDTO;
import com.evtevia.denple.api.util.BCallBack;

import java.util.Locale;

public class ActIntroPresenter implements Presenter<ActIntroView> {
    public static final String KEY_LANG_DEFAULT = "en";

    private ActIntroView introView = null;
    private IntroModel introModel = null;
    private CertModel certModel = null;

    /**
     * Both models are created here and released together in destory.
     */
    public ActIntroPresenter() {
        introModel = new IntroModel();
        certModel = new CertModel();
    }

    @Override
    public void attachView(ActIntroView v) {
        introView = v;
    }

    @Override
    public void detachView() {

    }

    /**
     * A MATCH status goes straight to init. Otherwise the update type is fetched from app info and
     * the update dialog shows imp_version.
     */
    void captureVersionCheckAppStore(Context context){
        introModel.getVersionCheckSet(context,((version_code, imp_version, status) -> {
            if (status == VersionChecker.MATCH) {
                introView.onInit();
            } else {
                introModel.getAppinfoByServiceId("DENPLE", (AppInfoDTO dto) -> {
                    if (dto == null) { introView.onInit(); return; }
                    // The server's update type is parsed to an int and handed to the dialog, which
                    // uses it to tell a forced update from a soft one.
                    int updateType = Integer.valueOf(dto.getUpdateType());
                    introView.showUpdateDialog(imp_version,updateType);
                });
            }
        }));
    }

    void captureVersionCheckDenPLEServer(Context context) {
        introModel.getAppinfoByServiceId("DENPLE", (AppInfoDTO dto) -> {
            // Without the server's app info the intro goes on.
            if (dto == null) { introView.onInit(); return; }
            // compare the installed version with the server version
            String deviceVersion = VersionChecker.getDeviceVersion(context);
            String serverVersion = dto.getAndroidVersion();
            // The update type is read before the comparison, so it is parsed even when the
            // versions match.
            int updateType = Integer.valueOf(dto.getUpdateType());
            // Shows the update dialog when the installed version is lower than the server's, part
            // by dotted part. Otherwise it proceeds to init.
            if(new dotSplitLogic().Check(serverVersion, deviceVersion) != VersionChecker.MATCH)
            {
                introView.showUpdateDialog(serverVersion, updateType);
            }
            else {
                introView.onInit();
            }
        });
    }

    void captureInit() {
        introView.onInit();
    }

    void captureCheckPermission(boolean grant) {
        if (grant) {
            introView.onPermissionSuccess();
        } else {
            introView.onPermissionFail();
        }
    }


    public void captureNav2DeptTree(Context context, String serviceId, String lang) {
        introModel.requstNav2DeptTree(serviceId, lang, (list) -> {
            // A null or empty tree counts as failure. The view then gets NAV_FAIL_UNKOWN and the
            // model's default navigation list instead.
            if (list != null && !list.isEmpty()) {
                introView.onNav2DeptTreeSuccess(list);
            } else {
                introView.onNav2DeptTreeFAIL(ActIntro.NAV_FAIL_UNKOWN, introModel.getDefaultNav(context));
            }
        });
    }

    public void captureGetSaveLang(Context context, BCallBack<String> callBack) {
        String lang = AccountMgr.instance(context).getLang();
        String country = AccountMgr.instance(context).getCountry();
        Locale loc = introModel.getDeviceLocale(context);

        // Stored values win, and the device locale fills in only when one is null. The result is
        // written back, so later launches reuse it.
        if (lang == null) {
            lang = loc.getLanguage();
        }
        if (country == null) {
            country = loc.getCountry();
        }

        AccountMgr.instance(context).setLang(lang);
        AccountMgr.instance(context).setCountry(country);

        // The package is saved before the callback runs, because the next steps read texts from
        // DBHelper. The callback receives the language as stored in AccountMgr.
        introModel.getlangPackage(lang, (LangPackage lp) -> {
            DBHelper.instance(context).saveLangPackage(lp);
            callBack.onResult(AccountMgr.instance(context).getLang());
        });

    }

    void captureDeviceDirection(Context context) {
        // Stores 0 when the device's default orientation is vertical and 1 otherwise.
        SettingMgr.instance(context).setDeviceDirection(DeviceUtil.isDefaultVertical(context) ? 0 : 1);
    }

    @Deprecated
    public void captureRegistToken(Context context) {
        introModel.registToken(context);
    }

    @Override
    public void notConnectNetworking() {

    }

    public void destory() {
        // Releases both models created in the constructor.
        introModel.destory();
        certModel.destory();
    }
}
