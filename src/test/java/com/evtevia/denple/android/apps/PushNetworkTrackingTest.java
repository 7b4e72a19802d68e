/*
 * Checks the push path from a messaging intent to a notification and from its tap into the main
 * screen. It also covers push-token registration on the local server, the connectivity receiver's
 * codes and the views it drives, and the log lines that event tracking writes. Messages and
 * network changes go in as service intents and broadcasts, with Robolectric shadows providing the
 * notification and connectivity state. `DenpleHost.idle` runs the resulting work before each
 * check.
 */
package com.evtevia.denple.android.apps;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.evtevia.denple.android.apps.activity.ActIntro;
import com.evtevia.denple.android.apps.activity.ActMain;
import com.evtevia.denple.android.apps.notification.DeviceTokenReceiver;
import com.evtevia.denple.android.apps.notification.NotiDeleteReceiver;
import com.evtevia.denple.android.apps.pref.SettingMgr;
import com.evtevia.denple.android.apps.utill.functional.NetworkCheckReceiver;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.evtevia.denple.host.DenpleHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 12 to 15: push messages and their landing, the push token, the network watch and event
 * tracking.
 */
public class PushNetworkTrackingTest extends AppTestBase {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Idles first, then builds the intent the app's messaging service receives, addressed to that
     * subclass by name. The target is encoded, and requireLoginPage is sent as the string "false".
     */
    private static void push(String landingType, String target) {
        DenpleHost.idle();
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .setClassName(app(), "com.evtevia.denple.android.apps.FirebaseMessagingService")
                .putExtra("notification", "{\"title\":\"Live tonight\",\"body\":\"The meeting starts at 8 pm.\"}")
                .putExtra("landingType", landingType)
                .putExtra("targetUrl", Uri.encode(target))
                .putExtra("requireLoginPage", "false");
        DenpleHost.startService(message);
    }

