/*
 * The device's Google Play services, which the JVM host lacks: the host is a phone that has them,
 * so the check reports SUCCESS.
 */
package com.evtevia.denple.host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Always reports SUCCESS and ignores the context, unlike GoogleApiAvailability, which checks
 * whether Play services are installed and current on the device.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
