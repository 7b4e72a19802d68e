/*
 * Looks up the views of one sub-menu row by id, stores them in a MenuItemChildHolder, and clears
 * them again on unbind. The parent binding runs first, and unbind nulls this class's fields before
 * the parent clears its own part.
 */
package com.evtevia.denple.android.apps.mgr;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evtevia.denple.android.apps.R;

public class NavigationMgr$MenuItemChildHolder_ViewBinding extends NavigationMgr$MenuItemHolder_ViewBinding {
  private NavigationMgr.MenuItemChildHolder target;

  @UiThread
  public NavigationMgr$MenuItemChildHolder_ViewBinding(NavigationMgr.MenuItemChildHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.subMenuRoot = Utils.findRequiredViewAsType(source, R.id.subMenuRoot, "field 'subMenuRoot'", RelativeLayout.class);
    // Fills the RelativeLayout itemView declared on the child holder, which hides the base field
    // of the same name. The parent constructor has already bound the base field to the same id, so
    // both fields refer to one view.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.menu_item, "field 'itemView'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'title'", TextView.class);
    target.badge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'badge'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    NavigationMgr.MenuItemChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subMenuRoot = null;
    target.itemView = null;
    target.title = null;
    target.badge = null;
    target.divider = null;

    super.unbind();
  }
}
