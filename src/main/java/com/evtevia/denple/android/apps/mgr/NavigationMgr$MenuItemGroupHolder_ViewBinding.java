/*
 * Binds and clears the views of a group header row held by a MenuItemGroupHolder. The parent
 * binding first sets the base itemView. This constructor then fills the header container, title,
 * badge, toggle icon, child container and divider. unbind nulls these before handing off to the
 * parent, whose target check runs separately.
 */
package com.evtevia.denple.android.apps.mgr;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evtevia.denple.android.apps.R;

public class NavigationMgr$MenuItemGroupHolder_ViewBinding extends NavigationMgr$MenuItemHolder_ViewBinding {
  private NavigationMgr.MenuItemGroupHolder target;

  @UiThread
  public NavigationMgr$MenuItemGroupHolder_ViewBinding(NavigationMgr.MenuItemGroupHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.mRlItemContainer = Utils.findRequiredViewAsType(source, R.id.rlItemContainer, "field 'mRlItemContainer'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'title'", TextView.class);
    target.badge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'badge'", TextView.class);
    target.toggle = Utils.findRequiredViewAsType(source, R.id.ivToggle, "field 'toggle'", ImageView.class);
    target.mLlChildContainer = Utils.findRequiredViewAsType(source, R.id.llChildContainer, "field 'mLlChildContainer'", LinearLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    NavigationMgr.MenuItemGroupHolder target = this.target;
    // Nulling target before the fields are cleared makes a second unbind throw here instead of
    // reaching super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlItemContainer = null;
    target.title = null;
    target.badge = null;
    target.toggle = null;
    target.mLlChildContainer = null;
    target.divider = null;

    super.unbind();
  }
}
