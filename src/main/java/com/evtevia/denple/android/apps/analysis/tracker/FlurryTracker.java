/*
 * Sends tracked events to Flurry as single event-name strings. initialize picks the API key by
 * server type and builds the agent with logging, uncaught-exception capture and a 10 ms
 * session-continue window. sendTrackEvent joins the page, and for some pages the action, into one
 * name. Identity updates do nothing.
 */
package com.evtevia.denple.android.apps.analysis.tracker;

import android.content.Context;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.evtevia.denple.android.apps.analysis.EventTracker;
import com.evtevia.denple.api.define.DenpleServerType;

public class FlurryTracker extends EventTracker {

    private static final String PRODUCTION_KEY = "YOUR_FLURRY_PRODUCTION_KEY";
    private static final String DEV_KEY = "YOUR_FLURRY_DEV_KEY";

    public FlurryTracker(String agentName) {
        super(agentName);
    }

    @Override
    public void initialize(Context context, DenpleServerType denpleServerType) {
        // Only PRODUCTION gets PRODUCTION_KEY; AMAZON, DEV and any other type get DEV_KEY.
        String apiKey = denpleServerType.equals(DenpleServerType.PRODUCTION) ? PRODUCTION_KEY : DEV_KEY;

        FlurryAgent.Builder flurryBuilder = new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10)
                .withListener(new FlurryAgentListener() {
                    @Override
                    public void onSessionStarted() {
                    }
                })
                ;
        flurryBuilder.build(context, apiKey);
    }

    @Override
    public void updateUserIdentifier(Context context, String id, String name) {
    }

    @Override
    public void sendTrackEvent(String page, String action, String label) {
        FlurryAgent.logEvent(getEventString(page, action, label));
    }


    /**
     * With page PUSH_REACHED and action A, the result is the PUSH_REACHED text, a space, A and a
     * trailing space. Any other non-empty page gives just the page and a space, and an empty page
     * gives an empty string. label is never used.
     */
    private String getEventString(String page, String action, String label){
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(page)){
            builder.append(page).append(" ");
        }
        if(Category.PUSH_INTRODUCTION.equals(page) || Category.PUSH_REACHED.equals(page) || Category.MENU_ENTER.equals(page)){
            builder.append(action).append(" ");
        }

        return builder.toString();
    }
}
