/*
 * Sends tracked events to Firebase Analytics. initialize gets the FirebaseAnalytics instance for
 * the context, and sendTrackEvent logs every page, action and label triple under one fixed event
 * name. Identity updates do nothing.
 */
package com.evtevia.denple.android.apps.analysis.tracker;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evtevia.denple.android.apps.analysis.EventTracker;
import com.evtevia.denple.api.define.DenpleServerType;

public class FBTracker extends EventTracker {

    /**
     * This stays null until initialize runs, so sendTrackEvent needs initialize to be called
     * first.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

	public FBTracker(String agentName) {
		super(agentName);
	}

	@Override
	public void initialize(Context context, DenpleServerType denpleServerType) {
        if(DenpleServerType.PRODUCTION.equals(denpleServerType)){

        }else if(DenpleServerType.AMAZON.equals(denpleServerType)){

        }

		// Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
	}
	
	@Override
	public void updateUserIdentifier(Context context, String id, String name) {
	}
	
	@Override
	public void sendTrackEvent(String page, String action, String label) {
        Bundle bundle = new Bundle();
        // The page goes under the key category, so Firebase reports show the page name as its
        // category.
        bundle.putString("category", page);
        bundle.putString("action", action);
        bundle.putString("label", label);
        mFirebaseAnalytics.logEvent("PUSH_EVENT_TRACKER", bundle);
	}
}
