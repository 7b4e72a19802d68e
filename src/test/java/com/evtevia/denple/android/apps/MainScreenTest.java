/*
 * Drives the main screen under Robolectric against the local test server and checks what the user
 * sees. It covers the mobile site loading in the web view, the drawer following the loaded page
 * and sending clicks back to it, and the back-key order. It also covers the JavaScript bridge, the
 * pop-up window, the event popup, app events, push landings, the test panel and the navigation
 * rules. The helpers read drawer rows and the main web view, and `DenpleHost.idle` runs queued
 * work after each click or callback so the assertions see its results. Account state must be set
 * with `loggedIn` before `startMain`, because the drawer reads it while it builds.
 */
package com.evtevia.denple.android.apps;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evtevia.denple.android.apps.activity.ActEvent;
import com.evtevia.denple.android.apps.activity.ActMain;
import com.evtevia.denple.android.apps.activity.ActSetting;
import com.evtevia.denple.android.apps.activity.ActWebProcess;
import com.evtevia.denple.android.apps.controller.UIMainController;
import com.evtevia.denple.android.apps.mgr.DBHelper;
import com.evtevia.denple.android.apps.mgr.NavigationMgr;
import com.evtevia.denple.android.apps.mgr.WebAutoLogin;
import com.evtevia.denple.android.apps.mto.jsLoginMto;
import com.evtevia.denple.android.apps.pref.AccountMgr;
import com.evtevia.denple.android.apps.pref.SettingMgr;
import com.evtevia.denple.android.apps.utill.event.EventPoster;
import com.evtevia.denple.api.APIConfig;
import com.evtevia.denple.api.DenpleWeb;
import com.evtevia.denple.api.define.DenpleServerType;
import com.evtevia.denple.api.dtos.DirectoryDTO;
import com.evtevia.denple.api.model.DirectoryAppVM;
import com.evtevia.denple.host.DenpleHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3 to 7 and 16: the main screen, its drawer, the web bridge, the event popup, the app's
 * events and the test panel, with the drawer's selection rules and the push landing types.
 */
public class MainScreenTest extends AppTestBase {

    /**
     * Root of the local mobile site that every expected main-screen URL is built from, so it
     * follows whatever port the shared server took.
     */
    private static String mobile() {
        return "http://127.0.0.1:" + SERVER.port();
    }

    /**
     * Sets a token the test server issued, the login flag and the display name before any activity
     * starts. `idle` runs first so pending work has finished before these values are written.
     */
    private static void loggedIn() {
        DenpleHost.idle();
        APIConfig.setAuthToken(serverToken(USER, PASSWORD));
        AccountMgr.instance(RuntimeEnvironment.getApplication()).setLogin(true);
        AccountMgr.instance(RuntimeEnvironment.getApplication()).setMemberUserNm("Kim Denple");
    }

    private static WebView mainWeb(ActMain main) {
        return webView(main, R.id.mainWebView);
    }

    /**
     * The shadow web view loads nothing, so the page-finished callback is called by hand. Idling
     * afterwards lets the drawer selection, language check or login fill that it triggers finish
     * before the caller asserts.
     */
    private static void pageFinished(ActMain main, String url) {
        shadowOf(mainWeb(main)).getWebViewClient().onPageFinished(mainWeb(main), url);
        DenpleHost.idle();
    }

    /**
     * Row 0 is the hidden home entry, row 1 the Dental group and row 2 the lives group of the
     * saved tree.
     */
    private static View menuRow(ActMain main, int index) {
        return ((ViewGroup) main.findViewById(R.id.llMenuContainer)).getChildAt(index);
    }

