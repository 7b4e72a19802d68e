/*
 * Tracks whether Wi-Fi or mobile data is connected, keeping the answer in two static flags that a
 * NetworkCheckReceiver feeds. instance() creates one shared model on its first call.
 * registNetworkReceiver() attaches the receiver to connectivity and Wi-Fi state broadcasts, and
 * unregistReceiver() detaches it. setNetworkCheckListener() picks which listener the receiver
 * notifies, and only the default listener reaches onChangedNetwork(), which updates the flags.
 * checkNetworkState() then reports whether either flag is set.
 */
package com.evtevia.denple.android.apps.datamodel;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.evtevia.denple.android.apps.utill.functional.NetworkCheckReceiver;
import com.evtevia.denple.api.util.BCallBack;

public class NetworkModel extends BaseModel {

    private NetworkCheckReceiver mNetworkCheckReceiver = null;
    /**
     * Static and set only in the constructor, so it holds the context from the first instance()
     * call; both register and unregister go through it.
     */
    private static Context mContext = null;
    private static volatile NetworkModel mInstance = null;
    private NetworkCheckReceiver.onChangeNetworkStatusListener mListener = null;
    /**
     * Both start false and change only in onChangedNetwork(), which only the default listener
     * reaches.
     */
    private static boolean wifiState, mobileState;

    static NetworkCheckReceiver.onChangeNetworkStatusListener networkStatusListener = new NetworkCheckReceiver.onChangeNetworkStatusListener() {
        @Override
        public void onChanged(int status) {
            onChangedNetwork(status);
        }
    };

    private NetworkModel(Context context) {
        mContext = context;
        mNetworkCheckReceiver = new NetworkCheckReceiver(mContext);
    }

    /**
     * Created on the first call; later calls ignore their context argument.
     */
    public static NetworkModel instance(Context context) {
        if (mInstance == null) {
            mInstance = new NetworkModel(context);
        }
        return mInstance;
    }

    public void registNetworkReceiver() {
        mContext.registerReceiver(mNetworkCheckReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        mContext.registerReceiver(mNetworkCheckReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
    }

    // Uses the given listener, or the default state tracker when null
    public void setNetworkCheckListener(NetworkCheckReceiver.onChangeNetworkStatusListener listener) {
        if (listener != null) {
            mListener = listener;
        } else {
            mListener = networkStatusListener;
        }
        // Only this listener receives statuses, so a custom listener leaves the two flags
        // unchanged.
        mNetworkCheckReceiver.setOnChangeNetworkStatusListener(mListener);
    }

    public NetworkCheckReceiver.onChangeNetworkStatusListener getNetworkStatusListener() {
        return mListener;
    }

    /**
     * No callback at all until a listener has been set. Example: wifi false and mobile true yields
     * true.
     */
    public void checkNetworkState(BCallBack<Boolean> callBack) {
        if (mListener != null) {
            callBack.onResult(wifiState || mobileState);
        }
    }

    // Status codes WIFI_* concern Wi-Fi, MOBILE_* mobile data
    private static boolean onChangedNetwork(int status) {
        // Only WIFI_CONNECTED turns Wi-Fi on and only MOBILE_CONNECTED turns mobile on. The other
        // codes clear their flag, and codes outside them change nothing.
        switch (status) {
            case NetworkCheckReceiver.WIFI_CONNECTED:
                wifiState = true;
                break;
            case NetworkCheckReceiver.WIFI_DISCONNECTED:
            case NetworkCheckReceiver.WIFI_CONNECTING:
            case NetworkCheckReceiver.WIFI_DISCONNECTING:
            case NetworkCheckReceiver.WIFI_UNKNOWN:
                wifiState = false;
                break;
            case NetworkCheckReceiver.MOBILE_CONNECTED:
                mobileState = true;
                break;
            case NetworkCheckReceiver.MOBILE_CONNECTING:
            case NetworkCheckReceiver.MOBILE_SUSPENDED:
            case NetworkCheckReceiver.MOBILE_DISCONNECTING:
            case NetworkCheckReceiver.MOBILE_DISCONNECTED:
            case NetworkCheckReceiver.MOBILE_UNKNOWN:
                mobileState = false;
                break;
        }

        // Example: WIFI_CONNECTED followed by MOBILE_DISCONNECTED leaves wifi true and mobile
        // false, so the result is true.
        return wifiState||mobileState?true:false;
    }

    public void unregistReceiver(){
        mContext.unregisterReceiver(mNetworkCheckReceiver);
    }
}
