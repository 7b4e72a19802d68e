/*
 * Binds a NavigationMgr to its navigation layout. The constructor finds each required view under
 * the given root, stores it in the matching NavigationMgr field, and attaches click listeners that
 * forward to NavigationMgr's handler methods. The seven clickable views are also kept in private
 * fields so that unbind can detach their listeners later. unbind may be called only once: it
 * clears the target's view fields and every listener, after which neither object holds a reference
 * to the other.
 */
package com.evtevia.denple.android.apps.mgr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtevia.denple.android.apps.R;

public class NavigationMgr_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings have already been
   * cleared.
   */
  private NavigationMgr target;

  /**
   * Each of these fields holds one clickable view found in the constructor, kept only so that
   * unbind can remove its listener.
   */
  private View view2131296441;

  private View view2131296456;

  private View view2131296408;

  private View view2131296447;

  private View view2131296407;

  private View view2131296449;

  private View view2131296455;

  @UiThread
  public NavigationMgr_ViewBinding(final NavigationMgr target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the ID is absent from source, so a layout
    // that lacks one of these views fails at bind time instead of leaving a null field behind.
    view = Utils.findRequiredView(source, R.id.llAlarm, "field 'mLlAlarm' and method 'onClickAccountAlarm'");
    target.mLlAlarm = Utils.castView(view, R.id.llAlarm, "field 'mLlAlarm'", LinearLayout.class);
    view2131296441 = view;
    // DebouncingOnClickListener ignores further clicks until the current click has been processed,
    // so rapid repeated taps do not all reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAccountAlarm(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast together, so a view of the wrong type
    // fails here with the field name in its message.
    target.mRlAlarm = Utils.findRequiredViewAsType(source, R.id.rlAlarm, "field 'mRlAlarm'", RelativeLayout.class);
    target.mTvAlarmCount = Utils.findRequiredViewAsType(source, R.id.tvAlarmCount, "field 'mTvAlarmCount'", TextView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tvUserId, "field 'mTvUserId'", TextView.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'mTvLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llProfile, "field 'mLlProfile' and method 'onClickProfile'");
    target.mLlProfile = Utils.castView(view, R.id.llProfile, "field 'mLlProfile'", LinearLayout.class);
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProfile(v);
      }
    });
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'mIvLogo'", SimpleDraweeView.class);
    target.mRlTopMenu = Utils.findRequiredViewAsType(source, R.id.rlTopMenu, "field 'mRlTopMenu'", RelativeLayout.class);
    target.mTvMyDenple = Utils.findRequiredViewAsType(source, R.id.tvMyDenple, "field 'mTvMyDenple'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'mTvNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibSetting, "field 'mIbSetting' and method 'onClickAccountSetting'");
    target.mIbSetting = Utils.castView(view, R.id.ibSetting, "field 'mIbSetting'", ImageButton.class);
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAccountSetting(v);
      }
    });
    target.mTvAlarm = Utils.findRequiredViewAsType(source, R.id.tvAlarm, "field 'mTvAlarm'", TextView.class);
    target.mLlMenuContainer = Utils.findRequiredViewAsType(source, R.id.llMenuContainer, "field 'mLlMenuContainer'", LinearLayout.class);
    // llLogin, ibClose, llMyDenple and llNotice have no target field; only their listeners are
    // bound, and each view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.llLogin, "method 'onClickLogin'");
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibClose, "method 'onClickClose'");
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClickClose, onClickMyDenple and onClickNotice take no argument, so the clicked view is
        // not passed on.
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMyDenple, "method 'onClickMyDenple'");
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMyDenple();
      }
    });
    view = Utils.findRequiredView(source, R.id.llNotice, "method 'onClickNotice'");
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNotice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationMgr target = this.target;
    // Because the first unbind set target to null, a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the layout views be released even while NavigationMgr itself stays
    // alive.
    target.mLlAlarm = null;
    target.mRlAlarm = null;
    target.mTvAlarmCount = null;
    target.mTvUserId = null;
    target.mTvLogin = null;
    target.mLlProfile = null;
    target.mIvLogo = null;
    target.mRlTopMenu = null;
    target.mTvMyDenple = null;
    target.mTvNotice = null;
    target.mIbSetting = null;
    target.mTvAlarm = null;
    target.mLlMenuContainer = null;

    // Removing each listener drops that listener's reference to target, which every listener
    // captured in the constructor.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
  }
}
