/*
 * Checks the login, settings, version and event screens through their views, reached as a user
 * would reach them, with the app's event bus watched by a registered Receiver. Login is opened
 * from main through the login confirm dialog, and once the stub server accepts the credentials the
 * login screen must post the dialog's packet back unchanged. The event tests call the
 * WebViewClient and the JavaScript interface directly to check link routing, the SSL dialog, the
 * login fill and which pages may hand over a login. Values are written through AccountMgr and
 * SettingMgr before a screen launches and read back after clicks to check what was saved.
 */
package com.evtevia.denple.android.apps;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v14.preference.SwitchPreference;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evtevia.denple.android.apps.activity.ActEvent;
import com.evtevia.denple.android.apps.activity.ActLogin;
import com.evtevia.denple.android.apps.activity.ActMain;
import com.evtevia.denple.android.apps.activity.ActSetting;
import com.evtevia.denple.android.apps.activity.ActVersion;
import com.evtevia.denple.android.apps.dialog.DlgFactory;
import com.evtevia.denple.android.apps.pref.AccountMgr;
import com.evtevia.denple.android.apps.pref.SettingMgr;
import com.evtevia.denple.android.apps.utill.event.annotations.BrodCastEvent;
import com.evtevia.denple.android.apps.utill.event.impl.BrodCastPacket;
import com.evtevia.denple.android.apps.utill.event.impl.MagnetEvent;
import com.evtevia.denple.android.apps.utill.utill.DeviceUtil;
import com.evtevia.denple.api.APIConfig;
import com.evtevia.denple.api.DenpleWeb;
import com.evtevia.denple.host.DenpleHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 8 to 11: the login, settings, version and event screens, with the login's error paths.
 */
public class LoginSettingsEventTest extends AppTestBase {

    /**
     * A screen registered for app events, as the app's receivers are.
     */
    public static class Receiver {
        /**
         * Only the latest packet is kept; null means nothing was delivered since registration.
         */
        BrodCastPacket last;

        @BrodCastEvent
        public void onEvent(BrodCastPacket packet) {
            last = packet;
        }
    }

    private static ActLogin openLogin(Receiver receiver) {
        ActMain main = startMain();
        // Registering before the dialog lets the receiver see the packet the login screen posts
        // after success.
        MagnetEvent.getInstance().register(receiver);
        Bundle body = new Bundle();
        body.putString("KEY_URL", "http://127.0.0.1:" + SERVER.port() + "/dsp/members");
        // Event 1000, action AFTER_LOGIN and the body URL are the three values the login test
        // expects to come back unchanged.
        DlgFactory.createLoginConfirmDialog(main, new BrodCastPacket().setEvent(1000).setAction("AFTER_LOGIN").setBody(body)).show();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(DenpleHost.runUntil(() -> DenpleHost.front() instanceof ActLogin));
        return (ActLogin) DenpleHost.front();
    }

    private static void type(ActLogin login, String id, String password) {
        ((EditText) login.findViewById(R.id.etId)).setText(id);
        ((EditText) login.findViewById(R.id.etPw)).setText(password);
        // Idling runs the screen's input checks at once; a server answer may come later, so
        // callers wait for it themselves.
        login.findViewById(R.id.btnLogin).performClick();
        DenpleHost.idle();
    }

