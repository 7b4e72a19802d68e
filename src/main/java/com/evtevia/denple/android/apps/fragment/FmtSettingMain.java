/*
 * Builds the main settings screen from the fmt_setting_main XML, labels it with texts from the
 * stored language package, and keeps the alarm and auto-login switches in step with SettingMgr.
 * onCreatePreferences fixes the order: inflate the XML, look up, label and wire the preferences in
 * initView, then load saved values in updateSetting. Saved values flow both ways through
 * SettingMgr: they are read once when the screen is created, and each switch writes its new value
 * back as it is toggled. The version entry opens ActVersion, and the server entry is hidden.
 */
package com.evtevia.denple.android.apps.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v14.preference.SwitchPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.widget.Toast;

import com.evtevia.denple.android.apps.Base.BasePreferenceFragment;
import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.activity.ActVersion;
import com.evtevia.denple.android.apps.dialog.DlgFactory;
import com.evtevia.denple.android.apps.dialog.DlgListener;
import com.evtevia.denple.android.apps.mgr.DBHelper;
import com.evtevia.denple.android.apps.model.LangPackage;
import com.evtevia.denple.android.apps.pref.PrefAccountInfo;
import com.evtevia.denple.android.apps.pref.PrefVersionCheck;
import com.evtevia.denple.android.apps.pref.SettingMgr;
import com.evtevia.denple.api.define.DenpleServerType;

/**
 * Description:
 * 1. 설정 화면의 메인 프레그먼트
 */
public class FmtSettingMain extends BasePreferenceFragment {


    /**
     * These fields stay null until initView looks them up by key, so every later method depends on
     * initView having run.
     */
    SwitchPreference mAutoLogin;
    PreferenceCategory mSettingAccount;
    PreferenceCategory mPrefSettingGeneral;
    PreferenceCategory mPrefSettingDenple;

    PrefAccountInfo mAccountInfo;
    SwitchPreference mAlarm;
    PrefVersionCheck mNewVersion;

    private int count = 0;

    /**
     * onCreatePreference()
     * 설정에 사용되는 xml 파일 인클루드
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        // Must come before initView, because findPreference only finds keys once this XML is
        // inflated; a key missing from the XML leaves its field null, and the next call on that
        // field throws.
        addPreferencesFromResource(R.xml.fmt_setting_main);
        initView();
        // Runs after initView because it calls setChecked on the fields that initView assigns.
        updateSetting();
    }

    /**
     * initView()
     * 각 항목별 이벤트 할당
     */
    private void initView() {
        // UI 초기화
        mSettingAccount = (PreferenceCategory) findPreference("pref_setting_account");
        mPrefSettingGeneral = (PreferenceCategory) findPreference("pref_setting_general");
        mPrefSettingDenple = (PreferenceCategory) findPreference("pref_setting_denple");

        mAccountInfo = (PrefAccountInfo) findPreference("pref_account_info");
        mAlarm = (SwitchPreference) findPreference("pref_setting_general_alarm");
        mNewVersion = (PrefVersionCheck) findPreference("pref_set_version");
        mAutoLogin = (SwitchPreference) findPreference("pref_setting_general_autologin");
        // Runs only after the lookups above, since it sets titles on those fields.
        setLangText();

        // 알람 설정
        mAlarm.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // 상태 저장
                SettingMgr.instance(getActivity()).setPushAlarm((Boolean) newValue);
                // Returning true accepts the change, so the switch shows the same state that was
                // just saved.
                return true;
            }
        });

        mAutoLogin.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The cast holds because a SwitchPreference reports its new state as a Boolean.
                SettingMgr.instance(getActivity()).setIsAutoLogin((Boolean) newValue);
                return true;
            }
        });

        mNewVersion.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(getActivity(), ActVersion.class);
                getActivity().startActivity(intent);
                return true;
            }
        });

        // 서버 변경 메뉴 숨김
        Preference pref = findPreference("pref_setting_general_server");
        // The entry stays in the XML but is hidden each time this screen is built.
        pref.setVisible(false);

    }

    /**
     * Reads the language package once and copies its texts into the category titles and into both
     * switches' titles and summaries; when nothing is stored, getLangPackage returns a new empty
     * LangPackage, and the labels take whatever its getters return.
     */
    private void setLangText(){
        LangPackage _langPackage = DBHelper.instance(getContext()).getLangPackage();
        mSettingAccount.setTitle(_langPackage.getText_account());
        mPrefSettingGeneral.setTitle(_langPackage.getText_normal());
        mPrefSettingDenple.setTitle(_langPackage.getText_DenpleInfo());

        mAlarm.setTitle(_langPackage.getText_noti());
        mAlarm.setSummary(_langPackage.getAlert_noti());

        mAutoLogin.setTitle(_langPackage.getText_saveLoginInfo());
        mAutoLogin.setSummary(_langPackage.getAlert_saveLoginInfo());
    }
    /**
     * updateSetting()
     * 저장된 설정값을 로드하여 화면에 반영하는 함수
     */
    private void updateSetting() {
        SettingMgr mgr = SettingMgr.instance(getActivity());
        mAlarm.setChecked(mgr.isPushAlarm());
        mAutoLogin.setChecked(mgr.isAutoLogin());
    }

    private void showServerChangeDialog() {
        DlgFactory.createServerChangeDialog(getActivity(), new DlgListener() {
            @Override
            public void onClickDialogButton(int which, int position) {
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    return;
                }

                final DenpleServerType serverType = DenpleServerType.values()[position];
                DenpleServerType.setCurrentServerType(getActivity(), position);
                Toast.makeText(getActivity(), serverType.getTitle() + " - 서버 변경 후 앱이 종료됩니다.", Toast.LENGTH_SHORT).show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Process.killProcess(Process.myPid());
                    }
                }, 3000);
            }
        }).show();
    }

}
