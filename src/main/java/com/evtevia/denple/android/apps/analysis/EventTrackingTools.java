/*
 * Fans analytics calls out to one process-wide list of trackers owned by a lazily created
 * singleton. initialize builds and initializes the Fabric, Flurry, Adbrix and Firebase trackers in
 * that order. Later identity updates and events reach each tracker in that same order. Calls made
 * before initialize reach no tracker, because the list is still empty.
 */
package com.evtevia.denple.android.apps.analysis;

import android.content.Context;

import com.evtevia.denple.android.apps.analysis.tracker.AdbrixTracker;
import com.evtevia.denple.android.apps.analysis.tracker.FBTracker;
import com.evtevia.denple.android.apps.analysis.tracker.FabricTracker;
import com.evtevia.denple.android.apps.analysis.tracker.FlurryTracker;
import com.evtevia.denple.android.apps.utill.utill.DLog;
import com.evtevia.denple.api.define.DenpleServerType;

import java.util.ArrayList;

public class EventTrackingTools {

    /**
     * These are the agent names passed to each tracker's constructor; getEventTracker matches
     * against these exact strings.
     */
    public static final String TRACKER_FABRIC = "Fabric";
    public static final String TRACKER_FLURRY = "Flurry";
    public static final String TRACKER_FIREBASE = "FirebaseAnalytics";
    public static final String TRACKER_ADBRIX = "Adbrix";

    /**
     * Marked volatile so that a thread which skips the lock in instance() still sees a fully
     * constructed object.
     */
    private static volatile EventTrackingTools mInstance = null;
    ArrayList<EventTracker> mTrackers = new ArrayList<>();

    public static EventTrackingTools instance(){
        if (mInstance == null){
            synchronized (EventTrackingTools.class){
                if (mInstance == null){
                    mInstance = new EventTrackingTools();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each call appends four new trackers without clearing the list, so after a second call every
     * event goes out twice. A null server type throws at the log line before any tracker is
     * created.
     */
    public void initialize(Context context, DenpleServerType denpleServerType){
        DLog.i("[EventTrackingTools] initialize with serverType : " + denpleServerType.toString());

        // initialize fabric
        EventTracker trackerFabric = new FabricTracker(TRACKER_FABRIC);
        trackerFabric.initialize(context, denpleServerType);
        mTrackers.add(trackerFabric);

        // initialize flurry
        EventTracker trackerFlurry = new FlurryTracker(TRACKER_FLURRY);
        trackerFlurry.initialize(context, denpleServerType);
        mTrackers.add(trackerFlurry);

        // initialize adbrix
        EventTracker trackerAdbrix = new AdbrixTracker(TRACKER_ADBRIX);
        trackerAdbrix.initialize(context, denpleServerType);
        mTrackers.add(trackerAdbrix);

        // initialize firebase
        EventTracker trackerFirebase = new FBTracker(TRACKER_FIREBASE);
        trackerFirebase.initialize(context, denpleServerType);
        mTrackers.add(trackerFirebase);
    }

    public void updateUserIdentifier(Context context, String id, String name){

        DLog.i("[EventTrackingTools] updateUserIdentifier");
        // An exception from one tracker ends the loop, so trackers later in list order are skipped
        // for that call.
        for(EventTracker eventTracker : mTrackers){
            eventTracker.updateUserIdentifier(context, id, name);
        }
    }

    public void sendTrackEvent(String page, String action, String label){
        DLog.i("[EventTrackingTools] sendTrackEvent");
        for(EventTracker eventTracker : mTrackers){
            eventTracker.sendTrackEvent(page, action, label);
        }
    }

    /**
     * A linear scan returns the first tracker whose name equals agentName. It returns null when no
     * name matches, when initialize has not run, or when agentName is null.
     */
    public EventTracker getEventTracker(String agentName){
        for(EventTracker eventTracker : mTrackers){
            if(eventTracker.getAgentName().equals(agentName)){
                return eventTracker;
            }
        }
        return null;
    }
}
