/*
 * Runs the API library against a stub server and pins rules that other code depends on. Requests
 * are checked both synchronously and through callbacks, with DenpleHost.runUntil waiting for the
 * asynchronous results. An in-memory OkHttp chain shows what AddSessionInterceptor puts on a
 * request. Pure helpers (Finder, dotSplitLogic, JwtTokenUtil, TimeUtil, UriUtill, OuterAppData)
 * are fed worked inputs, and DlgFactory's dialogs are shown on a started main activity.
 */
package com.evtevia.denple.android.apps;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;

import com.auth0.android.jwt.JWT;
import com.evtevia.denple.android.apps.activity.ActMain;
import com.evtevia.denple.android.apps.dialog.DlgFactory;
import com.evtevia.denple.android.apps.model.OuterAppData;
import com.evtevia.denple.android.apps.pref.AccountMgr;
import com.evtevia.denple.android.apps.utill.functional.VersionChecker;
import com.evtevia.denple.android.apps.utill.functional.dotSplitLogic;
import com.evtevia.denple.android.apps.utill.utill.TimeUtil;
import com.evtevia.denple.android.apps.utill.utill.UriUtill;
import com.evtevia.denple.api.APIConfig;
import com.evtevia.denple.api.DenpleApi;
import com.evtevia.denple.api.DenpleWeb;
import com.evtevia.denple.api.define.DenpleServerType;
import com.evtevia.denple.api.DenpleRequest;
import com.evtevia.denple.api.dtos.DirectoryDTO;
import com.evtevia.denple.api.dtos.MemberMessageDTO;
import com.evtevia.denple.api.interceptor.AddSessionInterceptor;
import com.evtevia.denple.api.request.latest.ReqDirectory;
import com.evtevia.denple.api.request.latest.ReqMemberMessage;
import com.evtevia.denple.api.util.APIUtils;
import com.evtevia.denple.api.util.JwtTokenUtil;
import com.evtevia.denple.api.util.WrapCallBack;
import com.evtevia.denple.api.util.fake8.Finder;
import com.evtevia.denple.host.DenpleHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 17, the API library, and the rules the jobs rest on: version comparison, tokens and their
 * expiry, push links, OuterAppData, time checks and DlgFactory's dialog kinds.
 */
public class ApiAndRulesTest extends AppTestBase {