    @Test
    public void pushMessageShowsANotificationWhoseTapLandsInMain() throws Exception {
        String target = "http://127.0.0.1:" + SERVER.port() + "/dsp/lives/meeting";
        push("1", target);
        // One push makes exactly one notification, titled and worded from the notification JSON.
        assertEquals(1, shadowOf(notifications()).size());
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Live tonight", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The meeting starts at 8 pm.", notification.extras.getString(Notification.EXTRA_TEXT));

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActIntro.class.getName(), tap.getComponent().getClassName());
        assertEquals("ACTION_PUSH_HYBRID", tap.getData().getAuthority());
        assertEquals("denple", tap.getData().getScheme());

        Intent delete = shadowOf(notification.deleteIntent).getSavedIntent();
        assertEquals(NotiDeleteReceiver.class.getName(), delete.getComponent().getClassName());
        assertEquals(NotiDeleteReceiver.NOTI_RECEIVE, delete.getAction());
        // Sending the delete intent and idling runs the receiver before the tap is replayed.
        notification.deleteIntent.send();
        DenpleHost.idle();

        // Storage permission is granted before the tap launches the intro, which then reaches main
        // with the target loaded.
        DenpleHost.grantStoragePermission();
        DenpleHost.launch(tap);
        assertTrue(DenpleHost.runUntil(() -> DenpleHost.front() instanceof ActMain));
        assertEquals(target, lastUrl(webView(DenpleHost.front(), R.id.mainWebView)));
    }

    @Test
    public void pushSwitchOffShowsNoNotification() {
        // With the push alarm setting off, a message posts no notification.
        SettingMgr.instance(app()).setPushAlarm(false);
        push("1", "http://127.0.0.1/dsp/");
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void newTokenIsRegisteredOnTheServer() {
        DenpleHost.idle();
        // Broadcasts to `DeviceTokenReceiver`, then reads the current instance token and hands it
        // to the service as a new token.
        app().sendBroadcast(new Intent(DeviceTokenReceiver.CM_RECEIVE).setClass(app(), DeviceTokenReceiver.class));
        DenpleHost.idle();
        String[] token = new String[1];
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(result -> token[0] = result.getToken());
        DenpleHost.idle();
        DenpleHost.startService(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                .setClassName(app(), "com.evtevia.denple.android.apps.FirebaseMessagingService")
                .putExtra(FirebaseMessagingService.EXTRA_TOKEN, token[0]));
        // The registration is stored under the token, and its body must carry the service, OS type
        // and agent version fields.
        assertTrue(DenpleHost.runUntil(() -> SERVER.pushRegistrations().containsKey(token[0])));
        String registration = SERVER.pushRegistrations().get(token[0]);
        assertTrue(registration, registration.contains("\"service\":\"DENPLE\"") && registration.contains("\"osType\":\"A\"")
                && registration.contains("\"agentVersion\":\"2.1.0\""));
    }

    /**
     * Sets both network states on the shadow, then broadcasts the connectivity action so every
     * registered receiver reads them again; idling runs their work.
     */
    private static void network(NetworkInfo.State wifi, NetworkInfo.State mobile) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.IDLE, ConnectivityManager.TYPE_WIFI, 0, true, wifi));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.IDLE, ConnectivityManager.TYPE_MOBILE, 0, true, mobile));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        DenpleHost.idle();
    }

    @Test
    public void networkLossShowsTheNotFoundViewOnMainAndItsReturnHidesIt() {
        ActMain main = startMain();
        // Both down shows the not-found view, hides the web view and opens a dialog; mobile alone
        // coming back restores the view.
        network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llNotFoundView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mainWebView).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTED);
        assertEquals(View.GONE, main.findViewById(R.id.llNotFoundView).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainWebView).getVisibility());
    }

    @Test
    public void networkLossOnTheIntroShowsTheNotFoundViewWithRetry() {
        // The intro's first dialog is dismissed so the latest dialog is the one the network loss
        // opens.
        ActIntro intro = DenpleHost.launch(launcherIntent());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).dismiss();
        network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        assertEquals(View.VISIBLE, intro.findViewById(R.id.llNotFoundView).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.rlIntro).getVisibility());
        assertEquals("retry", ((android.widget.Button) intro.findViewById(R.id.btnRefresh)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Retry on the intro leaves the app for the Wi-Fi settings screen.
        intro.findViewById(R.id.btnRefresh).performClick();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, DenpleHost.nextOutsideIntent().getAction());
    }

    @Test
    public void networkCodesReportBothNetworksOnEachBroadcast() {
        List<Integer> codes = new ArrayList<>();
        // Called directly, the receiver hands two codes to the listener for each broadcast, one
        // per network. With both networks in one state, the pairs run CONNECTED 2,5, CONNECTING
        // 1,6, DISCONNECTING 3,8, DISCONNECTED 0,9, SUSPENDED 4,7 and UNKNOWN 4,10.
        NetworkCheckReceiver receiver = new NetworkCheckReceiver(app());
        receiver.setOnChangeNetworkStatusListener(codes::add);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State[] states = {NetworkInfo.State.CONNECTED, NetworkInfo.State.CONNECTING, NetworkInfo.State.DISCONNECTING,
                NetworkInfo.State.DISCONNECTED, NetworkInfo.State.SUSPENDED, NetworkInfo.State.UNKNOWN};
        for (NetworkInfo.State state : states) {
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.IDLE, ConnectivityManager.TYPE_WIFI, 0, true, state));
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.IDLE, ConnectivityManager.TYPE_MOBILE, 0, true, state));
            receiver.onReceive(app(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        assertEquals(java.util.Arrays.asList(2, 5, 1, 6, 3, 8, 0, 9, 4, 7, 4, 10), codes);
    }

    @Test
    public void eventTrackingReachesTheTrackersFromAMenuEntry() {
        ActMain main = startMain();
        // The log is cleared so only this menu click's lines are matched.
        ShadowLog.clear();
        View dentalNews = ((android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.llMenuContainer))
                .getChildAt(1).findViewById(R.id.llChildContainer)).getChildAt(0);
        // Opening the Dental news entry logs a menu-entry event with its path under both the
        // FirebaseAnalytics and Answers tags.
        dentalNews.findViewById(R.id.menu_item).performClick();
        DenpleHost.idle();
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.contains("PUSH_EVENT_TRACKER")
                && l.msg.contains("[메뉴 진입]") && l.msg.contains("dental/news")));
        assertTrue(ShadowLog.getLogsForTag("Answers").stream().anyMatch(l -> l.msg.equals("[메뉴 진입] {release=dental/news}")));

        // Updating the user identifier logs the id and a logged-in flag under the Crashlytics tag.
        com.evtevia.denple.android.apps.analysis.EventTrackingTools.instance().updateUserIdentifier(main, USER, "Kim Denple");
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream().anyMatch(l -> l.msg.equals("userIdentifier = " + USER)));
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream().anyMatch(l -> l.msg.equals("LOGGED_IN = true")));
    }
}
