/*
 * Shows the settings screen: a toolbar titled from the stored language package, a back arrow that
 * closes the screen, and FmtSettingMain placed into the flMain container. It returns no controller
 * to fragments that bind to it.
 */
package com.evtevia.denple.android.apps.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtevia.denple.android.apps.Base.BaseActivity;
import com.evtevia.denple.android.apps.Base.BaseFragment;
import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.controller.UIController;
import com.evtevia.denple.android.apps.fragment.FmtSettingMain;
import com.evtevia.denple.android.apps.mgr.DBHelper;
import com.evtevia.denple.android.apps.model.LangPackage;

public class ActSetting extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.flMain)FrameLayout mFlMain;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        // Views are bound after setContentView, and init, which uses them, runs last.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The toolbar title comes from the language package read through DBHelper, not from a
        // string resource.
        LangPackage pack = DBHelper.instance(this).getLangPackage();
        mToolbar.setTitle(pack.getText_setting());

        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) { finish(); }
        });

        // replace swaps out whatever fragment the container holds. commitAllowingStateLoss commits
        // even if the activity state has already been saved, at the cost of losing the change if
        // that state is restored.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        FmtSettingMain fm = new FmtSettingMain();
        ft.replace(mFlMain.getId(), fm);
        ft.commitAllowingStateLoss();

    }

    @Override
    public UIController onFragmentBinded(BaseFragment fragment, String tag) {
        return null;
    }

    @Override public void onFragmentUnbinded(BaseFragment fragment, String tag) {

    }
}
