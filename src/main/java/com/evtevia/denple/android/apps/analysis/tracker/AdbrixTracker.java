/*
 * Registers a tracker under the Adbrix name whose overrides take no action. initialize branches on
 * the server type with empty bodies, and identity updates and events return at once, so this
 * tracker sits in the fan-out list without sending anything.
 */
package com.evtevia.denple.android.apps.analysis.tracker;

import android.content.Context;

import com.evtevia.denple.android.apps.analysis.EventTracker;
import com.evtevia.denple.api.define.DenpleServerType;

public class AdbrixTracker extends EventTracker {
    public AdbrixTracker(String agentName) {
        super(agentName);
    }

    @Override
    public String getAgentName() {
        return super.getAgentName();
    }

    @Override
    public void initialize(Context context, DenpleServerType denpleServerType) {
        if(DenpleServerType.PRODUCTION.equals(denpleServerType)){

        }else if(DenpleServerType.AMAZON.equals(denpleServerType)){

        }
    }

    @Override
    public void updateUserIdentifier(Context context, String id, String name) {

    }

    @Override
    public void sendTrackEvent(String page, String action, String label) {

    }
}