    private static void clickBack(Toolbar toolbar) {
        // The navigation button is found by type, as the toolbar's ImageButton child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    @Test
    public void loginScreenLogsInPostsTheCallersPacketAndRegistersTheToken() {
        Receiver receiver = new Receiver();
        ActLogin login = openLogin(receiver);
        // The login button starts disabled, before any text is typed.
        assertFalse(login.findViewById(R.id.btnLogin).isEnabled());
        type(login, USER, PASSWORD);
        // Waiting on event type 1000 ignores any other packet that may reach the receiver first.
        assertTrue(DenpleHost.runUntil(() -> receiver.last != null && receiver.last.getEventType() == 1000));
        assertEquals("AFTER_LOGIN", receiver.last.getAction());
        assertEquals("http://127.0.0.1:" + SERVER.port() + "/dsp/members", receiver.last.getBody().getString("KEY_URL"));
        assertEquals(login.getString(R.string.login_success_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(AccountMgr.instance(login).isLoggedIn());
        assertEquals(USER, AccountMgr.instance(login).getMemberUserNm());
        // A non-null auth token shows that the login stored the server's token in APIConfig.
        assertNotNull(APIConfig.getAuthToken());
        assertTrue(login.isFinishing());
        // Push registration is still pending when the screen finishes, so it is waited for; the
        // stub's recorded strings are searched for the memberId field with this user.
        assertTrue(DenpleHost.runUntil(() -> SERVER.pushRegistrations().values().stream().anyMatch(r -> r.contains("\"memberId\":\"" + USER + "\""))));
    }

    @Test
    public void loginScreenErrorPathsAndLinks() {
        Receiver receiver = new Receiver();
        ActLogin login = openLogin(receiver);
        // An empty id and an empty password each set the error text on their own field's layout.
        type(login, "", PASSWORD);
        assertEquals(login.getString(R.string.login_fail_no_input_id), ((TextInputLayout) login.findViewById(R.id.tilId)).getError());
        type(login, USER, "");
        assertEquals(login.getString(R.string.login_fail_no_input_pw), ((TextInputLayout) login.findViewById(R.id.tilPw)).getError());

        // A wrong password does reach the server, so its toast is waited for; the screen then
        // stays open, nothing is posted and the account stays logged out.
        type(login, USER, "wrong-password");
        assertTrue(DenpleHost.runUntil(() -> login.getString(R.string.login_fail_invalid).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(AccountMgr.instance(login).isLoggedIn());
        assertNull(receiver.last);
        assertFalse(login.isFinishing());

        // The find-id and find-password links leave the app, each opening its page URL from
        // DenpleWeb.
        login.findViewById(R.id.tvFindId).performClick();
        DenpleHost.idle();
        assertEquals(Uri.parse(DenpleWeb.getFindIdPage()), DenpleHost.nextOutsideIntent().getData());
        login.findViewById(R.id.tvFindPw).performClick();
        DenpleHost.idle();
        assertEquals(Uri.parse(DenpleWeb.getFindPwPage()), DenpleHost.nextOutsideIntent().getData());
        login.findViewById(R.id.ibBack).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void settingsSwitchesAreSavedAndTheVersionRowOpensTheVersionScreen() {
        // Name and id are saved before launch, so the settings header has values to show.
        AccountMgr.instance(RuntimeEnvironment.getApplication()).setMemberUserNm("Kim Denple");
        AccountMgr.instance(RuntimeEnvironment.getApplication()).setMemberId(USER);
        ActSetting setting = DenpleHost.launch(new Intent(RuntimeEnvironment.getApplication(), ActSetting.class));
        DenpleHost.idle();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) setting.getSupportFragmentManager().findFragmentById(R.id.flMain);
        assertEquals("Kim Denple", ((TextView) setting.findViewById(R.id.tvName)).getText().toString());
        assertEquals(USER, ((TextView) setting.findViewById(R.id.tvLoginID)).getText().toString());
        // the account row rebound in place sizes the row, not the window
        RecyclerView list = fragment.getListView();
        // Without an item animator the rebind has no change animation, so the pump only waits for
        // layout.
        list.setItemAnimator(null);
        list.getAdapter().notifyItemChanged(list.getChildAdapterPosition(list.findContainingItemView(setting.findViewById(R.id.tvName))));
        pump(300);
        assertTrue(setting.getWindow().getDecorView().getLayoutParams() instanceof WindowManager.LayoutParams);
        // After the rebind the row keeps its own 72 dp height, converted with the app's
        // DeviceUtil.
        assertEquals((int) DeviceUtil.convertDpToPixel(72), list.findContainingItemView(setting.findViewById(R.id.tvName)).getLayoutParams().height);
        // The server row must stay hidden.
        assertFalse(fragment.findPreference("pref_setting_general_server").isVisible());

        SwitchPreference alarm = (SwitchPreference) fragment.findPreference("pref_setting_general_alarm");
        // Push alarm starts on; one click turns it off, and SettingMgr holds the new value right
        // away.
        assertTrue(alarm.isChecked());
        alarm.performClick();
        assertFalse(SettingMgr.instance(setting).isPushAlarm());
        SwitchPreference autoLogin = (SwitchPreference) fragment.findPreference("pref_setting_general_autologin");
        // Auto login also starts on, since one click leaves it off.
        autoLogin.performClick();
        assertFalse(SettingMgr.instance(setting).isAutoLogin());

        // The version row opens ActVersion; the toolbar's back button then finishes the settings
        // screen.
        fragment.findPreference("pref_set_version").performClick();
        assertTrue(DenpleHost.runUntil(() -> DenpleHost.front() instanceof ActVersion));
        clickBack(setting.findViewById(R.id.toolbar));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void versionScreenShowsTheServersLatestVersionAndOpensTheStore() {
        // Start-up work is idled first, before the version screen launches.
        DenpleHost.idle();
        ActVersion version = DenpleHost.launch(new Intent(RuntimeEnvironment.getApplication(), ActVersion.class));
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) version.getSupportFragmentManager().findFragmentById(R.id.flMain);
        // Rows are read by position 0, 1 and 2, so their order on the screen is part of what is
        // checked.
        Preference current = fragment.getPreferenceScreen().getPreference(0);
        Preference build = fragment.getPreferenceScreen().getPreference(1);
        Preference latest = fragment.getPreferenceScreen().getPreference(2);
        assertEquals("Version", ((Toolbar) version.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Current version", current.getTitle());
        assertEquals("2.1.0", current.getSummary());
        assertEquals("72", build.getSummary());
        // The latest version is filled in only after the server answers, so its summary is waited
        // for.
        assertTrue(DenpleHost.runUntil(() -> "2.1.0".equals(String.valueOf(latest.getSummary()))));

        DenpleHost.idle();
        version.findViewById(R.id.btnUpdate).performClick();
        assertEquals(Uri.parse("market://details?id=com.evtevia.denple.android.apps"), DenpleHost.nextOutsideIntent().getData());
    }

    @Test
    public void eventPageLoadsItsUrlHandlesLinksAndFillsTheLoginPage() {
        DenpleHost.idle();
        // An event page served by the stub, passed to the screen in the ACTION_EVENT extra.
        String url = "http://127.0.0.1:" + SERVER.port() + "/event/3";
        ActEvent event = DenpleHost.launch(new Intent(RuntimeEnvironment.getApplication(), ActEvent.class).putExtra(ActEvent.ACTION_EVENT, url));
        WebView web = webView(event, R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals(url, lastUrl(web));
        assertEquals(event.getString(R.string.menu_event), ((Toolbar) event.findViewById(R.id.toolbar)).getTitle());

        // The progress bar shows while a page loads and hides when it finishes.
        client.onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, event.findViewById(R.id.webProgress).getVisibility());
        client.onPageFinished(web, url);
        assertEquals(View.GONE, event.findViewById(R.id.webProgress).getVisibility());

        // The page's own http URL stays in the WebView; market and rtsp URLs are consumed and sent
        // outside the app with the same URI.
        assertFalse(client.shouldOverrideUrlLoading(web, url));
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=com.example.player"));
        assertEquals(Uri.parse("market://details?id=com.example.player"), DenpleHost.nextOutsideIntent().getData());
        assertTrue(client.shouldOverrideUrlLoading(web, "rtsp://127.0.0.1/live"));
        assertEquals(Uri.parse("rtsp://127.0.0.1/live"), DenpleHost.nextOutsideIntent().getData());
        // An intent: URL is parsed into the intent it describes, which takes its scheme from the
        // fragment.
        assertTrue(client.shouldOverrideUrlLoading(web, "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end"));
        assertEquals("zxing", DenpleHost.nextOutsideIntent().getScheme());
        // An http URL that merely contains rtsp in its path still loads in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(web, url + "/rtsp-guide"));
        // With checkActivities(true) no activity resolves these intents, yet the client must still
        // consume each link without throwing or finishing the screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "rtsp://127.0.0.1/live"));
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=com.example.player"));
        assertTrue(client.shouldOverrideUrlLoading(web, "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertFalse(event.isFinishing());

        boolean[] proceeded = new boolean[1];
        // A null SslError is enough here: the dialog's positive button must call proceed on the
        // handler passed in.
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override public void proceed() { proceeded[0] = true; }
        }, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DenpleHost.idle();
        assertTrue(proceeded[0]);

        // A stored member id and password make a login fill possible, but only on the app's own
        // login URL.
        AccountMgr.instance(event).setMemberId(USER);
        AccountMgr.instance(event).setPasswordInSecure("it's-secret");
        String before = lastUrl(web);
        // A page at another host's login path leaves the last URL unchanged.
        client.onPageFinished(web, "http://elsewhere.example/idp/login");
        assertEquals("another site's login page gets no stored login", before, lastUrl(web));
        client.onPageFinished(web, DenpleWeb.getloginURL());
        // Only the username is filled; the stored password never appears in the injected script.
        assertEquals("javascript: (function() {document.getElementsByName('username')[0].value= '" + USER + "';}) ();", lastUrl(web));

        Receiver receiver = new Receiver();
        // DenAOS is called directly: while the page is the app's own, onLogin posts event 1002
        // with the token under KEY_LOGIN_TKOEN_JSON and stores the password.
        MagnetEvent.getInstance().register(receiver);
        ((ActEvent.DenMainWebViewInterface) shadowOf(web).getJavascriptInterface("DenAOS")).onLogin("{\"token\":\"abc\",\"password\":\"pw\"}");
        DenpleHost.idle();
        assertEquals(1002, receiver.last.getEventType());
        assertEquals("abc", receiver.last.getBody().getString("KEY_LOGIN_TKOEN_JSON"));
        // Once a page from another host starts loading, onLogin is ignored: the last packet keeps
        // abc and the stored password stays pw.
        client.onPageStarted(web, "http://elsewhere.example/", null);
        ((ActEvent.DenMainWebViewInterface) shadowOf(web).getJavascriptInterface("DenAOS")).onLogin("{\"token\":\"evil\",\"password\":\"evil\"}");
        DenpleHost.idle();
        assertEquals("abc", receiver.last.getBody().getString("KEY_LOGIN_TKOEN_JSON"));
        assertEquals("pw", AccountMgr.instance(event).getPasswordInSecure());

        // With history to go back to, the back key is consumed and calls goBack on the WebView
        // exactly once.
        shadowOf(web).setCanGoBack(true);
        assertTrue(event.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void eventPageSkipsTheLoginFillWhenAutoLoginIsOff() {
        DenpleHost.idle();
        // With auto login off, the finished login page gets only the header-hiding script, not the
        // username fill.
        SettingMgr.instance(RuntimeEnvironment.getApplication()).setIsAutoLogin(false);
        AccountMgr.instance(RuntimeEnvironment.getApplication()).setMemberId(USER);
        ActEvent event = DenpleHost.launch(new Intent(RuntimeEnvironment.getApplication(), ActEvent.class)
                .putExtra(ActEvent.ACTION_EVENT, DenpleWeb.getloginURL()).putExtra(ActEvent.EVENT_TITLE, "Login"));
        WebView web = webView(event, R.id.webView);
        shadowOf(web).getWebViewClient().onPageFinished(web, DenpleWeb.getloginURL());
        assertEquals("javascript:headerHide()", lastUrl(web));
        // The toolbar title comes from the EVENT_TITLE extra, not from the menu_event string the
        // other event test sees.
        assertEquals("Login", ((Toolbar) event.findViewById(R.id.toolbar)).getTitle());
    }
}
