/*
 * Drives the app from its launcher intent through the intro activity to the main screen, against
 * the shared stub server. Each test then checks what the intro leaves behind: API and web URLs,
 * the notification channel, the event trackers, the saved language and directory tree, and the
 * extras that main receives. The intro's server calls finish asynchronously, so tests launch
 * through DenpleHost and then wait with runUntil for the front activity or a dialog to change.
 * Storage permission is granted before each launch except in the test of its denial, and the base
 * class resets the singletons after every test.
 */
package com.evtevia.denple.android.apps;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.evtevia.denple.android.apps.activity.ActIntro;
import com.evtevia.denple.android.apps.activity.ActMain;
import com.evtevia.denple.android.apps.analysis.EventTrackingTools;
import com.evtevia.denple.android.apps.datamodel.IntroModel;
import com.evtevia.denple.android.apps.mgr.DBHelper;
import com.evtevia.denple.android.apps.model.OuterAppData;
import com.evtevia.denple.android.apps.pref.AccountMgr;
import com.evtevia.denple.api.DenpleApi;
import com.evtevia.denple.api.dtos.DirectoryDTO;
import com.evtevia.denple.api.model.DirectoryAppVM;
import com.evtevia.denple.host.DenpleHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 and 2: the app's start and the intro, with the intro's version check, tree rules and
 * error paths.
 */
public class AppStartIntroTest extends AppTestBase {

    @Test
    public void appStartMovesTheServerUrlsToRemoteConfigAndSetsUpTheServices() {
        // No activity is launched here; idling the host only lets the application's start-up work
        // finish before its results are read.
        DenpleHost.idle();
        assertEquals(SERVER.baseUrl(), DenpleApi.instance().getServerType().getApiUrl());
        assertEquals(SERVER.baseUrl(), DenpleApi.instance().retrofit().baseUrl().toString());
        // The mobile web URL is the stub's scheme, host and port alone, without the trailing slash
        // that the API base URL carries.
        assertEquals("http://127.0.0.1:" + SERVER.port(), DenpleApi.instance().getServerType().getMobileWebUrl());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The channel id is the literal "channel", so renaming the channel in start-up code fails
        // this check.
        assertNotNull(nm.getNotificationChannel("channel"));
        for (String tracker : new String[]{EventTrackingTools.TRACKER_FABRIC, EventTrackingTools.TRACKER_FLURRY,
                EventTrackingTools.TRACKER_ADBRIX, EventTrackingTools.TRACKER_FIREBASE}) {
            // The tracker name is the assertion message, so a failure names the one of the four
            // that start-up did not register.
            assertNotNull(tracker, EventTrackingTools.instance().getEventTracker(tracker));
        }
    }

    /**
     * The ko qualifier runs the app under a Korean locale, which the intro must store as the
     * account language and use to choose the language package.
     */
    @Test
    @Config(qualifiers = "ko")
    public void introSavesLanguageAndSortedTreeThenOpensMain() {
        ActMain main = startMain();
        assertTrue(DenpleHost.front().isFinishing() || main != null);
        // The login text is read from the package saved in DBHelper, not from string resources, so
        // this checks that the package for the stored language was saved.
        assertEquals("ko", AccountMgr.instance(main).getLang());
        assertEquals("로그인", DBHelper.instance(main).getLangPackage().getText_login());
        // NAV_REQ_SUCCESS tells main that the tree came from the server; the ja test below gets
        // NAV_FAIL_UNKOWN for the same extra.
        assertEquals(ActIntro.NAV_REQ_SUCCESS, main.getIntent().getIntExtra(ActIntro.KEY_NAV_INIT_STATE, 0));

        // Expected top-level order: dental, lives, events.
        List<DirectoryAppVM> tree = DBHelper.instance(main).getAppVMs();
        assertEquals("dental", tree.get(0).getDirectory().getId());
        assertEquals("lives", tree.get(1).getDirectory().getId());
        assertEquals("events", tree.get(2).getDirectory().getId());
        List<DirectoryDTO> dental = tree.get(0).getSubDirectorys();
        // sorted by display order, and only the LNB entries
        assertEquals(2, dental.size());
        assertEquals("dental-news", dental.get(0).getId());
        assertEquals("dental-lectures", dental.get(1).getId());
        // Expandable follows LNB entries: dental has two, events has none.
        assertTrue(tree.get(0).getDirectory().isExpandable());
        assertFalse("a group without LNB entries is not expandable", tree.get(2).getDirectory().isExpandable());
    }

