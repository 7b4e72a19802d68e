/*
 * Acts as a process-wide publish/subscribe hub: objects register themselves, and postBrodCast
 * hands each packet to every public @BrodCastEvent method of every registered object. Delivery
 * always runs on the main thread, inline when the caller is already there and queued through a
 * Handler otherwise. The bus keeps a reference to each receiver until unregister is called.
 */
package com.evtevia.denple.android.apps.utill.event.impl;

import android.os.Handler;
import android.os.Looper;

import com.evtevia.denple.android.apps.utill.event.annotations.BrodCastEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event bus: a posted packet reaches the @BrodCastEvent methods of every registered
 * object, on the main thread.
 */
public class MagnetEvent {
    private static final MagnetEvent mInstance = new MagnetEvent();
    /**
     * A copy-on-write list lets receivers register or unregister while a delivery is in progress
     * without a ConcurrentModificationException. The running loop keeps seeing the list as it was
     * when it started.
     */
    private final List<Object> mReceivers = new CopyOnWriteArrayList<>();

    public static MagnetEvent getInstance() {
        return mInstance;
    }

    public void register(Object receiver) {
        // The contains check stops an object that registers twice from getting every packet twice.
        if (!mReceivers.contains(receiver)) {
            mReceivers.add(receiver);
        }
    }

    public void unregister(Object receiver) {
        mReceivers.remove(receiver);
    }

    public void postBrodCast(BrodCastPacket packet) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(packet);
        } else {
            // A new Handler on the main looper is created for each post from a background thread.
            // The packet is delivered when the main thread reaches it, not before postBrodCast
            // returns.
            new Handler(Looper.getMainLooper()).post(() -> deliver(packet));
        }
    }

    private void deliver(BrodCastPacket packet) {
        for (Object receiver : mReceivers) {
            // getMethods returns only public methods, inherited ones included, so a handler must
            // be public. Every annotated method is called for every packet, whatever its event
            // type or action.
            for (Method method : receiver.getClass().getMethods()) {
                if (method.isAnnotationPresent(BrodCastEvent.class)) {
                    try {
                        // The packet is the only argument, so each annotated method must take
                        // exactly one BrodCastPacket parameter.
                        method.invoke(receiver, packet);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        // An exception thrown inside a receiver is rethrown as its cause wrapped
                        // in a RuntimeException. That ends the delivery, so later receivers miss
                        // the packet.
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
