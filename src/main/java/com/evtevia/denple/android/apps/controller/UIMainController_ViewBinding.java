/*
 * Binds views of an inflated layout to fields of a UIMainController and routes clicks on eleven
 * views to its handler methods. The constructor looks up each required view in the source view by
 * id and assigns it to the controller. For every clickable view it attaches a debouncing listener
 * that forwards the click to the matching method, and keeps the view in a field of this object.
 * unbind() later uses those fields to detach the listeners and then clears every reference, and it
 * can succeed only once.
 */
package com.evtevia.denple.android.apps.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.webviews.DenWebViewStandAlone;

public class UIMainController_ViewBinding implements Unbinder {
  /**
   * Controller that receives the bound views; set to null by unbind(), which is how a second
   * unbind() is detected.
   */
  private UIMainController target;

  /**
   * These eleven fields keep the click-bound views only so unbind() can remove their listeners;
   * the controller itself has no field for them.
   */
  private View btnLangChangeTestView;
  private View btnLangChangeTest2View;
  private View btnCountryChangeTestView;
  private View btnCountryChangeTest2View;
  private View btnPlayerTestView;
  private View btnServerTypeView;
  private View selectTestView;
  private View btnErrorView;
  private View beomScriptTestView;
  private View ysScriptTestView;
  private View drawerLockView;

  /**
   * Must run on the UI thread; each findRequiredView call throws if the id is absent from source,
   * naming the field or method from its description string.
   */
  @UiThread
  public UIMainController_ViewBinding(final UIMainController target, View source) {
    this.target = target;

    // Reused for each click-bound view in turn before it is stored in its own field.
    View view;
    target.mDlMain = Utils.findRequiredViewAsType(source, R.id.dlMain, "field 'mDlMain'", DrawerLayout.class);
    target.mNavigationContainer = Utils.findRequiredView(source, R.id.navigationContainer, "field 'mNavigationContainer'");
    target.mainWebView = Utils.findRequiredViewAsType(source, R.id.mainWebView, "field 'mainWebView'", DenWebViewStandAlone.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.webProgress, "field 'progressBar'", ProgressBar.class);
    target.mLlNotFoundView = Utils.findRequiredViewAsType(source, R.id.llNotFoundView, "field 'mLlNotFoundView'", LinearLayout.class);
    target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btnRefresh, "field 'mBtnRefresh'", Button.class);
    target.mTvNotFound = Utils.findRequiredViewAsType(source, R.id.tvNotFound, "field 'mTvNotFound'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLangChangeTest, "method 'btnLangChange'");
    btnLangChangeTestView = view;
    // The debouncing listener ignores a click arriving too soon after another debounced click, so
    // a quick double tap calls btnLangChange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLangChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLangChangeTest2, "method 'btnLangChange2'");
    btnLangChangeTest2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLangChange2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCountryChangeTest, "method 'btnCountryChange'");
    btnCountryChangeTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCountryChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCountryChangeTest2, "method 'btnCountryChange2'");
    btnCountryChangeTest2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCountryChange2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlayerTest, "method 'btnPlayerTest'");
    btnPlayerTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPlayerTest(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnServerType, "method 'btnServerType'");
    btnServerTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnServerType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectTest, "method 'selectTest'");
    selectTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTest(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnError, "method 'btnHttpError'");
    btnErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnHttpError(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.beomScriptTest, "method 'beomScriptTest'");
    beomScriptTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beomScriptTest(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ysScriptTest, "method 'ysScriptTest'");
    ysScriptTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ysScriptTest(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawerLock, "method 'drawerLock'");
    drawerLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.drawerLock(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the controller's fields are nulled.
    UIMainController target = this.target;
    // A second unbind() fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the controller from holding views of a layout that has been
    // torn down.
    target.mDlMain = null;
    target.mNavigationContainer = null;
    target.mainWebView = null;
    target.progressBar = null;
    target.mLlNotFoundView = null;
    target.mBtnRefresh = null;
    target.mTvNotFound = null;

    // The listener is removed before the reference is dropped: each listener captures the
    // controller, so a view that outlives the binding would otherwise keep it reachable.
    btnLangChangeTestView.setOnClickListener(null);
    btnLangChangeTestView = null;
    btnLangChangeTest2View.setOnClickListener(null);
    btnLangChangeTest2View = null;
    btnCountryChangeTestView.setOnClickListener(null);
    btnCountryChangeTestView = null;
    btnCountryChangeTest2View.setOnClickListener(null);
    btnCountryChangeTest2View = null;
    btnPlayerTestView.setOnClickListener(null);
    btnPlayerTestView = null;
    btnServerTypeView.setOnClickListener(null);
    btnServerTypeView = null;
    selectTestView.setOnClickListener(null);
    selectTestView = null;
    btnErrorView.setOnClickListener(null);
    btnErrorView = null;
    beomScriptTestView.setOnClickListener(null);
    beomScriptTestView = null;
    ysScriptTestView.setOnClickListener(null);
    ysScriptTestView = null;
    drawerLockView.setOnClickListener(null);
    drawerLockView = null;
  }
}
