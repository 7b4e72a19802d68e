/*
 * Binds ActIntro's four layout views by id for ButterKnife and clears them on unbind. Every view
 * is looked up as required, so a missing id or wrong type fails during binding.
 */
package com.evtevia.denple.android.apps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.denple.android.apps.R;

public class ActIntro_ViewBinding implements Unbinder {
  private ActIntro target;

  @UiThread
  public ActIntro_ViewBinding(ActIntro target) {
    // Without an explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActIntro_ViewBinding(ActIntro target, View source) {
    this.target = target;

    target.mRlIntro = Utils.findRequiredViewAsType(source, R.id.rlIntro, "field 'mRlIntro'", RelativeLayout.class);
    target.mLlNotFoundView = Utils.findRequiredViewAsType(source, R.id.llNotFoundView, "field 'mLlNotFoundView'", LinearLayout.class);
    target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btnRefresh, "field 'mBtnRefresh'", Button.class);
    target.mTvNotFound = Utils.findRequiredViewAsType(source, R.id.tvNotFound, "field 'mTvNotFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActIntro target = this.target;
    // A second unbind is rejected, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so this binding no longer references the activity.
    this.target = null;

    target.mRlIntro = null;
    target.mLlNotFoundView = null;
    target.mBtnRefresh = null;
    target.mTvNotFound = null;
  }
}
