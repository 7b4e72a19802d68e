/*
 * Builds a version screen: the activity sets up a toolbar and hosts FmtVersion, which lists the
 * installed version, the build code, the newest Android version the server reports, and a row that
 * opens the store. The rows are created at once. The latest-version row starts with no summary,
 * and an IntroModel callback fills it in later. The fragment owns that model and calls its
 * destory() when it is destroyed.
 */
package com.evtevia.denple.android.apps.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.widget.Toolbar;

import com.evtevia.denple.android.apps.Base.BaseActivity;
import com.evtevia.denple.android.apps.Base.BaseFragment;
import com.evtevia.denple.android.apps.Base.BasePreferenceFragment;
import com.evtevia.denple.android.apps.BuildConfig;
import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.controller.UIController;
import com.evtevia.denple.android.apps.datamodel.IntroModel;
import com.evtevia.denple.android.apps.mgr.DBHelper;
import com.evtevia.denple.android.apps.model.LangPackage;
import com.evtevia.denple.android.apps.pref.PrefGoToUpdate;
import com.evtevia.denple.android.apps.utill.ui.UIUtil;
import com.evtevia.denple.android.apps.utill.utill.DeviceUtil;

/**
 * Version screen: the current version, the build number, the latest version from the server's
 * app info and the row that opens the store. Laid out like ActSetting.
 */
public class ActVersion extends BaseActivity {

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The act_setting layout must contain the toolbar and flMain views that the next lines
        // look up.
        setContentView(R.layout.act_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title comes from DBHelper's language package, not from Android string resources, so
        // it follows the language the app has loaded.
        toolbar.setTitle(DBHelper.instance(this).getLangPackage().getText_version_info());
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(view -> finish());

        // replace leaves exactly one version fragment in flMain, even when a recreated activity
        // already restored one there. commitAllowingStateLoss does not throw if the state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.flMain, new FmtVersion()).commitAllowingStateLoss();
    }

    /**
     * This screen uses no controller, so every fragment gets null.
     */
    @Override public UIController onFragmentBinded(BaseFragment fragment, String tag) {
        return null;
    }

    @Override public void onFragmentUnbinded(BaseFragment fragment, String tag) {
    }

    public static class FmtVersion extends BasePreferenceFragment {
        /**
         * Each fragment instance has one model, created with the fragment and handed to destory()
         * in onDestroy.
         */
        private final IntroModel introModel = new IntroModel();

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            super.onCreatePreferences(savedInstanceState, rootKey);
            // The preference manager's context is used both for the DBHelper lookup and to build
            // every row.
            Context context = getPreferenceManager().getContext();
            LangPackage lp = DBHelper.instance(context).getLangPackage();

            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
            screen.addPreference(createRow(context, lp.getText_currentVersion(), DeviceUtil.getAppVersion(context)));
            screen.addPreference(createRow(context, lp.getText_build(), String.valueOf(BuildConfig.VERSION_CODE)));
            // The row starts with a null summary and is kept in a local variable so the later
            // callback can set its summary.
            Preference latest = createRow(context, lp.getText_lastestVersion(), null);
            screen.addPreference(latest);

            PrefGoToUpdate goToUpdate = new PrefGoToUpdate(context);
            // The store row is the only one that reacts to a click; it passes the hosting activity
            // to UIUtil.startAppStore.
            goToUpdate.setOnClickListener(view -> UIUtil.startAppStore(getActivity()));
            screen.addPreference(goToUpdate);
            setPreferenceScreen(screen);

            // The lookup runs asynchronously for the service id "DENPLE". A null dto sets the
            // summary back to null instead of throwing, so the row stays blank when no answer
            // arrives.
            introModel.getAppinfoByServiceId("DENPLE", dto -> latest.setSummary(dto == null ? null : dto.getAndroidVersion()));
        }

        private Preference createRow(Context context, String title, String summary) {
            Preference row = new Preference(context);
            row.setTitle(title);
            row.setSummary(summary);
            return row;
        }

        @Override
        public void onDestroy() {
            // The model is handled before super.onDestroy runs.
            introModel.destory();
            super.onDestroy();
        }
    }
}
