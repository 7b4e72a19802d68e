/*
 * Runs each app test under DenpleHostRunner against one stub API server shared by all tests. It
 * also gives helpers to launch the intro, keep the app running, settle a drawer, fetch a server
 * token and read web views. A test launches, waits with DenpleHost.runUntil or pump, then asserts;
 * the @After method then clears the singletons, the event receivers and the click debounce flag,
 * so the next test starts as a fresh process would. The file of Remote Config values is named by a
 * system property that useRemoteConfig may change for one test and newProcess puts back.
 */
package com.evtevia.denple.android.apps;

import android.content.Intent;
import android.webkit.WebView;

import com.evtevia.denple.android.apps.activity.ActIntro;
import com.evtevia.denple.android.apps.activity.ActMain;
import com.evtevia.denple.android.apps.analysis.EventTrackingTools;
import com.evtevia.denple.android.apps.datamodel.NetworkModel;
import com.evtevia.denple.android.apps.mgr.DBHelper;
import com.evtevia.denple.android.apps.pref.AccountMgr;
import com.evtevia.denple.android.apps.pref.SettingMgr;
import com.evtevia.denple.android.apps.utill.event.impl.MagnetEvent;
import com.evtevia.denple.api.DenpleApi;
import com.evtevia.denple.api.api.latest.Certification;
import com.evtevia.denple.host.DenpleHost;
import com.evtevia.denple.host.DenpleHostRunner;
import com.evtevia.denple.stub.StubApiServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its users do, against the shared stub API server. The app keeps its
 * state in singletons, which the JVM keeps between tests: they are cleared after each test, as a
 * new process would have them.
 */
@RunWith(DenpleHostRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so every test class talks to the same server instance and builds URLs from its base
     * URL and port.
     */
    protected static final StubApiServer SERVER = StubApiServer.shared();
    /**
     * Credentials for the stub server's password login; the login tests expect these to succeed
     * and any other password to fail.
     */
    protected static final String USER = "denple01";
    protected static final String PASSWORD = "tooth-1234";
    private static final String VALUES = "firebase.remoteconfig.file";
    /**
     * Read when each test instance is built, before the test can change the property, so
     * newProcess can restore the default file.
     */
    private final String defaultValues = System.getProperty(VALUES);

    protected static Intent launcherIntent() {
        // Naming ActIntro directly means the launch does not depend on resolving the launcher
        // category.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), ActIntro.class.getName());
    }

    /**
     * From the launcher through the intro to the main screen.
     */
    protected static ActMain startMain() {
        // Granting storage first keeps the intro from stopping on its denial dialog.
        DenpleHost.grantStoragePermission();
        DenpleHost.launch(launcherIntent());
        // The assert turns a wait that never saw main into a test failure before the cast.
        assertTrue(DenpleHost.runUntil(() -> DenpleHost.front() instanceof ActMain));
        return (ActMain) DenpleHost.front();
    }

    /**
     * Runs the app for a while, for work that has no end to wait for (a second answer).
     */
    protected static void pump(long millis) {
        // The end is wall-clock time: runUntil gets a condition that turns true only after that
        // many real milliseconds, so pump(500) keeps the app running for about half a second.
        long end = System.currentTimeMillis() + millis;
        DenpleHost.runUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Lets a drawer's slide animation run to its end.
     */
    protected static void settle(android.support.v4.widget.DrawerLayout drawer) {
        // Sixty 16 ms steps move the main looper about 960 ms, one frame at a time, with
        // computeScroll after each step so the drawer's scroller follows the clock.
        for (int i = 0; i < 60; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    protected static String serverToken(String id, String password) {
        // Logs in through the Certification API directly, outside any screen, with the password
        // grant; blockingFirst waits on the calling thread for the one response.
        return DenpleApi.instance().retrofit().create(Certification.class)
                .loginOAuth2("Basic d2ViYXBwOg==", id, password, "password")
                .blockingFirst().body().getAccess_token();
    }

    protected static WebView webView(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    protected static String lastUrl(WebView view) {
        // The shadow keeps the last URL given to the WebView, javascript: URLs included, which is
        // how the event tests see injected scripts.
        return shadowOf(view).getLastLoadedUrl();
    }

    /**
     * Points the Remote Config stand-in at other values, from the next fetch on.
     */
    protected static void useRemoteConfig(String json) throws IOException {
        // The JSON goes to a temp file deleted at JVM exit, and only its path goes into the
        // property, so the values apply from the next fetch on.
        File file = File.createTempFile("remote-config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(VALUES, file.getAbsolutePath());
    }

    @After
    public void newProcess() throws Exception {
        System.setProperty(VALUES, defaultValues);
        // Each class keeps its singleton in a static field named mInstance; nulling it drops the
        // last test's state, and renaming the field makes getDeclaredField throw here, in every
        // test.
        for (Class<?> type : new Class<?>[]{AccountMgr.class, SettingMgr.class, DBHelper.class, NetworkModel.class,
                EventTrackingTools.class, DenpleApi.class}) {
            Field field = type.getDeclaredField("mInstance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // MagnetEvent itself is kept; only its receiver list is emptied, so receivers from a
        // finished test get no later packets.
        Field receivers = MagnetEvent.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        ((List<?>) receivers.get(MagnetEvent.getInstance())).clear();
        // Butter Knife's debouncing listener clears this static flag on a click and sets it again
        // from a posted task; forcing it back to true keeps the next test's first click from being
        // dropped.
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }
}
