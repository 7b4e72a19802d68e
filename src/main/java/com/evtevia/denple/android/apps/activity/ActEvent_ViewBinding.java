/*
 * Binds ActEvent's toolbar, web view and progress bar fields to views by ID and clears them again
 * on unbind. The one-argument constructor looks the views up under the activity window's decor
 * view. findRequiredViewAsType fails when a view is missing or of another type, and its message
 * names the field.
 */
package com.evtevia.denple.android.apps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.webviews.DenWebViewStandAlone;

public class ActEvent_ViewBinding implements Unbinder {
  private ActEvent target;

  @UiThread
  public ActEvent_ViewBinding(ActEvent target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActEvent_ViewBinding(ActEvent target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", DenWebViewStandAlone.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.webProgress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActEvent target = this.target;
    // unbind works only once: target is nulled on the first call, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
    target.progressBar = null;
  }
}
