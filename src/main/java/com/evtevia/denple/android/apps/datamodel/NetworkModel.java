package com.evtevia.denple.android.apps.datamodel;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.evtevia.denple.android.apps.utill.functional.NetworkCheckReceiver;
import com.evtevia.denple.api.util.BCallBack;

/**
 * Singleton that tracks whether Wi-Fi or mobile data is up. Both flags are static, so every caller
 * reads the same state.
 */
public class NetworkModel extends BaseModel {

    private NetworkCheckReceiver mNetworkCheckReceiver = null;
    private static Context mContext = null;
    private static volatile NetworkModel mInstance = null;
    private NetworkCheckReceiver.onChangeNetworkStatusListener mListener = null;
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
     * Only the context from the first call is kept. Later calls return the same instance and
     * ignore their argument.
     */
    public static NetworkModel instance(Context context) {
        if (mInstance == null) {
            mInstance = new NetworkModel(context);
        }
        return mInstance;
    }

    /**
     * Listens for connectivity and Wi-Fi state broadcasts on one receiver. Pair each call with
     * unregistReceiver.
     */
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
        // A custom listener replaces the default one, so wifiState and mobileState stop changing
        // and checkNetworkState reports the last values they held.
        mNetworkCheckReceiver.setOnChangeNetworkStatusListener(mListener);
    }

    public NetworkCheckReceiver.onChangeNetworkStatusListener getNetworkStatusListener() {
        return mListener;
    }

    /**
     * The callback runs only after a listener has been set; until then it is never invoked. Both
     * flags start false.
     */
    public void checkNetworkState(BCallBack<Boolean> callBack) {
        if (mListener != null) {
            callBack.onResult(wifiState || mobileState);
        }
    }

    // Status codes 0-4 concern Wi-Fi, 5-10 mobile data
    private static boolean onChangedNetwork(int status) {
        // Only 2 turns Wi-Fi on and only 5 turns mobile on. Other codes from 0 to 10 clear their
        // flag, and codes outside that range change nothing.
        switch (status) {
            case 2:
                wifiState = true;
                break;
            case 0:
            case 1:
            case 3:
            case 4:
                wifiState = false;
                break;
            case 5:
                mobileState = true;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                mobileState = false;
                break;
        }

        // True while either link is up. For example, 5 followed by 0 still returns true.
        return wifiState||mobileState?true:false;
    }

    public void unregistReceiver(){
        mContext.unregisterReceiver(mNetworkCheckReceiver);
    }
}