    @Test
    public void apiLibraryRequestsReachTheStubServer() throws Exception {
        DenpleHost.idle();
        ReqDirectory children = new ReqDirectory();
        children.getSubDirectories("dental", "en");
        // request() runs the call on the test thread and returns the Retrofit Response. For
        // "dental", the first child the stub returns is "dental-news", typed LNB.
        List<DirectoryDTO> list = new DenpleRequest<ReqDirectory, List<DirectoryDTO>>(children).request().body();
        assertEquals("dental-news", list.get(0).getId());
        assertEquals("LNB", list.get(0).getType());

        ReqDirectory missing = new ReqDirectory();
        missing.getSubDirectories("nothing", "en");
        // One-element arrays let the anonymous callback write results that the test thread then
        // reads. size starts at -1, so only onWrapResponse can turn it into 0.
        ReqDirectory[] seen = new ReqDirectory[1];
        int[] size = {-1};
        new DenpleRequest<ReqDirectory, List<DirectoryDTO>>(missing).wrapCall(new WrapCallBack<ReqDirectory, List<DirectoryDTO>>() {
            @Override public void onWrapResponse(ReqDirectory info, retrofit2.Response<List<DirectoryDTO>> response) {
                seen[0] = info;
                // An unknown directory still gets a successful response, and its body is an empty
                // list, not null.
                size[0] = response.body().size();
            }

            @Override public void onWrapFailure(ReqDirectory info, Throwable t) {
                // Failure also sets seen, so runUntil stops on either outcome. The size check then
                // tells which outcome came.
                seen[0] = info;
            }
        });
        assertTrue(DenpleHost.runUntil(() -> seen[0] != null));
        // The request object given to DenpleRequest comes back as info in the callback.
        assertEquals(missing, seen[0]);
        assertEquals(0, size[0]);

        ReqMemberMessage all = new ReqMemberMessage();
        all.getMemberMessages(null, USER);
        // With no filter the stub returns all three of USER's messages. The "new" filter keeps the
        // two unread ones.
        assertEquals(3, new DenpleRequest<ReqMemberMessage, List<MemberMessageDTO>>(all).request().body().size());
        ReqMemberMessage unread = new ReqMemberMessage();
        unread.getMemberMessages("new", USER);
        assertEquals(2, new DenpleRequest<ReqMemberMessage, List<MemberMessageDTO>>(unread).request().body().size());

        String token = serverToken(USER, PASSWORD);
        // The claims are read from a token that the stub server issued for USER and PASSWORD.
        JWT jwt = JwtTokenUtil.decodeToken(token);
        assertEquals(USER, JwtTokenUtil.getUsername(jwt));
        assertEquals("Kim Denple", JwtTokenUtil.getName(jwt));
        assertEquals("KR", JwtTokenUtil.getCountry(jwt));
        assertEquals("ko", JwtTokenUtil.getLang(jwt));
        // exp is in seconds, so it is compared with currentTimeMillis divided by 1000.
        assertTrue(JwtTokenUtil.getExp(jwt) > System.currentTimeMillis() / 1000);
        assertNull(JwtTokenUtil.getOranization(jwt));
        // A malformed or empty string decodes to null rather than throwing.
        assertNull(JwtTokenUtil.decodeToken("not-a-token"));
        assertNull(JwtTokenUtil.decodeToken(""));
        // A string too short to be a token gives 0. A full Bearer token without the claim gives
        // null, so callers must handle both.
        assertEquals(Long.valueOf(0), JwtTokenUtil.getCid("short"));
        assertNull(JwtTokenUtil.getCid("Bearer " + token));
        assertNull(JwtTokenUtil.getFid("Bearer " + token));
        // The fid claim, 7, is read from the payload of a token whose header says alg none and
        // whose signature part is empty. The "Bearer " prefix is accepted.
        assertEquals(Long.valueOf(7), JwtTokenUtil.getFid("Bearer " + unsignedToken("{\"fid\":7,\"exp\":1}")));

        // Switching the server changes the URLs DenpleWeb builds: the login URL is DEV's mobile
        // web URL plus /idp/login.
        DenpleApi.instance().setRetrofit(DenpleServerType.DEV);
        assertEquals(DenpleServerType.DEV, DenpleApi.instance().getServerType());
        assertEquals(DenpleServerType.DEV.getMobileWebUrl() + "/idp/login", DenpleWeb.getloginURL());

        // On Robolectric's default device the app counts as a phone with 20 items per page, and a
        // null body counts as absent.
        assertTrue(APIUtils.isPhone(RuntimeEnvironment.getApplication()));
        assertEquals(20, APIUtils.getPagePerCount(RuntimeEnvironment.getApplication()));
        assertFalse(APIUtils.isExistBody(null));
    }

    private static Request intercepted(String url) throws Exception {
        Request[] seen = new Request[1];
        // Interceptors run in the order added. The first sets User-Agent to okhttp-test,
        // AddSessionInterceptor runs next, and the last records the request it receives and
        // answers it itself, so no network is used. The recorded request shows exactly what
        // AddSessionInterceptor left.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("User-Agent", "okhttp-test").build()))
                .addInterceptor(new AddSessionInterceptor())
                .addInterceptor((Interceptor) chain -> {
                    seen[0] = chain.request();
                    // A hand-built Response needs a request, protocol, code and message. This one
                    // is a 204 with an empty text body.
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(204).message("")
                            .body(ResponseBody.create(MediaType.get("text/plain"), "")).build();
                }).build();
        // close() releases the response body once the request has been recorded.
        client.newCall(new Request.Builder().url(url).build()).execute().close();
        return seen[0];
    }

