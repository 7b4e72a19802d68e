/*
 * Preference-screen counterpart of BaseActivity's event wiring. It registers with MagnetEvent when
 * preferences are created and unregisters in onDestroy. Its broadcast handler does nothing until a
 * subclass overrides it.
 */
package com.evtevia.denple.android.apps.Base;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.evtevia.denple.android.apps.utill.event.impl.BrodCastPacket;
import com.evtevia.denple.android.apps.utill.event.impl.MagnetEvent;
import com.evtevia.denple.android.apps.utill.event.interfaces.BrodCastListener;
import com.evtevia.denple.android.apps.utill.utill.DLog;

public class BasePreferenceFragment extends PreferenceFragmentCompat implements BrodCastListener {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Subclasses that override onCreatePreferences must call super, or registration never
        // happens.
        MagnetEvent.getInstance().register(this);
        DLog.d("[" + this.getClass().getSimpleName() + "] onCreatePreferences");
    }

    @Override
    public void onDestroy() {
        MagnetEvent.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Same attached-and-not-detached check as BaseFragment.isActive.
     */
    protected boolean isActive() {
        return (getActivity() != null && !isDetached());
    }

    @Override
    public void onBrodCastEvent(BrodCastPacket packet) {

    }
}
