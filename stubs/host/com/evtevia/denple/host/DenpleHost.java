/*
 * The host program, played by Robolectric: it starts the app as a phone does and does the host's
 * part and no more. DenpleApp is created from the manifest, the launcher intent goes to ActIntro,
 * the storage permission is granted as a user grants it when asked, and the main looper keeps
 * running, with the activities and services the app starts brought up, until ActMain is in front.
 * It prints which screen is in front and what it shows.
 *
 * Run: mvn -q -B test -Dtest=DenpleHost   (after the README's build)
 */
package com.evtevia.denple.host;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.activity.ActIntro;
import com.evtevia.denple.android.apps.activity.ActMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Android system for the app under Robolectric: grants the storage permission without a
 * dialog, launches ActIntro, then loops over the main looper, starting every queued service and
 * one queued activity per pass, until ActMain shows menu rows or 20 s pass.
 */
@RunWith(DenpleHostRunner.class)
public class DenpleHost {
    private static final long TIMEOUT_MS = 20000;
    private static Activity sFront;
    private static int sStartId;
    private static final List<Intent> sOutside = new ArrayList<>();

    @Test
    public void run() {
        grantStoragePermission();
        Activity front = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), ActIntro.class.getName()));
        System.out.println("Launched: " + front.getClass().getSimpleName());
        runUntil(() -> front() instanceof ActMain && menuRows(front()).length() > 0);
        describe(front());
        assertTrue(front() instanceof ActMain);
    }

    /**
     * What a user grants when the intro asks for it.
     */
    public static void grantStoragePermission() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Delivers an intent to the activity it names, as the system does, and brings it to the front.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        idle();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // Unlike the system, each launch builds a new activity and runs it to resumed, while
            // the previous front activity is dropped without being paused or stopped.
            sFront = Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No activity for " + intent, e);
        }
        return (T) sFront;
    }

    public static Activity front() {
        return sFront;
    }

    /**
     * Runs the main looper, starting the activities and services the app asks for, until the
     * condition holds or the time is up; returns whether it held.
     */
    public static boolean runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            idle();
            startAskedComponents();
            idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void startAskedComponents() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent service;
        while ((service = app.getNextStartedService()) != null) {
            startService(service);
        }
        // Only an intent whose component names this app's package is launched; implicit intents
        // and intents for other apps wait in sOutside for nextOutsideIntent.
        Intent activity = app.getNextStartedActivity();
        if (activity != null && activity.getComponent() != null
                && activity.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            launch(activity);
        } else if (activity != null) {
            sOutside.add(activity);
        }
    }

    /**
     * The intents the app sent outside itself (store, browser, settings), oldest first; each is
     * handed out once.
     */
    public static Intent nextOutsideIntent() {
        startAskedComponents();
        return sOutside.isEmpty() ? null : sOutside.remove(0);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Service> T startService(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // Unlike the system, each start creates a new service instance and calls onCreate
            // again, rather than reusing a running one; start ids rise from 1 across all services.
            return Robolectric.buildService(type, intent).create().startCommand(0, ++sStartId).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No service for " + intent, e);
        }
    }

    /**
     * The titles of the drawer's menu rows, one a line, sub-menus indented.
     */
    public static String menuRows(Activity activity) {
        StringBuilder rows = new StringBuilder();
        ViewGroup container = activity.findViewById(R.id.llMenuContainer);
        for (int i = 0; container != null && i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            View header = row.findViewById(R.id.rlItemContainer);
            if (header.getVisibility() == View.VISIBLE) {
                rows.append(((TextView) header.findViewById(R.id.tvTitle)).getText()).append('\n');
            }
            ViewGroup children = row.findViewById(R.id.llChildContainer);
            for (int j = 0; j < children.getChildCount(); j++) {
                rows.append("  ").append(((TextView) children.getChildAt(j).findViewById(R.id.tvTitle)).getText()).append('\n');
            }
        }
        return rows.toString();
    }

    private static void describe(Activity activity) {
        System.out.println("In front: " + activity.getClass().getSimpleName());
        WebView web = activity.findViewById(R.id.mainWebView);
        if (web != null) System.out.println("Web view loads: " + shadowOf(web).getLastLoadedUrl());
        System.out.print("Drawer:\n" + menuRows(activity));
    }
}