    @Test
    public void sessionInterceptorAddsSessionAndLanguageCookiesAndOneUserAgent() throws Exception {
        DenpleHost.idle();
        Request loggedOut = intercepted(SERVER.baseUrl() + "api/account");
        // Logged out, the request carries only the language cookie, C_LANGUAGE=en. The earlier
        // okhttp-test agent is replaced by a single Android value, not joined by a second one.
        assertEquals(Collections.singletonList("C_LANGUAGE=en"), loggedOut.headers("Cookie"));
        assertEquals(Collections.singletonList("Android"), loggedOut.headers("User-Agent"));

        APIConfig.setLogin(true);
        APIConfig.setCookies(new java.util.HashSet<>(Arrays.asList("JSESSIONID=abc", "OTHER=1")));
        Request loggedIn = intercepted(SERVER.baseUrl() + "api/account");
        // Logged in with two stored cookies, only JSESSIONID=abc is forwarded, followed by the
        // language cookie; OTHER=1 is dropped.
        assertEquals(Arrays.asList("JSESSIONID=abc", "C_LANGUAGE=en"), loggedIn.headers("Cookie"));

        Request login = intercepted(SERVER.baseUrl() + "mem/loginProcess.do");
        // The mem/loginProcess.do path gets no cookies at all, not even the language one, yet it
        // still gets the Android agent.
        assertTrue(login.headers("Cookie").isEmpty());
        assertEquals(Collections.singletonList("Android"), login.headers("User-Agent"));
    }