    /**
     * Returns the first top-level row whose title matches, or null; tests poll this until a
     * reloaded tree shows up.
     */
    private static View rowTitled(ActMain main, String title) {
        ViewGroup rows = main.findViewById(R.id.llMenuContainer);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title(rows.getChildAt(i)).equals(title)) return rows.getChildAt(i);
        }
        return null;
    }

    /**
     * Child rows live inside the group row's `llChildContainer`, not in the top-level container.
     */
    private static View childRow(ActMain main, int group, int child) {
        return ((ViewGroup) menuRow(main, group).findViewById(R.id.llChildContainer)).getChildAt(child);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * The page reaches the app through the interface registered under the name `DenAOS`; calling
     * it here acts in place of the page's script.
     */
    private static UIMainController.DenMainWebViewInterface bridge(ActMain main) {
        return (UIMainController.DenMainWebViewInterface) shadowOf(mainWeb(main)).getJavascriptInterface("DenAOS");
    }

    private static void click(ActMain main, int id) {
        main.findViewById(id).performClick();
        DenpleHost.idle();
    }

    /**
     * The hidden home row must come first, or every index the other tests use would shift by one.
     */
    @Test
    public void mainShowsTheMobileSiteAndTheDrawerFollowsThePageAndOpensMenus() {
        ActMain main = startMain();
        assertEquals(mobile(), lastUrl(mainWeb(main)));
        // home (hidden) plus the saved tree
        assertEquals(View.GONE, menuRow(main, 0).findViewById(R.id.rlItemContainer).getVisibility());
        assertEquals("Dental", title(menuRow(main, 1)));
        assertEquals("News", title(childRow(main, 1, 0)));

        // A finished page at lives/meeting selects both the lives group and its first child, and
        // it clears the selection left on the Dental child.
        pageFinished(main, mobile() + "/dsp/lives/meeting");
        assertTrue(menuRow(main, 2).findViewById(R.id.tvTitle).isSelected());
        assertTrue(childRow(main, 2, 0).findViewById(R.id.tvTitle).isSelected());
        assertFalse(childRow(main, 1, 0).findViewById(R.id.tvTitle).isSelected());

        // Groups start open, so the first header click hides the children and the second shows
        // them again.
        View dental = menuRow(main, 1);
        dental.findViewById(R.id.rlItemContainer).performClick();
        assertEquals(View.GONE, dental.findViewById(R.id.llChildContainer).getVisibility());
        dental.findViewById(R.id.rlItemContainer).performClick();
        assertEquals(View.VISIBLE, dental.findViewById(R.id.llChildContainer).getVisibility());

        // A child click does not load a full URL; it asks the page to navigate through
        // `$.directUrl` with the site path.
        childRow(main, 1, 0).findViewById(R.id.menu_item).performClick();
        DenpleHost.idle();
        assertEquals("javascript:$.directUrl('/dsp/dental/news')", lastUrl(mainWeb(main)));
    }

    @Test
    public void backClosesTheDrawerThenGoesBackThenHomeThenNeedsTwoPresses() {
        ActMain main = startMain();
        pageFinished(main, mobile() + "/dsp/dental/news");
        DrawerLayout drawer = main.findViewById(R.id.dlMain);
        // The open drawer is handled first: back closes it, and `settle` lets the closing
        // animation end before the check.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // With history available, back goes back in the web view instead of leaving.
        shadowOf(mainWeb(main)).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(mainWeb(main)).getGoBackInvocations());

        // Without history, on a page other than the root, back reloads the site root.
        shadowOf(mainWeb(main)).setCanGoBack(false);
        main.onBackPressed();
        assertEquals(mobile(), lastUrl(mainWeb(main)));

        // Only on the root page does back show the exit toast, and only a second press finishes
        // the activity.
        pageFinished(main, mobile() + "/dsp/");
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.exit_on_backpress), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerAccountRowsLoggedOutOpenTheLoginPage() {
        // Logged out, the alarm count is hidden and the login row opens the login page with
        // returnUrl `/dsp`.
        ActMain main = startMain();
        assertEquals(View.GONE, main.findViewById(R.id.tvAlarmCount).getVisibility());
        click(main, R.id.llLogin);
        assertEquals(DenpleWeb.getloginURL() + "?returnUrl=/dsp", lastUrl(mainWeb(main)));
        AccountMgr.instance(main).setMemberId(USER);
        // A stored member id is filled in only when the finished page is the app's own login URL.
        // A login path on another host leaves the last URL as the login page, with no fill script.
        pageFinished(main, "http://elsewhere.example/idp/login");
        assertEquals("another site's login page gets no stored login", DenpleWeb.getloginURL() + "?returnUrl=/dsp", lastUrl(mainWeb(main)));
        pageFinished(main, DenpleWeb.getloginURL() + "?returnUrl=/dsp");
        assertEquals("javascript: (function() {document.getElementsByName('username')[0].value= '" + USER + "';}) ();", lastUrl(mainWeb(main)));
        click(main, R.id.llMyDenple);
        assertEquals("javascript:$.directUrl('/dsp/members/watch-history')", lastUrl(mainWeb(main)));
        click(main, R.id.llNotice);
        assertEquals("javascript:$.directUrl('/dsp/supports')", lastUrl(mainWeb(main)));
        // Logged out, the alarm row opens the login page instead of the notification list.
        click(main, R.id.llAlarm);
        assertEquals(DenpleWeb.getloginURL() + "?returnUrl=/dsp", lastUrl(mainWeb(main)));
    }

    @Test
    public void drawerAccountRowsLoggedInShowTheCountAndLogOut() {
        loggedIn();
        ActMain main = startMain();
        // The count arrives asynchronously, so the test polls until the view is shown; the test
        // server reports 2.
        assertTrue(DenpleHost.runUntil(() -> main.findViewById(R.id.tvAlarmCount).getVisibility() == View.VISIBLE));
        assertEquals("2", ((TextView) main.findViewById(R.id.tvAlarmCount)).getText().toString());
        assertEquals("Kim Denple", ((TextView) main.findViewById(R.id.tvUserId)).getText().toString());

        click(main, R.id.ibSetting);
        assertEquals(ActSetting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.llAlarm);
        assertEquals("javascript:$.directUrl('/dsp/members/notification')", lastUrl(mainWeb(main)));

        // Logging out needs the confirm dialog's positive button. It clears the login flag, sets
        // the token to an empty string, loads the logout URL and hides the settings button.
        click(main, R.id.llLogin);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DenpleHost.idle();
        assertFalse(AccountMgr.instance(main).isLoggedIn());
        assertEquals("", APIConfig.getAuthToken());
        assertEquals(DenpleWeb.getLogoutUrl(), lastUrl(mainWeb(main)));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ibSetting).getVisibility());
    }

    @Test
    public void webBridgeLogsInWithTheServerAndRegistersThePushToken() {
        ActMain main = startMain();
        String token = serverToken(USER, PASSWORD);
        WebViewClient client = shadowOf(mainWeb(main)).getWebViewClient();
        // The bridge checks the page that started loading last. A login sent while a page outside
        // the login URL is loading changes neither the login flag nor the stored password, and
        // `pump(300)` gives any async work time to run before the check.
        client.onPageStarted(mainWeb(main), "http://elsewhere.example/", null);
        bridge(main).onLogin("{\"token\":\"" + token + "\",\"password\":\"evil\"}");
        pump(300);
        assertFalse(AccountMgr.instance(main).isLoggedIn());
        assertNotEquals("evil", AccountMgr.instance(main).getPasswordInSecure());
        // Once the login URL has started, the same call stores the member id, the token and the
        // password, then fetches the user name. After that, the push token is registered on the
        // server with this member id.
        client.onPageStarted(mainWeb(main), DenpleWeb.getloginURL(), null);
        bridge(main).onLogin("{\"token\":\"" + token + "\",\"password\":\"" + PASSWORD + "\"}");
        assertTrue(DenpleHost.runUntil(() -> AccountMgr.instance(main).isLoggedIn()
                && "Kim Denple".equals(((TextView) main.findViewById(R.id.tvUserId)).getText().toString())));
        assertEquals(USER, AccountMgr.instance(main).getMemberId());
        assertEquals(token, APIConfig.getAuthToken());
        assertEquals(PASSWORD, AccountMgr.instance(main).getPasswordInSecure());
        assertTrue(DenpleHost.runUntil(() -> SERVER.pushRegistrations().values().stream().anyMatch(r -> r.contains("\"memberId\":\"" + USER + "\""))));

        // `removeToken` from the page logs the app out.
        bridge(main).removeToken();
        DenpleHost.idle();
        assertFalse(AccountMgr.instance(main).isLoggedIn());
    }

    @Test
    public void webBridgeOpensDrawerSharePagesAndNewTabs() {
        ActMain main = startMain();
        pageFinished(main, mobile() + "/dsp/");
        // `onDrawer` opens the drawer; `settle` ends the opening animation before the check.
        bridge(main).onDrawer();
        DenpleHost.idle();
        settle((DrawerLayout) main.findViewById(R.id.dlMain));
        assertTrue(((DrawerLayout) main.findViewById(R.id.dlMain)).isDrawerOpen(GravityCompat.START));

        // A share of this type opens `ActWebProcess`, whose content view holds a web view loading
        // the share URL.
        bridge(main).share("{\"shareType\":\"facebook\",\"shareUrl\":\"https://facebook.example/share?u=1\"}");
        assertTrue(DenpleHost.runUntil(() -> DenpleHost.front() instanceof ActWebProcess));
        ViewGroup shareContent = DenpleHost.front().findViewById(android.R.id.content);
        assertEquals("https://facebook.example/share?u=1", lastUrl((WebView) shareContent.getChildAt(0)));

        // A share of this type leaves the app with a market URI for the named package, whatever
        // the share URL is.
        bridge(main).share("{\"shareType\":\"band\",\"shareUrl\":\"" + mobile() + "/dsp/x\"}");
        Intent market = DenpleHost.nextOutsideIntent();
        assertEquals(Uri.parse("market://details?id=com.nhn.android.band"), market.getData());

        // `newTab` opens `ActEvent` with the given URL in its web view.
        bridge(main).newTab("{\"title\":\"Seminar\",\"url\":\"" + mobile() + "/event/1\"}");
        assertTrue(DenpleHost.runUntil(() -> DenpleHost.front() instanceof ActEvent));
        assertEquals(mobile() + "/event/1", lastUrl(webView(DenpleHost.front(), R.id.webView)));
    }

    @Test
    public void linksThatNoInstalledAppOpensLeaveTheMainScreenAndItsPopupUp() {
        ActMain main = startMain();
        WebView web = mainWeb(main);
        // `onCreateWindow` needs a message whose obj is a `WebViewTransport`. The app shows the
        // new window as a web view inside a dialog, and the first child of its content is that web
        // view.
        Message window = Message.obtain(new Handler(Looper.getMainLooper()));
        window.obj = web.new WebViewTransport();
        assertTrue(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, window));
        WebView popup = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        WebViewClient popupClient = shadowOf(popup).getWebViewClient();
        // An http URL that only mentions rtsp in its path is not taken over by the popup.
        assertFalse(popupClient.shouldOverrideUrlLoading(popup, mobile() + "/dsp/rtsp-guide"));

        // With activity checks on, Robolectric throws when no activity resolves an intent. The
        // rtsp links are still taken over by both clients, and the popup stays up while main keeps
        // running.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "rtsp://127.0.0.1/live"));
        assertTrue(popupClient.shouldOverrideUrlLoading(popup, "rtsp://127.0.0.1/live"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void languageCookieChangeReloadsTheLanguagePackageAndTree() {
        ActMain main = startMain();
        assertEquals("en", AccountMgr.instance(main).getLang());
        // An empty cookie is set before the language cookie, so the reader has to skip it to find
        // `lang`.
        CookieManager.getInstance().setCookie(mobile(), "empty=");
        CookieManager.getInstance().setCookie(mobile(), "lang=ko");
        com.evtevia.denple.android.apps.utill.utill.CookieMgrToolKit.printCookies(mobile(), "cookies");
        // The language cookie is read on page finish. Switching to ko reloads the Korean language
        // package and menu tree, which the test waits for by polling for a Korean title.
        pageFinished(main, mobile() + "/dsp/");
        assertTrue(DenpleHost.runUntil(() -> rowTitled(main, "덴탈") != null));
        assertEquals("ko", AccountMgr.instance(main).getLang());
        assertEquals("로그인", DBHelper.instance(main).getLangPackage().getText_login());
    }

    @Test
    public void eventPopupLandsInActEventAndNotTodayIsKept() throws Exception {
        // The alert is a JSON string inside the remote-config JSON, so its quotes are escaped
        // twice. Land type 3 sends the positive button to `ActEvent` with the alert's title in the
        // toolbar.
        String alert = "{\\\"type\\\":\\\"text\\\",\\\"title\\\":\\\"Seminar\\\",\\\"content\\\":\\\"Join us\\\",\\\"noMoreView\\\":true,"
                + "\\\"buttonP\\\":\\\"Go\\\",\\\"buttonN\\\":\\\"Close\\\",\\\"landType\\\":\\\"3\\\",\\\"landUrl\\\":\\\"" + mobile() + "/event/2\\\"}";
        useRemoteConfig("{\"remoteConfig_on\":true,\"eventAlert_visible\":true,\"eventAlert_json\":\"" + alert + "\"}");
        ActMain main = startMain();
        assertTrue(DenpleHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(DenpleHost.runUntil(() -> DenpleHost.front() instanceof ActEvent));
        assertEquals(mobile() + "/event/2", lastUrl(webView(DenpleHost.front(), R.id.webView)));
        assertEquals("Seminar", ((android.support.v7.widget.Toolbar) DenpleHost.front().findViewById(R.id.toolbar)).getTitle());

        // A second launch shows the popup again; its neutral button records the not-today choice.
        ActMain again = DenpleHost.launch(new Intent(main, ActMain.class));
        assertTrue(DenpleHost.runUntil(() -> ShadowDialog.getLatestDialog() != popup && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        DenpleHost.idle();
        assertNotNull(SettingMgr.instance(again).isTodayPopup());
        Dialog last = ShadowDialog.getLatestDialog();
        // `runUntil(() -> false)` only ends at its limit, so any delayed popup from the third
        // launch would have appeared by then.
        DenpleHost.launch(new Intent(main, ActMain.class));
        DenpleHost.runUntil(() -> false);
        assertEquals("not shown again today", last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void appEventsReachTheMainScreen() {
        ActMain main = startMain();
        // A full URL is loaded as is, while a path goes through `$.directUrl`.
        EventPoster.mainWebViewLoadUrl(mobile() + "/dsp/events");
        DenpleHost.idle();
        assertEquals(mobile() + "/dsp/events", lastUrl(mainWeb(main)));
        EventPoster.mainWebViewDirectURL("/dsp/lives");
        DenpleHost.idle();
        assertEquals("javascript:$.directUrl('/dsp/lives')", lastUrl(mainWeb(main)));

        // A country change reloads the tree; the test server's China tree has a "Dental China"
        // row.
        EventPoster.updateCountryChange(700, "CN");
        assertTrue(DenpleHost.runUntil(() -> rowTitled(main, "Dental China") != null));

        // The not-found view and dialog appear only once both networks are reported down; Wi-Fi
        // coming back alone hides the view.
        EventPoster.networkChange("NETWORK_WIFI_STATE", false);
        EventPoster.networkChange("NETWORK_MOBILE_STATE", false);
        DenpleHost.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llNotFoundView).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        EventPoster.networkChange("NETWORK_WIFI_STATE", true);
        DenpleHost.idle();
        assertEquals(View.GONE, main.findViewById(R.id.llNotFoundView).getVisibility());

        // A token posted with the login-success event logs the app in asynchronously.
        EventPoster.eventMainLoginSuccessUpdateUI(serverToken(USER, PASSWORD));
        assertTrue(DenpleHost.runUntil(() -> AccountMgr.instance(main).isLoggedIn()));
    }

    @Test
    public void pushLandingTypesOfALinkHandedToMain() {
        String target = mobile() + "/dsp/lives/meeting";
        // Landing type 1 loads the target in main, 2 hands it to an outside view intent, and 3
        // opens `ActEvent`.
        ActMain inApp = DenpleHost.launch(pushIntent("1", target, false));
        assertEquals(target, lastUrl(mainWeb(inApp)));

        DenpleHost.launch(pushIntent("2", target, false));
        assertEquals(Uri.parse(target), DenpleHost.nextOutsideIntent().getData());

        DenpleHost.launch(pushIntent("3", target, false));
        assertTrue(DenpleHost.runUntil(() -> DenpleHost.front() instanceof ActEvent));

        // When the push requires login, main loads the login page with the raw target as
        // returnUrl.
        ActMain login = DenpleHost.launch(pushIntent("1", target, true));
        assertEquals(DenpleWeb.getloginURL() + "?returnUrl=" + target, lastUrl(mainWeb(login)));
    }

    private static Intent pushIntent(String landingType, String target, boolean requireLogin) {
        DenpleHost.idle();
        DBHelper.instance(RuntimeEnvironment.getApplication()).saveAppVMs(new java.util.ArrayList<>());
        Bundle extras = new Bundle();
        extras.putParcelable("KEY_EXTRA_PUSH", new com.evtevia.denple.android.apps.model.OuterAppData(Uri.parse(
                "denple://ACTION_PUSH_HYBRID?landingType=" + landingType + "&targetUrl=" + Uri.encode(target)
                        + "&requireLoginPage=" + requireLogin + "&title=Live")));
        return new Intent(RuntimeEnvironment.getApplication(), ActMain.class).putExtras(extras);
    }

    @Test
    public void testPanelChangesServerLanguageAndSelectionAndOpensTestPages() {
        ActMain main = startMain();
        // The language test button switches the tree to Korean; `pump(500)` lets the remaining
        // reload work finish.
        click(main, R.id.btnLangChangeTest2);
        assertTrue(DenpleHost.runUntil(() -> rowTitled(main, "라이브") != null));
        pump(500);

        // `selectTest` selects the lives group and its first child, and leaves the Dental group
        // unselected.
        click(main, R.id.selectTest);
        View lives = rowTitled(main, "라이브");
        assertTrue(lives.findViewById(R.id.tvTitle).isSelected());
        assertTrue(((ViewGroup) lives.findViewById(R.id.llChildContainer)).getChildAt(0).findViewById(R.id.tvTitle).isSelected());
        assertFalse(rowTitled(main, "덴탈").findViewById(R.id.tvTitle).isSelected());

        // Each script test button loads a fixed local page, not one under the site root.
        click(main, R.id.beomScriptTest);
        assertEquals("http://127.0.0.1:8080/root/devuser/androidinterface", lastUrl(mainWeb(main)));
        click(main, R.id.ysScriptTest);
        assertEquals("http://127.0.0.1:9870/dsp", lastUrl(mainWeb(main)));

        // Picking item 2 in the server dialog saves DEV and kills the process. The kill record is
        // cleared afterwards so later tests do not see it.
        click(main, R.id.btnServerType);
        AlertDialog servers = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(servers.getListView()).performItemClick(2);
        DenpleHost.runUntil(() -> ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(DenpleServerType.DEV, DenpleServerType.getCurrentServerType(main));
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void webAutoLoginFillsTheLoginPageAndReportsTheToken() throws Exception {
        ActMain main = startMain();
        jsLoginMto[] result = new jsLoginMto[1];
        // `WebAutoLogin` drives its own web view, read from the private field `denWebView`.
        // `login` loads the login page, and a finished login page triggers a click on `btn_login`.
        WebAutoLogin autoLogin = new WebAutoLogin(main);
        autoLogin.login(USER, PASSWORD, mto -> result[0] = mto);
        Field field = WebAutoLogin.class.getDeclaredField("denWebView");
        field.setAccessible(true);
        WebView web = (WebView) field.get(autoLogin);
        assertEquals(DenpleWeb.getloginURL(), lastUrl(web));
        shadowOf(web).getWebViewClient().onPageFinished(web, DenpleWeb.getloginURL());
        DenpleHost.idle();
        assertEquals("javascript:(function(){document.getElementById('btn_login').click();})()", lastUrl(web));
        Object bridge = shadowOf(web).getJavascriptInterface("DenAOS");
        // Only the first token after a login call is reported, so t1 stays when t2 follows.
        bridge.getClass().getMethod("onLogin", String.class).invoke(bridge, "{\"token\":\"t1\"}");
        bridge.getClass().getMethod("onLogin", String.class).invoke(bridge, "{\"token\":\"t2\"}");
        assertEquals("t1", result[0].getToken());

        // A finished login page on another host injects nothing, so the last URL is still the
        // click script.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://idp.elsewhere.example/idp/login");
        DenpleHost.idle();
        assertEquals("javascript:(function(){document.getElementById('btn_login').click();})()", lastUrl(web));

        // The overload that takes a return path puts it in the returnUrl query intact. A new login
        // call reports the next token again.
        autoLogin.login("/dsp/members?tab=1&sort=new", USER, PASSWORD, mto -> result[0] = mto);
        assertEquals("/dsp/members?tab=1&sort=new", Uri.parse(lastUrl(web)).getQueryParameter("returnUrl"));
        bridge.getClass().getMethod("onLogin", String.class).invoke(bridge, "{\"token\":\"t3\"}");
        assertEquals("t3", result[0].getToken());
    }

    @Test
    public void navigationRulesFindAndOpenGroups() throws Exception {
        ActMain main = startMain();
        // The drawer's `NavigationMgr` is reached by reflection through `ActMain.mController`.
        Field mgrField = UIMainController.class.getDeclaredField("mNavigationMgr");
        mgrField.setAccessible(true);
        Field controllerField = ActMain.class.getDeclaredField("mController");
        controllerField.setAccessible(true);
        NavigationMgr nav = (NavigationMgr) mgrField.get(controllerField.get(main));

        // An unknown id yields an item with id EMPT rather than null. Menu ids join path parts
        // with '-', where url paths use '/'.
        assertEquals("EMPT", nav.findByMenuId("nothing").getId());
        assertEquals("dental", nav.findByMenuId("dental").getId());
        assertEquals("lives/meeting", nav.findByMenuId("lives-meeting").getUrlPath());
        DirectoryDTO meeting = nav.findChildMenu("lives-meeting");
        assertEquals("lives/meeting", meeting.getUrlPath());

        nav.setSelected("lives-meeting");
        assertEquals("lives-meeting", nav.getSelectedMenu().getId());
        // Selecting an unknown id falls back to the home entry.
        nav.setSelected("nothing");
        assertEquals("home", nav.getSelectedMenu().getId());

        View lives = menuRow(main, 2);
        // The header click closes lives, and `setGroupOpen(..., false)` then returns false and
        // leaves it closed; opening it shows the children again.
        lives.findViewById(R.id.rlItemContainer).performClick();
        assertEquals(View.GONE, lives.findViewById(R.id.llChildContainer).getVisibility());
        assertFalse(nav.setGroupOpen("lives", false));
        assertEquals(View.GONE, lives.findViewById(R.id.llChildContainer).getVisibility());
        nav.setGroupOpen("lives", true);
        assertEquals(View.VISIBLE, lives.findViewById(R.id.llChildContainer).getVisibility());

        // a group without a url path, added to the list the drawer hands out
        DirectoryDTO bare = new DirectoryDTO();
        bare.setId("bare");
        bare.setName("Bare");
        bare.setGroup(true);
        bare.setExpandable(true);
        DirectoryAppVM vm = new DirectoryAppVM();
        vm.setDirectory(bare);
        vm.setSubDirectorys(new java.util.ArrayList<>());
        int rows = ((ViewGroup) main.findViewById(R.id.llMenuContainer)).getChildCount();
        java.util.ArrayList<DirectoryAppVM> list = nav.getList();
        list.add(vm);
        // `update` with the edited list rebuilds the rows, adding one for the bare group at the
        // end. Row 2 stays lives, so `setSelectAutoOpen` by url path still selects it.
        // `setGroupOpenUrlPath` with an unknown path returns false.
        nav.update(list);
        assertEquals(rows + 1, ((ViewGroup) main.findViewById(R.id.llMenuContainer)).getChildCount());
        nav.setSelectAutoOpen("lives/meeting");
        assertTrue(menuRow(main, 2).findViewById(R.id.tvTitle).isSelected());
        assertFalse(nav.setGroupOpenUrlPath("nothing", true));
    }
}
