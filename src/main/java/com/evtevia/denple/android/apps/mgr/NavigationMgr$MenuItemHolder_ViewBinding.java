/*
 * Base binding for the menu row holders: the constructor stores the target and binds itemView to
 * the row's menu_item view, and unbind clears it once.
 */
package com.evtevia.denple.android.apps.mgr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.denple.android.apps.R;

public class NavigationMgr$MenuItemHolder_ViewBinding implements Unbinder {
  private NavigationMgr.MenuItemHolder target;

  @UiThread
  public NavigationMgr$MenuItemHolder_ViewBinding(NavigationMgr.MenuItemHolder target,
      View source) {
    this.target = target;

    target.itemView = Utils.findRequiredView(source, R.id.menu_item, "field 'itemView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationMgr.MenuItemHolder target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
  }
}
