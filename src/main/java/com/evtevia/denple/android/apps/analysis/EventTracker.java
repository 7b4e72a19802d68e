/*
 * Base for every tracker: holds an agent name fixed at construction and leaves setup, identity and
 * event sending abstract; implementing IEventTracker lets subclasses use its constants and nested
 * classes unqualified.
 */
package com.evtevia.denple.android.apps.analysis;

import android.content.Context;

import com.evtevia.denple.api.define.DenpleServerType;

public abstract class EventTracker implements IEventTracker{

    private final String mAgentName;

    public EventTracker(String agentName){
        mAgentName = agentName;
    }

    public String getAgentName(){
        return mAgentName;
    };

    public abstract void initialize(Context context, DenpleServerType denpleServerType);
    public abstract void updateUserIdentifier(Context context, String id, String name);
    public abstract void sendTrackEvent(String page, String action, String label);
}
