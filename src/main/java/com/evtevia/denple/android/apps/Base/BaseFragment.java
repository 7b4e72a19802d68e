/*
 * Base fragment that asks its host for a UIController once the activity exists and tells the host
 * when its view is destroyed, naming itself by getFragmentTag. The nested interfaces describe
 * callbacks that a host may implement for toolbar clicks and floating-action-button control. The
 * remaining methods are no-op or false defaults for subclasses to override.
 */
package com.evtevia.denple.android.apps.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.evtevia.denple.android.apps.controller.UIController;
import com.evtevia.denple.android.apps.utill.event.impl.BrodCastPacket;
import com.evtevia.denple.android.apps.utill.utill.DLog;

public class BaseFragment extends Fragment {
    public interface ToolbarListener {
        void onClickNavigation(BaseFragment baseFragment);

        void onClickMenuItem(BaseFragment baseFragment, MenuItem item);
    }

    public interface BottomNavIndicator {
        void enableFab();

        void disableFab();

        void onFmScroll(int dx, int dy);

        void fabWithRecyclerViewY(RecyclerView recyclerView);

        void fabHide(boolean condition);
    }

    public interface BaseFragmentListener {

    }

    public static final String KEY_MENU = "KEY_MENU";

    /**
     * Set in onActivityCreated only when the host is a BaseActivity. It stays null otherwise, or
     * when the host returns null.
     */
    protected UIController mController;

    public void setEventListener(BaseFragmentListener listener) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() instanceof BaseActivity) {
            // The tag passed here comes from getFragmentTag, which is null unless a subclass
            // overrides it.
            mController = ((BaseActivity) getActivity()).onFragmentBinded(BaseFragment.this, getFragmentTag());
        }
    }

    @Override
    public void onDestroyView() {
        // Mirrors the bind in onActivityCreated with the same tag, and runs before
        // super.onDestroyView.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).onFragmentUnbinded(BaseFragment.this, getFragmentTag());
        }
        super.onDestroyView();
    }

    public void onBrodCastEvent(BrodCastPacket packet) {
        DLog.i("[" + getFragmentTag() + "] onBrodCastEvent : " + packet.getEventType());
    }

    /**
     * True while an activity is attached and the fragment is not detached. Late callbacks can
     * check this before touching the UI.
     */
    protected boolean isActive() {
        return (getActivity() != null && !isDetached());
    }

    /**
     * Defaults to false, so a back press is not treated as consumed by this fragment.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onDrawerOpened() {}

    public void onDrawerClosed() {}

    public void onParentFabClick(View view) {

    }

    /**
     * Defaults to null. The bind call, the unbind call and the broadcast log line all use this
     * value, so subclasses supply their own name.
     */
    public String getFragmentTag() {
        return null;
    }
}