    @Test
    public void finderFindsFiltersAndMapsInPlace() {
        ArrayList<String> items = new ArrayList<>(Arrays.asList("dental", "lives", "events"));
        // Finder works on the list it is given, so map below changes items itself.
        Finder<String> finder = new Finder<>(items);
        assertEquals("lives", finder.find("lives"));
        assertTrue(finder.isExist("events"));
        // filter keeps the list order: dental and events match, and lives does not.
        assertEquals(Arrays.asList("dental", "events"), finder.filter(s -> s.startsWith("d") || s.startsWith("e")));
        assertEquals("lives", finder.findFirstItem(s -> ((String) s).startsWith("l")));
        assertNull(finder.findFirstItem(s -> false));
        assertFalse(finder.isExistfilter(s -> ((String) s).isEmpty()));
        finder.map(String::toUpperCase);
        assertEquals(Arrays.asList("DENTAL", "LIVES", "EVENTS"), items);
        // find on an element that is not present throws IndexOutOfBoundsException, where
        // findFirstItem returns null.
        try {
            finder.find("missing");
            throw new AssertionError("find of a missing element returned");
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void versionComparisonByDottedParts() {
        dotSplitLogic logic = new dotSplitLogic();
        // A null first version counts as MATCH.
        assertEquals(VersionChecker.MATCH, logic.Check(null, "2.1.0"));
        assertEquals(VersionChecker.MATCH, logic.Check("2.1.0", "2.1.0"));
        // The parts are compared left to right as numbers, and the first part that differs
        // decides. A higher major gives MUST_UPDATE, a higher minor gives FUNCTION_UPDATE, and a
        // higher third part gives ERROR_UPDATE.
        assertEquals(VersionChecker.MUST_UPDATE, logic.Check("3.0.0", "2.1.0"));
        assertEquals(VersionChecker.FUNCTION_UPDATE, logic.Check("2.2.0", "2.1.9"));
        // 10 against 9 is compared numerically; as text, "10" would sort before "9".
        assertEquals(VersionChecker.ERROR_UPDATE, logic.Check("2.1.10", "2.1.9"));
        // A missing third part does not count as a difference, so 2.1 matches 2.1.0.
        assertEquals(VersionChecker.MATCH, logic.Check("2.1", "2.1.0"));
        // When the first version is lower, the result is MATCH, so a lower version never asks for
        // an update.
        assertEquals(VersionChecker.MATCH, logic.Check("2.0.0", "2.1.0"));
        assertEquals(VersionChecker.MATCH, logic.Check("1.5.0", "2.0.0"));
        // For 2.1.5 against 2.2.0, the minor part (1 against 2) decides before 5 against 0 is
        // reached.
        assertEquals(VersionChecker.MATCH, logic.Check("2.1.5", "2.2.0"));
        // The -beta suffix sits in a part that is never reached, because the minor part already
        // decides.
        assertEquals(VersionChecker.FUNCTION_UPDATE, logic.Check("2.2.0-beta", "2.1.0"));

        // no market version (a failed lookup) and no delegate
        VersionChecker offline = new VersionChecker(RuntimeEnvironment.getApplication()) {
            @Override public String getMarketVersion(String packageName) { return null; }
        };
        // With getMarketVersion returning null, the synchronous check reports MATCH, and the
        // callback form below does the same.
        assertEquals(VersionChecker.MATCH, offline.versionCheckSync());
        // -99 is not a status, so runUntil waits until the callback writes a real result.
        int[] status = {-99};
        offline.VersionCheckUnSync((device, market, result) -> status[0] = result);
        assertTrue(DenpleHost.runUntil(() -> status[0] != -99));
        assertEquals(VersionChecker.MATCH, status[0]);
    }

    @Test
    public void tokenExpiryAndDateChecks() {
        DenpleHost.idle();
        AccountMgr account = AccountMgr.instance(RuntimeEnvironment.getApplication());
        // A token issued by the stub is alive. One whose exp was 60 seconds ago is not.
        assertTrue(account.tokenTimeAlive(serverToken(USER, PASSWORD)));
        assertFalse(account.tokenTimeAlive(unsignedToken("{\"user_name\":\"x\",\"exp\":" + (System.currentTimeMillis() / 1000 - 60) + "}")));
        // An empty or unparsable string counts as not alive rather than throwing.
        assertFalse(account.tokenTimeAlive(""));
        assertFalse(account.tokenTimeAlive("garbage"));

        String today = TimeUtil.convertDateToYYYY_MM_DD(new Date());
        // 86400000 ms is one day, so this is yesterday's date in the same format.
        String yesterday = TimeUtil.convertDateToYYYY_MM_DD(new Date(System.currentTimeMillis() - 86400000L));
        // Today's date is not over, yesterday's is over, and null counts as over.
        assertFalse(TimeUtil.isCurrentDateOver(today));
        assertTrue(TimeUtil.isCurrentDateOver(yesterday));
        assertTrue(TimeUtil.isCurrentDateOver(null));
        // An empty string is not over. A UTC time a minute ahead counts as over, and one a minute
        // behind does not.
        assertFalse(TimeUtil.isTimeOver(""));
        assertTrue(TimeUtil.isTimeOver(TimeUtil.convertLong2UTCDate(System.currentTimeMillis() + 60000)));
        assertFalse(TimeUtil.isTimeOver(TimeUtil.convertLong2UTCDate(System.currentTimeMillis() - 60000)));
    }

    private static String unsignedToken(String claims) {
        // Builds URL-safe base64 without padding from an alg none header and the given claims, and
        // ends with an empty signature after the last dot. That keeps the three-part token form.
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\"}".getBytes()) + "." + encoder.encodeToString(claims.getBytes()) + ".";
    }

    @Test
    public void pushLinksAndOuterAppData() {
        Bundle push = new Bundle();
        push.putString("landingType", "3");
        // The target URL is percent-encoded in the bundle. OuterAppData decodes it back with its
        // ampersands intact.
        push.putString("targetUrl", Uri.encode("http://127.0.0.1/dsp/a?b=1&c=2"));
        push.putString("requireLoginPage", "TRUE");
        // The title, ampersand included, goes through the link and comes back unchanged.
        Uri link = UriUtill.getFCMPushData2Uri(push, "Live & more");
        OuterAppData data = new OuterAppData(link);
        assertEquals(OuterAppData.ACTION_PUSH_HYBRID, data.getAction());
        assertEquals("3", data.getLandingType());
        assertEquals("http://127.0.0.1/dsp/a?b=1&c=2", data.getTargetUrl());
        assertTrue(data.isRequireLoginPage());
        assertEquals("Live & more", data.getTitle());

        // An empty bundle still yields a link: landingType defaults to "1" and targetUrl to "0".
        Uri fallback = UriUtill.getFCMPushData2Uri(new Bundle(), "x");
        assertEquals("1", fallback.getQueryParameter("landingType"));
        assertEquals("0", fallback.getQueryParameter("targetUrl"));

        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // The read position is reset to 0 so the object can be rebuilt from the start of what was
        // just written. recycle returns the parcel to the pool.
        parcel.setDataPosition(0);
        OuterAppData copy = OuterAppData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(data.getOriginalUri(), copy.getOriginalUri());
        assertEquals(data.getTargetUrl(), copy.getTargetUrl());
        assertEquals(data.getShowAlert(), copy.getShowAlert());
        assertTrue(copy.isRequireLoginPage());

        // A URI with only the scheme gives ACTION_NONE, and by default the alert is shown.
        assertEquals(OuterAppData.ACTION_NONE, new OuterAppData(Uri.parse("denple:")).getAction());
        assertEquals(OuterAppData.ShowAlertType.SHOW_ALERT, new OuterAppData(Uri.parse("denple:")).getShowAlert());

        // addUrlParam appends the value as given, without percent-encoding, as the expected string
        // shows.
        assertEquals("http://127.0.0.1/idp/login?returnUrl=http://127.0.0.1/dsp/a?b=1",
                UriUtill.addUrlParam(Uri.parse("http://127.0.0.1/idp/login"), "returnUrl", "http://127.0.0.1/dsp/a?b=1"));
    }

    @Test
    public void dialogKindsOfDlgFactory() {
        // startMain provides a live activity to host the dialog windows.
        ActMain main = startMain();
        // The text kind with one label shows that label as the neutral button, above a message
        // view.
        Dialog text = DlgFactory.createRemoteConfigDefaultDialog(main, "text", "T", "Body", "Go", null, true, null, null, null, null);
        text.show();
        assertNotNull(((AlertDialog) text).getButton(DialogInterface.BUTTON_NEUTRAL));
        assertNotNull(text.findViewById(android.R.id.message));

        // An empty kind with an image URL uses the layout that has the img view.
        Dialog image = DlgFactory.createRemoteConfigDefaultDialog(main, "", null, null, "Go", null, false, null, "http://127.0.0.1/a.png", null, null);
        image.show();
        assertNotNull(image.findViewById(R.id.img));
        // The web kind loads its URL into the denwv web view.
        Dialog web = DlgFactory.createRemoteConfigDefaultDialog(main, "web", null, null, null, null, false, "http://127.0.0.1/popup", null, null, null);
        web.show();
        assertEquals("http://127.0.0.1/popup", lastUrl(web.findViewById(R.id.denwv)));
        // An unknown kind such as "video" returns null, so the result needs a check before show.
        assertNull(DlgFactory.createRemoteConfigDefaultDialog(main, "video", null, null, null, null, false, null, null, null, null));

        // FORCE_UPDATE hides the negative button, leaving only the positive one.
        DlgFactory.showUpdateDialog(main, null, DlgFactory.FORCE_UPDATE, null, null);
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(android.view.View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        boolean[] finished = new boolean[1];
        // The listener is set after show and before the click, so it sees the dismiss.
        forced.setOnDismissListener(d -> finished[0] = true);
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismiss only goes through once the main looper has run, which is why the check waits
        // for idle.
        DenpleHost.idle();
        assertTrue(finished[0]);
    }
}