    /**
     * Under the ja qualifier there is no server tree, so the intro falls back to the tree bundled
     * in assets, still opens main, and reports NAV_FAIL_UNKOWN.
     */
    @Test
    @Config(qualifiers = "ja")
    public void introFallsBackToTheAssetsTreeWhenTheServerHasNone() {
        ActMain main = startMain();
        assertEquals(ActIntro.NAV_FAIL_UNKOWN, main.getIntent().getIntExtra(ActIntro.KEY_NAV_INIT_STATE, 0));
        ArrayList<DirectoryAppVM> tree = DBHelper.instance(main).getAppVMs();
        assertEquals("dental", tree.get(0).getDirectory().getId());
        assertEquals(2, tree.get(0).getSubDirectorys().size());

        // failures reach the callers once, with null
        List<Object> appInfo = new ArrayList<>();
        // Each callback is a list's add method, so every delivery is recorded, a null included.
        new IntroModel().getAppinfoByServiceId("NOTHING", appInfo::add);
        List<Object> trees = new ArrayList<>();
        new IntroModel().requstNav2DeptTree("DENPLE", "de", trees::add);
        // First wait until both callbacks have fired, then pump half a second more so that a late
        // second delivery would also land in the lists before they are compared.
        assertTrue(DenpleHost.runUntil(() -> !appInfo.isEmpty() && !trees.isEmpty()));
        pump(500);
        // singletonList(null) requires exactly one call, with null; a second call or a non-null
        // value fails the check.
        assertEquals(java.util.Collections.singletonList(null), appInfo);
        assertEquals("a failed sub-directory request", java.util.Collections.singletonList(null), trees);
    }

    @Test
    public void deniedStoragePermissionClosesTheIntro() {
        // Without grantStoragePermission the latest dialog is the denial notice, and its positive
        // button must finish the intro.
        ActIntro intro = DenpleHost.launch(launcherIntent());
        Dialog denied = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) denied).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DenpleHost.idle();
        assertTrue(intro.isFinishing());
        // Null here means the intro never started main or any other activity.
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void newerVersionOnTheServerShowsTheSoftUpdateDialogThatOpensTheStore() {
        // The shadow package manager's info is mutable, so the installed versionName can change
        // between launches without reinstalling.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The version screen test shows the server's latest as 2.1.0, so 10.0.0 is ahead of it and
        // the intro goes on with no dialog.
        installed.versionName = "10.0.0";
        DenpleHost.grantStoragePermission();
        DenpleHost.launch(launcherIntent());
        assertTrue("a newer install goes on without the dialog", DenpleHost.runUntil(() -> DenpleHost.front() instanceof ActMain));
        assertNull(ShadowDialog.getLatestDialog());

        // 2.0.9 is below 2.1.0, so the same launch path now stops on the update dialog.
        installed.versionName = "2.0.9";
        ActIntro intro = DenpleHost.launch(launcherIntent());
        assertTrue(DenpleHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        android.support.v7.app.AlertDialog update = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // A visible negative button marks the update as soft: the user may skip it.
        assertEquals(View.VISIBLE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] store = new Intent[1];
        // A one-element array carries the found intent out of the lambda, which cannot assign a
        // local variable.
        DenpleHost.runUntil(() -> (store[0] = DenpleHost.nextOutsideIntent()) != null);
        assertEquals(Uri.parse("market://details?id=com.evtevia.denple.android.apps"), store[0].getData());
    }

    @Test
    public void launchLinksAreHandedOnToMain() {
        // The hybrid link carries its target URL encoded in the query; main must receive it
        // decoded, inside the OuterAppData stored under KEY_EXTRA_PUSH.
        DenpleHost.grantStoragePermission();
        Intent link = launcherIntent().setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("denple://ACTION_PUSH_HYBRID?landingType=1&targetUrl=" + Uri.encode(SERVER.baseUrl() + "dsp/lives/meeting") + "&requireLoginPage=false&title=Live"));
        ActIntro intro = DenpleHost.launch(link);
        assertTrue(DenpleHost.runUntil(() -> DenpleHost.front() instanceof ActMain));
        Bundle extras = DenpleHost.front().getIntent().getExtras();
        OuterAppData data = extras.getParcelable("KEY_EXTRA_PUSH");
        assertEquals("ACTION_PUSH_HYBRID", data.getAction());
        assertEquals(SERVER.baseUrl() + "dsp/lives/meeting", data.getTargetUrl());
        // The intro finishes once it has handed the link on.
        assertTrue(intro.isFinishing());

        // A link with another scheme is not parsed: main gets the whole URI string as
        // KEY_EXTRA_DATA.
        Intent kollus = launcherIntent().setAction(Intent.ACTION_VIEW).setData(Uri.parse("kollus://play?contentUrl=x"));
        DenpleHost.launch(kollus);
        // The wait also checks the extra, because the front activity may still be the ActMain from
        // the first launch.
        assertTrue(DenpleHost.runUntil(() -> DenpleHost.front() instanceof ActMain
                && DenpleHost.front().getIntent().getStringExtra("KEY_EXTRA_DATA") != null));
        assertEquals("kollus://play?contentUrl=x", DenpleHost.front().getIntent().getStringExtra("KEY_EXTRA_DATA"));
    }
}
