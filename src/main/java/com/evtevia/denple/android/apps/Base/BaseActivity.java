/*
 * Base class for the app's activities that ties broadcast delivery to the activity's lifetime.
 * onCreate registers the activity with the MagnetEvent singleton and tints the status bar, and
 * onDestroy unregisters it. Subclasses must answer the bind and unbind calls that BaseFragment
 * makes from its own lifecycle, returning the UIController the fragment will keep.
 * isActivityVisible reads the framework's private resumed flag by reflection.
 */
package com.evtevia.denple.android.apps.Base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.controller.UIController;
import com.evtevia.denple.android.apps.utill.event.annotations.BrodCastEvent;
import com.evtevia.denple.android.apps.utill.event.impl.BrodCastPacket;
import com.evtevia.denple.android.apps.utill.event.impl.MagnetEvent;
import com.evtevia.denple.android.apps.utill.event.interfaces.BrodCastListener;
import com.evtevia.denple.android.apps.utill.ui.UIUtil;
import com.evtevia.denple.android.apps.utill.utill.DLog;

import java.lang.reflect.Field;

public abstract class BaseActivity extends AppCompatActivity implements BrodCastListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate and pairs with the unregister in onDestroy, so
        // subclasses that override either method must call super to keep the pair intact.
        MagnetEvent.getInstance().register(this);
        UIUtil.updateStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
    }

    /**
     * The default handler only logs the event type, and subclasses override it to react.
     */
    @BrodCastEvent
    @Override
    public void onBrodCastEvent(BrodCastPacket packet) {
        DLog.i("[BaseActivity] onBrodCastEvent : " + packet.getEventType());
    }

    /**
     * BaseFragment.onActivityCreated calls this with the fragment's tag and stores the returned
     * controller in its mController. A null return is allowed, and ActEvent returns null.
     */
    public abstract UIController onFragmentBinded(BaseFragment baseFragment, String fragmentName);

    public abstract void onFragmentUnbinded(BaseFragment baseFragment, String fragmentName);

    /**
     * Walks up from the runtime class because getDeclaredField only sees fields declared by that
     * exact class. The first class that declares "mResumed" supplies the value. If no class in the
     * chain has the field or access fails, the result is false.
     */
    public boolean isActivityVisible() {
        Class objectClass = this.getClass();

        while (objectClass != null) {
            try {
                Field declaredField = objectClass.getDeclaredField("mResumed");
                declaredField.setAccessible(true);

                return (Boolean) declaredField.get(this);

            } catch (NoSuchFieldException | IllegalAccessException e) {
                // ignore
            }

            objectClass = objectClass.getSuperclass();
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registration made in onCreate.
        MagnetEvent.getInstance().unregister(this);
        super.onDestroy();
    }
}
