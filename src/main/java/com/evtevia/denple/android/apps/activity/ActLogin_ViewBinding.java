/*
 * Connects ActLogin's annotated fields and click handlers to the views under a root view, and
 * unbind undoes this. The one-argument constructor uses the activity's window decor view as the
 * root. Each view with a click handler is also kept in a field so that unbind can remove its
 * listener.
 */
package com.evtevia.denple.android.apps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.denple.android.apps.R;

public class ActLogin_ViewBinding implements Unbinder {
  private ActLogin target;

  private View viewFindId;

  private View viewFindPw;

  private View viewLogin;

  private View viewBack;

  @UiThread
  public ActLogin_ViewBinding(ActLogin target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActLogin_ViewBinding(final ActLogin target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type; the
    // quoted description goes into that error message.
    target.mTilId = Utils.findRequiredViewAsType(source, R.id.tilId, "field 'mTilId'", TextInputLayout.class);
    target.mTilPw = Utils.findRequiredViewAsType(source, R.id.tilPw, "field 'mTilPw'", TextInputLayout.class);
    target.mEtId = Utils.findRequiredViewAsType(source, R.id.etId, "field 'mEtId'", EditText.class);
    target.mEtPw = Utils.findRequiredViewAsType(source, R.id.etPw, "field 'mEtPw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvFindId, "field 'mTvFindId' and method 'onClickFindId'");
    target.mTvFindId = Utils.castView(view, R.id.tvFindId, "field 'mTvFindId'", TextView.class);
    // The view is kept so unbind can remove its listener, because the field in target is cleared
    // separately.
    viewFindId = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, then forwards the
    // rest to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFindId(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFindPw, "field 'mTvFindPw' and method 'onClickFindPw'");
    target.mTvFindPw = Utils.castView(view, R.id.tvFindPw, "field 'mTvFindPw'", TextView.class);
    viewFindPw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFindPw(p0);
      }
    });
    target.mCbAutoLogin = Utils.findRequiredViewAsType(source, R.id.cbAutoLogin, "field 'mCbAutoLogin'", CheckBox.class);
    target.mLlAutoLogin = Utils.findRequiredViewAsType(source, R.id.llAutoLogin, "field 'mLlAutoLogin'", LinearLayout.class);
    target.mRlLogin = Utils.findRequiredViewAsType(source, R.id.rlLogin, "field 'mRlLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'mBtnLogin' and method 'onClickLogin'");
    target.mBtnLogin = Utils.castView(view, R.id.btnLogin, "field 'mBtnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    // The back button is looked up only for its click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.ibBack, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActLogin target = this.target;
    // A second unbind throws, because target is cleared on the first call before any field is
    // reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTilId = null;
    target.mTilPw = null;
    target.mEtId = null;
    target.mEtPw = null;
    target.mTvFindId = null;
    target.mTvFindPw = null;
    target.mCbAutoLogin = null;
    target.mLlAutoLogin = null;
    target.mRlLogin = null;
    target.mBtnLogin = null;

    // Removing each listener stops the views from keeping a reference to the activity through its
    // anonymous listener.
    viewFindId.setOnClickListener(null);
    viewFindId = null;
    viewFindPw.setOnClickListener(null);
    viewFindPw = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
