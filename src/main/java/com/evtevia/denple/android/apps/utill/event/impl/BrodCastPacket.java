/*
 * Carries one app event: setters chain to build it, MagnetEvent.postBrodCast delivers it, and as a
 * Parcelable it can travel inside an Intent or a Bundle. It is flattened as an int, then a string,
 * then a Bundle, and the parcel constructor reads it back in that same order.
 */
package com.evtevia.denple.android.apps.utill.event.impl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app event: its type, an action and a body. The setters return the packet so they chain.
 */
public class BrodCastPacket implements Parcelable {
    private int eventType;
    private String action;
    private Bundle body;

    public BrodCastPacket() {
    }

    /**
     * Reads in the exact order writeToParcel writes: int, string, bundle. Changing one side alone
     * shifts every later field. This class's loader is passed so that Parcelables inside body can
     * be rebuilt.
     */
    protected BrodCastPacket(Parcel in) {
        eventType = in.readInt();
        action = in.readString();
        body = in.readBundle(getClass().getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild packets from a Parcel and to size arrays of
     * them.
     */
    public static final Creator<BrodCastPacket> CREATOR = new Creator<BrodCastPacket>() {
        @Override
        public BrodCastPacket createFromParcel(Parcel in) {
            return new BrodCastPacket(in);
        }

        @Override
        public BrodCastPacket[] newArray(int size) {
            return new BrodCastPacket[size];
        }
    };

    public BrodCastPacket setEvent(int eventType) {
        this.eventType = eventType;
        return this;
    }

    public BrodCastPacket setAction(String action) {
        this.action = action;
        return this;
    }

    public BrodCastPacket setBody(Bundle body) {
        this.body = body;
        return this;
    }

    public int getEventType() {
        return eventType;
    }

    public String getAction() {
        return action;
    }

    public Bundle getBody() {
        return body;
    }

    @Override
    public int describeContents() {
        // 0 means the packet holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventType);
        dest.writeString(action);
        dest.writeBundle(body);
    }
}
