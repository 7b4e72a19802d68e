/*
 * Turns broadcasts into network status codes. On each broadcast it is registered for, it asks
 * ConnectivityManager for the current Wi-Fi and mobile states and reports both to a single
 * listener, Wi-Fi first. The intent's contents are never read, so every broadcast triggers a fresh
 * poll of both networks. The two code ranges do not overlap, so the listener can tell which
 * network a number belongs to.
 */
package com.evtevia.denple.android.apps.utill.functional;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Turns connectivity and Wi-Fi state broadcasts into status codes, both networks on each
 * broadcast: 0-4 for Wi-Fi (2 connected), 5-10 for mobile data (5 connected).
 */
public class NetworkCheckReceiver extends BroadcastReceiver {
    public static final int WIFI_DISCONNECTED = 0;
    public static final int WIFI_CONNECTING = 1;
    public static final int WIFI_CONNECTED = 2;
    public static final int WIFI_DISCONNECTING = 3;
    public static final int WIFI_UNKNOWN = 4;
    public static final int MOBILE_CONNECTED = 5;
    public static final int MOBILE_CONNECTING = 6;
    public static final int MOBILE_SUSPENDED = 7;
    public static final int MOBILE_DISCONNECTING = 8;
    public static final int MOBILE_DISCONNECTED = 9;
    public static final int MOBILE_UNKNOWN = 10;

    /**
     * Called twice per broadcast. For example, with Wi-Fi connected on a device that has no mobile
     * network, the listener gets 2 and then 9.
     */
    public interface onChangeNetworkStatusListener {
        void onChanged(int status);
    }

    /**
     * The system service is taken from this constructor context, not from the context passed to
     * onReceive.
     */
    private final Context mContext;
    private onChangeNetworkStatusListener mListener;

    public NetworkCheckReceiver(Context context) {
        mContext = context;
    }

    public void setOnChangeNetworkStatusListener(onChangeNetworkStatusListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a listener, nothing is queried.
        if (mListener == null) return;
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        mListener.onChanged(wifiStatus(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)));
        mListener.onChanged(mobileStatus(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)));
    }

    private static int wifiStatus(NetworkInfo info) {
        // A null NetworkInfo, when the device has no network of that type, is reported as
        // disconnected.
        if (info == null) return WIFI_DISCONNECTED;
        switch (info.getState()) {
            case CONNECTED: return WIFI_CONNECTED;
            case CONNECTING: return WIFI_CONNECTING;
            case DISCONNECTING: return WIFI_DISCONNECTING;
            case DISCONNECTED: return WIFI_DISCONNECTED;
            // Any other state, such as SUSPENDED or UNKNOWN, maps to 4, because Wi-Fi has no
            // suspended code.
            default: return WIFI_UNKNOWN;
        }
    }

    private static int mobileStatus(NetworkInfo info) {
        // As with Wi-Fi, a missing mobile network reports disconnected, which is 9.
        if (info == null) return MOBILE_DISCONNECTED;
        switch (info.getState()) {
            case CONNECTED: return MOBILE_CONNECTED;
            case CONNECTING: return MOBILE_CONNECTING;
            case SUSPENDED: return MOBILE_SUSPENDED;
            case DISCONNECTING: return MOBILE_DISCONNECTING;
            case DISCONNECTED: return MOBILE_DISCONNECTED;
            // For example, state UNKNOWN gives 10.
            default: return MOBILE_UNKNOWN;
        }
    }
}
