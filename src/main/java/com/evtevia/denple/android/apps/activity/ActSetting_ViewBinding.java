/*
 * Connects ActSetting's toolbar and frame container fields to the views under a root view, using
 * the window decor view when only the activity is given, and unbind clears them.
 */
package com.evtevia.denple.android.apps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.denple.android.apps.R;

public class ActSetting_ViewBinding implements Unbinder {
  private ActSetting target;

  @UiThread
  public ActSetting_ViewBinding(ActSetting target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActSetting_ViewBinding(ActSetting target, View source) {
    this.target = target;

    // Throws if either view is missing or has the wrong type, naming the field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFlMain = Utils.findRequiredViewAsType(source, R.id.flMain, "field 'mFlMain'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActSetting target = this.target;
    // A second unbind throws, because target is cleared before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFlMain = null;
  }
}
