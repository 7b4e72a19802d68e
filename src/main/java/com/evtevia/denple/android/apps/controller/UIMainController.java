/*
 * Hosts the main screen of a hybrid app: a full-screen WebView for the mobile web site, a side
 * navigation drawer and an offline error view. It handles WebView callbacks, app event-bus packets
 * and calls from page JavaScript. Start-up binds the views and attaches the web clients and the
 * bridge, then loads either a URL taken from the launch intent or push payload, or the site's
 * home. After each finished page it records the URL, selects the matching menu entry, syncs the
 * language cookie and locks or unlocks the drawer. Login and logout results update stored account
 * state and rebuild the menu, and `onDestory` must pair with the event-bus registration made at
 * start-up.
 */
package com.evtevia.denple.android.apps.controller;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evtevia.denple.android.apps.Base.BaseActivity;
import com.evtevia.denple.android.apps.Base.BaseFragment;
import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.activity.ActEvent;
import com.evtevia.denple.android.apps.activity.ActSetting;
import com.evtevia.denple.android.apps.activity.ActWebProcess;
import com.evtevia.denple.android.apps.analysis.EventTrackingTools;
import com.evtevia.denple.android.apps.datamodel.CertModel;
import com.evtevia.denple.android.apps.datamodel.IntroModel;
import com.evtevia.denple.android.apps.define.EventType;
import com.evtevia.denple.android.apps.dialog.DlgFactory;
import com.evtevia.denple.android.apps.dialog.DlgListener;
import com.evtevia.denple.android.apps.mgr.DBHelper;
import com.evtevia.denple.android.apps.mgr.NavigationMgr;
import com.evtevia.denple.android.apps.model.LangPackage;
import com.evtevia.denple.android.apps.model.OuterAppData;
import com.evtevia.denple.android.apps.mto.JsShareMto;
import com.evtevia.denple.android.apps.mto.jsLoginMto;
import com.evtevia.denple.android.apps.mto.jsNewTabMto;
import com.evtevia.denple.android.apps.pref.AccountMgr;
import com.evtevia.denple.android.apps.pref.SettingMgr;
import com.evtevia.denple.android.apps.utill.event.EventPoster;
import com.evtevia.denple.android.apps.utill.event.annotations.BrodCastEvent;
import com.evtevia.denple.android.apps.utill.event.impl.BrodCastPacket;
import com.evtevia.denple.android.apps.utill.event.impl.MagnetEvent;
import com.evtevia.denple.android.apps.utill.utill.CookieMgrToolKit;
import com.evtevia.denple.android.apps.utill.utill.DLog;
import com.evtevia.denple.android.apps.utill.utill.TimeUtil;
import com.evtevia.denple.android.apps.utill.utill.UriUtill;
import com.evtevia.denple.android.apps.webviews.ChromeWebWindowHooker;
import com.evtevia.denple.android.apps.webviews.DenWebViewStandAlone;
import com.evtevia.denple.android.apps.webviews.FullscreenableChromeClient;
import com.evtevia.denple.android.apps.webviews.MyWebViewClient;
import com.evtevia.denple.android.apps.webviews.WebClientHooker;
import com.evtevia.denple.api.APIConfig;
import com.evtevia.denple.api.DenpleWeb;
import com.evtevia.denple.api.define.DenpleServerType;
import com.evtevia.denple.api.dtos.DirectoryDTO;
import com.evtevia.denple.api.dtos.MemberDTO;
import com.evtevia.denple.api.model.DirectoryAppVM;
import com.evtevia.denple.api.util.BCallBack;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Locale;

public class UIMainController implements UIController, BaseFragment.BaseFragmentListener, WebClientHooker, ChromeWebWindowHooker {
	/**
	 * Landing types read from a hybrid push payload; `PUSH_NON` is instead compared with the
	 * target URL and means the push has no landing page.
	 */
	private static final String PUSH_IN_WEB = "1";
	private static final String PUSH_OUT_BROWSER = "2";
	private static final String PUSH_IN_BROWSER = "3";
	private static final String PUSH_NON = "0";

	/**
	 * Action names and bundle keys for `EventType.Update` packets handled in `updateEvent`.
	 */
	public static final String ACTION_LANG_CHANGE = "ACTION_LANG_CHANGE";
	public static final String ACTION_COUNTRY_CHANGE = "ACTION_COUNTRY_CHANGE";
	public static final String KEY_COUNTRY = "KEY_COUNTRY";
	public static final String KEY_LANG = "KEY_LANG";

	@BindView(R.id.mainWebView) DenWebViewStandAlone mainWebView;

	@BindView(R.id.webProgress) ProgressBar progressBar;

	@BindView(R.id.dlMain) DrawerLayout mDlMain;

	@BindView(R.id.navigationContainer) View mNavigationContainer;

	@BindView(R.id.btnRefresh) Button mBtnRefresh;

	@BindView(R.id.tvNotFound) TextView mTvNotFound;
	@BindView(R.id.llNotFoundView) LinearLayout mLlNotFoundView;
	/**
	 * Service id sent when the menu tree is requested; a country change rewrites it, e.g. "CN"
	 * gives "DENPLE-CN".
	 */
	private String SERVICE_NAME = "DENPLE";
	/**
	 * Id of the synthetic home menu entry, selected on logout and when a URL path is too short to
	 * name a menu.
	 */
	String NAV_HOME = "home";

	NavigationMgr mNavigationMgr;
	private AccountMgr accountMgr;
	/**
	 * Both states stay null until the first network report of each kind arrives, so the offline
	 * view is not toggled before both are known.
	 */
	private Boolean wifiState = null;
	private Boolean mobileState = null;

	private Dialog mDialog = null;

	/**
	 * URL of the last page that finished loading; null until the first page finishes.
	 */
	String mCurrentUrl = null;
	// The page in front, read by the web bridge's thread.
	private volatile String mPageUrl = null;

	private CertModel certModel;
	private IntroModel introModel;
	private Intent mIntent = null;

	/**
	 * Builds the screen from the activity's own launch intent.
	 */
	public UIMainController(BaseActivity activity) {
		init(activity);
	}

	/**
	 * Uses the given intent instead of the activity's intent for the start URL and push data.
	 */
	public UIMainController(BaseActivity activity, Intent intent) {
		this.mIntent = intent;
		init(activity);
	}

	/**
	 * The content view must be set before ButterKnife binds fields, and `initComponent` must run
	 * before the first load so the clients and the bridge see it.
	 */
	private void init(BaseActivity mActivity) {

		this.mActivity = mActivity;
		this.mActivity.setContentView(R.layout.act_main);
		ButterKnife.bind(this, this.mActivity);

		MagnetEvent.getInstance().register(this);

		accountMgr = AccountMgr.instance(UIMainController.this.mActivity);

		introModel = new IntroModel();
		certModel = new CertModel();

		initComponent();

		String url = null;
		// Falls back to the activity's intent; `getExtras` below needs a non-null intent.
		if (mIntent == null)
			mIntent = this.mActivity.getIntent();

		Bundle b = mIntent.getExtras();

		if (b != null) {

			// The extra is parsed as a URI, and only its `contentUrl` query parameter is used as
			// the start URL.
			if (b.getString("KEY_EXTRA_DATA") != null) {
				Uri uri = Uri.parse(b.getString("KEY_EXTRA_DATA"));
				url = uri.getQueryParameter("contentUrl");
			}

			// A push payload is checked second, so a URL it yields replaces one taken from
			// `KEY_EXTRA_DATA`.
			if (b.getParcelable("KEY_EXTRA_PUSH") != null) {
				OuterAppData data = b.getParcelable("KEY_EXTRA_PUSH");

				if (data != null) {
					url = handlePushOuterAppData(data);
				}
			}
		}

		// With no start URL, or when the push produced none, the site's home page loads.
		if (url == null) {
			mainWebView.loadUrl(DenpleWeb.getMobileWebUrl());
		} else {
			if (mCurrentUrl != null) {
				mainWebView.loadDirectUrl(url);
			} else {
				mainWebView.loadUrl(url);
			}
		}

	}

	public void loadWebUrl(String url) {
		mainWebView.loadUrl(url);
	}

	/**
	 * Shows the progress bar and locks the drawer closed while a page loads; `onWebViewPageFinish`
	 * unlocks it again for non-login pages.
	 */
	public void onPrgressStart() {

		progressBar.setVisibility(View.VISIBLE);

		mActivity.runOnUiThread(() -> {

			if (mDlMain.getDrawerLockMode(Gravity.START) == DrawerLayout.LOCK_MODE_UNLOCKED) {
				mDlMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
			}
		});
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Stored before any script on the new page runs, so the bridge checks origin against the
		// page being loaded.
		mPageUrl = url;
		onPrgressStart();
	}

	/**
	 * Order matters: `mCurrentUrl` is set first because later menu and navigation calls choose
	 * `loadDirectUrl` only once it is non-null.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		mCurrentUrl = url;

		selectNaviMenu(url);

		progressBar.setVisibility(View.GONE);
		mActivity.runOnUiThread(() -> onWebViewPageFinish(url));
	}

	/**
	 * Holds the most recent pop-up WebView; each new window replaces it.
	 */
	private DenWebViewStandAlone newWebView;

	/**
	 * Serves `window.open` requests by creating a second WebView inside a full-screen dialog. The
	 * transport must get the new view and the message must be sent before the page can use the
	 * returned window; returning true tells the WebView a window was created.
	 */
	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

		newWebView = new DenWebViewStandAlone(mActivity);

		final Dialog newWebViewDialog = new Dialog(
				mActivity,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);

		WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		transport.setWebView(newWebView);
		resultMsg.sendToTarget();

		newWebView.init();

		newWebViewDialog.setContentView(newWebView);

		// Closing the dialog runs the page's close scripts so the opener sees the window as
		// closed.
		newWebViewDialog.setOnDismissListener(dialogInterface -> {
			newWebView.loadUrl("javascript:self.close()");
			newWebView.loadUrl("javascript:window.close()");
		});

		// A page-side `window.close()` reaches `onCloseWindow` here and dismisses the dialog.
		newWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onCloseWindow(WebView window) {
				newWebViewDialog.dismiss();
			}
		});

		// 새창 webView로 WebViewClient에 등록
		newWebView.setWebViewClient(new WebViewClient() {
			@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				// Links in the pop-up go through `intentHandle`; true stops the pop-up from
				// loading the URL itself, false lets it load normally.
				return intentHandle(UIMainController.this.mActivity, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return intentHandle(UIMainController.this.mActivity, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap bitmap) {
				super.onPageStarted(view, url, bitmap);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		newWebViewDialog.show();

		return true;
	}

	private boolean intentHandle(Context context, String url) {
		if (url.startsWith("intent://")) {
			Intent intent = null;
			try {
				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				if (intent != null) {
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					intent.setSelector(null);
					context.startActivity(intent);
				}
			} catch (URISyntaxException ignored) {
			} catch (ActivityNotFoundException e) {
				String packageName = intent.getPackage();
				if (packageName != null && !packageName.equals(""))
					try {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
					} catch (ActivityNotFoundException ignored) {
					}
			}
			return true;
		} else if (url.startsWith("https://play.google.com/store/apps/details?id=") || url.startsWith("market://details?id="))  // 구글 플레이로 이동
		{
			String packageName = Uri.parse(url).getQueryParameter("id");
			if (packageName != null && !packageName.equals(""))
				try {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
				} catch (ActivityNotFoundException ignored) {
				}
			return true;
		} else if (url.startsWith("rtsp:") || url.startsWith("rtmp:")) {
			Uri playURL = Uri.parse(url);
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, playURL));

				EventTrackingTools.instance().sendTrackEvent("[EVTEVIA_MEETING]", TimeUtil.getYear(Locale.KOREA) + "실황중계 재생수", null);
			} catch (ActivityNotFoundException ignored) {
			}

			return true;
		}
		return false;
	}

	//인증서 오류 표시
	private void alertCertError(DenWebViewStandAlone view, BCallBack<Boolean> callback) {
		if (view == null)
			return;

		view.getHtml(html -> {
			if (html.contains("오류안내") && html.contains("쿠키차단") && html.contains("세션이 종료")) {
				DlgFactory.createDefaultDialog(
						mActivity,
						"인증오류",
						"인증과정에서 오류가 발생 했습니다\n입력정보가 올바르지 못했을 수 있습니다.\n입력정보를 확인해 주세요.",
						"인증 재시도",
						null,
						(dialog, which) -> callback.onResult(true)).show();
			}
		});
	}

	@Override
	public void onCloseWindow(WebView view) {
		view.getCertificate();
	}

	/**
	 * Returns true when it handled a back press itself, either by going back in WebView history or
	 * by loading home from any page other than home plus "/dsp/"; false lets the activity handle
	 * it.
	 */
	public boolean isRootPage() {
		if (mainWebView.canGoBack()) {
			mainWebView.goBack();
			return true;
		}

		if (mCurrentUrl != null && !mCurrentUrl.equals(DenpleWeb.getMobileWebUrl() + "/dsp/")) {
			mainWebView.loadUrl(DenpleWeb.getMobileWebUrl());
			return true;
		}

		return false;
	}

	/**
	 * Builds the drawer menu from stored directory entries, with the synthetic home entry added
	 * first at index 0.
	 */
	private void initNaviMgr() {
		ArrayList<DirectoryAppVM> dAppVMs = DBHelper.instance(mActivity).getAppVMs();
		dAppVMs.add(0, addHomeNaviMenu());

		if (NAV_HOME.isEmpty()) {
			NAV_HOME = dAppVMs.get(0).getDirectory().getId();
		}

		mNavigationMgr = new NavigationMgr(mNavigationContainer, dAppVMs);
		mNavigationMgr.setNavigationListener(new NavigationMgr.NavigationMgrListener() {
			@Override
			public void onClickLogin() {
				mainWebView.loadUrl(DenpleWeb.getloginURL() + "?returnUrl=/dsp");
				closeDrawer();
			}

			@Override
			public void onClickLogout(View view) {

				DlgFactory.createLogoutConfirmDialog(mActivity, (which, position) -> {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						setDBLogoutMemberInfo();
						mainWebView.loadUrl(DenpleWeb.getLogoutUrl());
						mNavigationMgr.setSelected(NAV_HOME); //logout시 홈메뉴 활성화
						mNavigationMgr.updateData();
						closeDrawer();
					}
				}).show();

			}

			@Override
			public void onClickRegist() {

			}

			@Override
			public void onClickClose() {
				closeDrawer();
			}

			@Override
			public void onClickAccountSetting() {

				startSettingActivitiy();
			}

			@Override
			public boolean onClickNavigationItem(DirectoryDTO directoryDTO) {

				// Posted to the WebView's queue so the load runs on its thread. Once a page has
				// finished, the path is loaded through `loadDirectUrl` under "/dsp/"; before that,
				// the raw path goes to `loadUrl`.
				String urlPath = directoryDTO.getUrlPath();

				if (mCurrentUrl != null) {
					mainWebView.post(() -> mainWebView.loadDirectUrl("/dsp/" + urlPath));
				} else {
					mainWebView.post(() -> mainWebView.loadUrl(urlPath));
				}

				EventTrackingTools.instance().sendTrackEvent("[메뉴 진입]", urlPath, null);

				closeDrawer();

				return true;
			}

			@Override
			public void onClickAccountAlarm() {
				mainWebView.loadDirectUrl("/dsp/members/notification");
				closeDrawer();
			}

			@Override
			public void onClickMyDenple() {
				mainWebView.loadDirectUrl("/dsp/members/watch-history");
				closeDrawer();
			}

			@Override
			public void onClickNotice() {
				mainWebView.loadDirectUrl("/dsp/supports");

				closeDrawer();
			}
		});

	}

	/**
	 * Both drawers start locked closed; the left one is unlocked only by a finished non-login
	 * page.
	 */
	private void initComponent() {
		mDlMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
		mDlMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);

		mainWebView.init();
		// Pages reach `DenMainWebViewInterface` through the JavaScript name "DenAOS".
		mainWebView.addJavascriptInterface(new DenMainWebViewInterface(mActivity), "DenAOS");

		MyWebViewClient myWebClient = new MyWebViewClient(mActivity);
		// This controller is the hooker, so the page callbacks above and `onCloseWindow` come from
		// these client objects.
		myWebClient.setHooker(UIMainController.this);
		mainWebView.setWebViewClient(myWebClient);

		FullscreenableChromeClient mCromeClient = new FullscreenableChromeClient(mActivity);
		mCromeClient.setmChromeWebWindowHooker(this);
		mainWebView.setWebChromeClient(mCromeClient);

		// Runs before `initNaviMgr`, so the stored login flag matches the token when the menu is
		// built; an expired token clears the token and the login flag.
		if (accountMgr.tokenTimeAlive(APIConfig.getAuthToken())) {
			accountMgr.setLogin(true);
		} else {
			setDBLogoutMemberInfo();
		}

		initNaviMgr();

		// Reloads when either network is up and a page has loaded; otherwise it opens the system
		// Wi-Fi settings in a new task.
		mBtnRefresh.setOnClickListener(v -> {
			if (wifiState || mobileState) {
				if (mCurrentUrl != null) {
					mainWebView.reload();
				}
			} else {
				Intent mSettintIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
				mSettintIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mActivity.startActivity(mSettintIntent);
			}
		});
	}

	/**
	 * Runs on the UI thread after every finished page. A changed "lang" cookie triggers a menu
	 * reload in that language. Pages under "/idp/" keep the drawer locked, and the site's own
	 * login page is prefilled when auto-login is on; all other pages unlock the drawer.
	 */
	public void onWebViewPageFinish(String url) {
		String reqlang = CookieMgrToolKit.getCookie(DenpleWeb.getMobileWebUrl(), "lang");
		cookieLangSyncGNB(reqlang);

		if (url.contains("/idp/")) {
			if (url.contains("/idp/login") && DenpleWeb.isMobileWebPage(url)) {
				boolean isAutoLogin = SettingMgr.instance(mActivity).isAutoLogin();
				isRememberIdPw(isAutoLogin);
			}

			if (mDlMain.getDrawerLockMode(Gravity.START) == DrawerLayout.LOCK_MODE_UNLOCKED) {
				mDlMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
			}
		} else {
			if (mDlMain.getDrawerLockMode(Gravity.START) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
				mDlMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
			}
		}
	}

	/**
	 * Fills the page's "password" and "username" fields from stored account data, skipping empty
	 * values.
	 */
	public void isRememberIdPw(boolean isRemember) {

		if (isRemember) {
			String userId = AccountMgr.instance(mActivity).getMemberId();
			String password = AccountMgr.instance(mActivity).getPasswordInSecure();

			if (!TextUtils.isEmpty(password)) {
				mainWebView.setValueByName("password", password);
			}

			if (!TextUtils.isEmpty(userId)) {
				mainWebView.setValueByName("username", userId);
			}
		}
	}

	/**
	 * Chooses a menu entry from the URL path. For "/dsp/lives/meeting", `split` gives ["", "dsp",
	 * "lives", "meeting"], so the key is "lives" and the sub key "meeting". "/dsp/lives" gives
	 * only the key "lives". "/dsp/" splits to two parts, because `split` drops trailing empty
	 * strings, and selects `NAV_HOME`.
	 */
	public void selectNaviMenu(String url) {

		if (!TextUtils.isEmpty(url)) {

			Uri uri = Uri.parse(url);

			String naviKey = "";
			String naviSub = "";
			String[] splt = uri.getPath().split("/");

			if (splt.length >= 4) {
				naviKey = splt[2];
				naviSub = splt[3];
			} else if (splt.length >= 3) {
				naviKey = splt[2];
			} else {
				naviKey = NAV_HOME;
			}

			mNavigationMgr.setSelectAutoOpen(naviKey, naviSub);
		}

	}

	/**
	 * Closes an open drawer first; only with the drawer shut does back navigate the WebView.
	 */
	public boolean onBackPressed() {
		if (isDrawerOpened()) {
			closeDrawer();
			return true;
		} else {
			return isRootPage();
		}
	}

	/**
	 * On a new language, stores it, fetches and saves its text package, then reloads the menu tree
	 * on the UI thread, because the callback may arrive on another thread.
	 */
	private void cookieLangSyncGNB(String reqlang) {
		if (isLangChange(reqlang)) {
			accountMgr.setLang(reqlang);

			introModel.getlangPackage(reqlang, langPackage -> {
				DBHelper.instance(UIMainController.this.mActivity).saveLangPackage(langPackage);
				mActivity.runOnUiThread(() -> {
					changeNaviMgr(SERVICE_NAME, reqlang);
					mNavigationMgr.updateData();
				});
			});
		}
	}

	/**
	 * True only when both values are non-null and differ, so a missing cookie or missing stored
	 * language never triggers a reload.
	 */
	private boolean isLangChange(String reqLang) {

		String curLang = accountMgr.getLang();

		if (reqLang != null && curLang != null && !reqLang.equals(curLang)) {
			return true;
		}

		return false;
	}

	/**
	 * Opens `ActEvent` with the URL under "EVENT URL" and the title under "EVENT_TITLE".
	 */
	public void startEventActivity(String title, String url) {
		Intent intent = new Intent(mActivity, ActEvent.class);
		intent.putExtra("EVENT URL", url);
		intent.putExtra("EVENT_TITLE", title);
		mActivity.startActivity(intent);
	}

	private DirectoryDTO getSelectedMenu() {
		return mNavigationMgr.getSelectedMenu();
	}

	private boolean isDrawerOpened() {
		return mDlMain.isDrawerOpen(GravityCompat.START);
	}

	final void closeDrawer() {
		mDlMain.closeDrawer(GravityCompat.START);
	}

	//Event Bus....

	@BrodCastEvent
	public void onBrodCastEvent(BrodCastPacket packet) {
		DLog.d("[UIMainController] onBrodCastEvent : " + packet.getEventType());
		updateEvent(packet);
	}

	/**
	 * Dispatches event-bus packets by type. The login case passes the body's JSON string as the
	 * token. The direct-URL case takes its path from the packet's action. Language and country
	 * changes rebuild the menu, and network reports update the two stored states. Loads are sent
	 * to the UI thread because packets may arrive on another thread.
	 */
	private void updateEvent(BrodCastPacket packet) {
		DLog.d("Event :: " + packet.getEventType() + " " + packet.getAction());

		int type = packet.getEventType();
		String action = packet.getAction();
		Bundle b = packet.getBody();

		switch (type) {
			// 로그인 토큰 전달
			case EventType.LOGIN_SYNC_UI:
				if (b != null) {
					String json = b.getString("KEY_LOGIN_TKOEN_JSON");
					if (json != null) {
						updateLoginSuccess(json);
					}
				}

				break;

			case EventType.RELOAD_MAIN_WEBVIEW_URL: {
				//Wvm에서 웹페이지로 url 전송
				if (b != null) {
					mActivity.runOnUiThread(() -> mainWebView.loadUrl(b.getString("KEY_URL")));
				}
			}
			break;

			case EventType.RELOAD_MAIN_WEBVIEW_DIRECT_URL: {

				mActivity.runOnUiThread(() -> mainWebView.loadDirectUrl(packet.getAction()));
			}
			break;

			// 언어 / 국가 변경
			case EventType.Update: {
				if (!TextUtils.isEmpty(action) && null != b) {
					if (action.equals(ACTION_LANG_CHANGE)) {
						String lang = (String) b.get(KEY_LANG);
						String serviceName = SERVICE_NAME;

						// The language is stored only for a logged-in user, but the menu and the
						// current page reload in it in either case.
						if (accountMgr.isLoggedIn()) {
							accountMgr.setLang(lang);
						}
						changeNaviMgr(serviceName, lang);
						mainWebView.loadDirectUrl(mCurrentUrl);
					} else if (action.equals(ACTION_COUNTRY_CHANGE)) {
						String country = (String) b.get(KEY_COUNTRY);
						String serviceName = "DENPLE";

						//서비스는 DENPLE-{country} 서비스 이름으로 파라미터 생성

						if ((null != country) && (!country.equals("KR"))) {
							serviceName += "-" + country;

							if (accountMgr.isLoggedIn()) {
								accountMgr.setCountry(country);
							}

						}
						SERVICE_NAME = serviceName;

						changeNaviMgr(SERVICE_NAME, accountMgr.getLang());
					}
				}
			}
			break;

			// 네트워크 상태 변경
			case EventType.NETWORK_STATE_CHECK: {

				if (action.equals("NETWORK_WIFI_STATE")) {
					if (b != null) {
						if (b.getBoolean("NETWORK_WIFI_STATE")) {
							wifiState = true;
						} else {
							wifiState = false;
						}
					}
				} else if (action.equals("NETWORK_MOBILE_STATE")) {
					if (b != null) {
						if (b.getBoolean("NETWORK_MOBILE_STATE")) {
							mobileState = true;
						} else {
							mobileState = false;
						}
					}
				}

				// Acts only after both network kinds have reported once; the app counts as online
				// if either is up.
				if (wifiState != null && mobileState != null) {
					isNotFound(wifiState || mobileState);
				}
			}
			break;
		}

	}

	/**
	 * Sets the offline texts from the stored language package. Online hides the error view,
	 * dismisses the network dialog and reloads the page. Offline locks the drawer, shows the error
	 * view in place of the WebView and opens the network dialog.
	 */
	public void isNotFound(boolean isAlived) {
		LangPackage langPackage = DBHelper.instance(mActivity).getLangPackage();

		mTvNotFound.setText(langPackage.getText_can_not_connect_denple());
		mBtnRefresh.setText(langPackage.getText_retry());

		if (isAlived) {
			mLlNotFoundView.setVisibility(View.GONE);
			mainWebView.setVisibility(View.VISIBLE);
			unshowNetworkDialog();
			mainWebView.reload();
		} else {
			if (mDlMain.getDrawerLockMode(Gravity.START) == DrawerLayout.LOCK_MODE_UNLOCKED) {
				mDlMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
			}
			mLlNotFoundView.setVisibility(View.VISIBLE);
			mainWebView.setVisibility(View.GONE);
			createNetworkAlert();
		}
	}

	/**
	 * Shows at most one network dialog at a time. The dialog cannot be cancelled: the positive
	 * button opens Wi-Fi settings and the negative button ends the process.
	 */
	public void createNetworkAlert() {

		if (mDialog == null || !mDialog.isShowing()) {
			mDialog = DlgFactory.createNetworkCheckDialog(mActivity, new DlgListener() {
				@Override
				public void onClickDialogButton(int which, int position) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						Intent mSettintIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
						mSettintIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mActivity.startActivity(mSettintIntent);
					} else if (which == DialogInterface.BUTTON_NEGATIVE) {
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}
			});

			mDialog.setCancelable(false);
			mDialog.show();
		}

	}

	public void unshowNetworkDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	final void startSettingActivitiy() {
		Intent intent = new Intent(mActivity, ActSetting.class);
		mActivity.startActivity(intent);
	}

	private void startActWebProc(String url) {
		Intent intent = new Intent(mActivity, ActWebProcess.class);
		intent.putExtra("KEY_REQUEST_URL", url);
		mActivity.startActivity(intent);
	}

	/**
	 * Reload sent to the UI thread, used from callbacks that may run elsewhere.
	 */
	private void mainWvReload() {
		mActivity.runOnUiThread(() -> mainWebView.reload());
	}

	/**
	 * Builds the hidden home entry with path "/dsp/", owned by the current service id, and
	 * rewrites `NAV_HOME` from the entry's id.
	 */
	private DirectoryAppVM addHomeNaviMenu() {
		DirectoryAppVM dAppVM = new DirectoryAppVM();
		DirectoryDTO dDTO = new DirectoryDTO();
		dDTO.setId(NAV_HOME);
		dDTO.setName(NAV_HOME);
		dDTO.setVisible(false);
		dDTO.setActivated(false);
		dDTO.setDisplayOrder(0);
		dDTO.setUrlPath("/dsp/");
		dDTO.setSeq(dDTO.getId());
		dDTO.setTitle(dDTO.getName());
		dDTO.setGroup(true);
		dDTO.setExpandable(false);
		dDTO.setChildCount(0);
		dDTO.setLoginOnly(false);
		dDTO.setPid(SERVICE_NAME);

		dAppVM.setDirectory(dDTO);
		dAppVM.setSubDirectorys(new ArrayList<>());

		NAV_HOME = dDTO.getId();

		return dAppVM;
	}

	public void onConfigurationChanged() {

	}

	BaseActivity mActivity;

	/**
	 * Requests the menu tree for the service and language. Only a non-empty result replaces the
	 * stored entries and the drawer's data; null or empty results keep the current menu.
	 */
	private void changeNaviMgr(String serviceName, String lang) {

		ArrayList<DirectoryAppVM> localvms = new ArrayList<>();
		introModel.requstNav2DeptTree(serviceName, lang, dAppVMs -> {

			if (dAppVMs != null && !dAppVMs.isEmpty()) {
				localvms.addAll(dAppVMs);
				DBHelper.instance(mActivity).saveAppVMs(localvms);
				mNavigationMgr.update(localvms);
			}
		});

	}

	public UIController onFragmentBinded(BaseFragment fragment, String tag) {
		return this;
	}

	public void onFragmentUnbinded(BaseFragment fragment, String tag) {

	}

	/**
	 * The next four buttons post `Update` events with fixed language or country codes, which
	 * `updateEvent` handles like real changes.
	 */
	@OnClick(R.id.btnLangChangeTest)
	public void btnLangChange(View v) {
		EventPoster.updateLangChange(EventType.Update, "en");
	}

	@OnClick(R.id.btnLangChangeTest2)
	public void btnLangChange2(View v) {
		EventPoster.updateLangChange(EventType.Update, "ko");
	}

	@OnClick(R.id.btnCountryChangeTest)
	public void btnCountryChange(View v) {
		EventPoster.updateCountryChange(EventType.Update, "CN");
	}

	@OnClick(R.id.btnCountryChangeTest2)
	public void btnCountryChange2(View v) {
		EventPoster.updateCountryChange(EventType.Update, "KR");
	}

	/**
	 * The chosen list position indexes `DenpleServerType.values()` and is saved; the process then
	 * ends 3000 ms later, after the toast.
	 */
	@OnClick(R.id.btnServerType)
	public void btnServerType(View v) {

		DlgListener listener = new DlgListener() {
			@Override
			public void onClickDialogButton(int which, int position) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					DenpleServerType type = DenpleServerType.values()[position];
					DenpleServerType.setCurrentServerType(mActivity, position);

					Toast.makeText(mActivity, type.getTitle() + " - 서버 변경 후 앱이 종료됩니다.", Toast.LENGTH_SHORT).show();

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					}, 3 * 1000);

				}
			}
		};

		DlgFactory.createServerChangeDialog(mActivity, listener).show();
	}

	@OnClick(R.id.selectTest)
	public void selectTest(View v) {
		mNavigationMgr.setSelectAutoOpen("lives/meeting");
	}

	@OnClick(R.id.btnError)
	public void btnHttpError(View v) {
	}

	@OnClick(R.id.btnPlayerTest)
	public void btnPlayerTest(View v) {
	}

	@OnClick(R.id.beomScriptTest)
	public void beomScriptTest(View v) {
		mainWebView.loadUrl(mActivity.getString(R.string.dev_test_page_beom));
	}

	@OnClick(R.id.ysScriptTest)
	public void ysScriptTest(View v) {
		// Sets the auth token as a cookie for the test page before loading it.
		CookieManager.getInstance().setCookie(mActivity.getString(R.string.dev_test_page_ys), APIConfig.getAuthToken());
		mainWebView.loadUrl(mActivity.getString(R.string.dev_test_page_ys));
	}

	/**
	 * Logs in again with the stored member id and password, then applies the new token and reloads
	 * the main page.
	 */
	@OnClick(R.id.drawerLock)
	public void drawerLock(View v) {
		certModel.autoLogin(mActivity.getApplicationContext(), accountMgr.getMemberId(), accountMgr.getPasswordInSecure(), jsLoginMto -> {
			updateLoginSuccess(jsLoginMto.getToken());
			mainWvReload();
		});

	}

	/**
	 * Fetches account info for the token first, and only on success stores the token and member
	 * data, rebuilds the menu from stored entries and registers the device token.
	 */
	private void updateLoginSuccess(String token) {
		certModel.getAccountInfo(token, memberDTO -> {
			APIConfig.setAuthToken(token);
			setDBMemberInfo(memberDTO);
			mNavigationMgr.update(DBHelper.instance(mActivity).getAppVMs());
			introModel.registToken(mActivity);
		});
	}

	public void onResume() {
	}

	public void onPause() {
		mActivity.overridePendingTransition(0, 0);
	}

	/**
	 * Must be called when the activity is destroyed, to release the models and undo the event-bus
	 * registration made in `init`.
	 */
	public void onDestory() {
		certModel.destory();
		introModel.destory();
		MagnetEvent.getInstance().unregister(this);
	}

	private void setDBMemberInfo(MemberDTO dto) {
		accountMgr.setLogin(true);
		accountMgr.setMemberUserNm(dto.getName());
		accountMgr.setMemberUserPhoto(dto.getImageUrl());
		accountMgr.setMemberId(dto.getId());
		accountMgr.setCountry(dto.getCountry());
		EventTrackingTools.instance().updateUserIdentifier(mActivity, dto.getId(), dto.getName());
	}

	/**
	 * Logout clears the auth token to an empty string, the login flag and the tracking user
	 * identity; the stored member id and password are left in place.
	 */
	final void setDBLogoutMemberInfo() {
		APIConfig.setAuthToken("");
		accountMgr.setLogin(false);
		EventTrackingTools.instance().updateUserIdentifier(mActivity, "", "");
	}

	/**
	 * Returns a URL for the main WebView only for a hybrid push with landing type "1"; types "2"
	 * and "3" open an external viewer or `ActEvent` right away and return null, so `init` then
	 * loads home. A target URL equal to "0" means no landing at all. A login-only page for a
	 * logged-out user is wrapped as the login URL with a `returnUrl` parameter.
	 */
	private String handlePushOuterAppData(OuterAppData outerAppData) {
		String url = null;
		String action = outerAppData.getAction();


		switch (action) {
			case "ACTION_PUSH_HYBRID": {

				String title = outerAppData.getTitle();
				String isLandingType = outerAppData.getLandingType();
				String targetUrl = outerAppData.getTargetUrl();
				boolean isReqLoginPage = outerAppData.isRequireLoginPage();

				if (!targetUrl.equals(PUSH_NON)) {

					if (isReqLoginPage && pageAccessibilityCheck()) {
						targetUrl = UriUtill.addUrlParam(Uri.parse(DenpleWeb.getloginURL()), "returnUrl", targetUrl);
					}

					//PUSH_IN_WEB
					if (isLandingType.equals(PUSH_IN_WEB)) {

						url = targetUrl;

						selectNaviMenu(url);

						EventTrackingTools.instance().sendTrackEvent("[알림 도달]", "하이브리드 앱 푸시", PUSH_IN_WEB);
					}
					//PUSH_OUT_BROWSER
					else if (isLandingType.equals(PUSH_OUT_BROWSER)) {
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
						EventTrackingTools.instance().sendTrackEvent("[알림 도달]", "하이브리드 앱 푸시", PUSH_OUT_BROWSER);
					}
					//PUSH_IN_BROWSER
					else if (isLandingType.equals(PUSH_IN_BROWSER)) {
						startEventActivity(title, targetUrl);
						EventTrackingTools.instance().sendTrackEvent("[알림 도달]", "하이브리드 앱 푸시", PUSH_IN_BROWSER);
					}
				}

			}
			break;
			case "video_Detail": {
			}
			break;
		}

		return url;
	}

	/**
	 * True when the user is logged out, which means a login-only page needs the login redirect.
	 */
	private boolean pageAccessibilityCheck() {
		return !accountMgr.isLoggedIn();
	}

	/**
	 * Methods called by page JavaScript as "DenAOS"; the WebView runs them off the UI thread, so
	 * view work is sent to the UI thread.
	 */
	public class DenMainWebViewInterface {

		Gson gson = new Gson();

		DenMainWebViewInterface(Context c) {
		}

		// Only a page of the mobile web site is heard.
		@android.webkit.JavascriptInterface
		public void onLogin(String json) {
			// Drops the call unless the page being loaded is on the mobile web site; otherwise it
			// stores the password and applies the token.
			if (!DenpleWeb.isMobileWebPage(mPageUrl)) return;
			jsLoginMto mto = gson.fromJson(json, jsLoginMto.class);
			AccountMgr.instance(UIMainController.this.mActivity).setPasswordInSecure(mto.getPassword());
			updateLoginSuccess(mto.getToken());
		}


		@android.webkit.JavascriptInterface
		public void onDrawer() {

			// Toggles the drawer, but opens it only when the current page has left it unlocked.
			mActivity.runOnUiThread(() -> {
				if (isDrawerOpened()) {
					closeDrawer();
				} else {
					if (mDlMain.getDrawerLockMode(Gravity.START) == DrawerLayout.LOCK_MODE_UNLOCKED) {
						mDlMain.openDrawer(GravityCompat.START);
					}
				}
			});

		}

		@android.webkit.JavascriptInterface
		public void setWebViewButton(String name, String func) {


		}


		@android.webkit.JavascriptInterface
		public void removeToken() {
			setDBLogoutMemberInfo();
			mActivity.runOnUiThread(() -> {
				mNavigationMgr.setSelected(NAV_HOME); //logout시 홈메뉴 활성화
				mNavigationMgr.updateData();
			});

		}

		@android.webkit.JavascriptInterface
		public void notification(String json) {

		}

		/**
		 * Picks a target from the JSON share type: two types open `ActWebProcess` with the share
		 * URL. The third sends users without that app to its store page; otherwise it posts text
		 * cut from the first position of the mobile web URL onward, or the whole URL if that is
		 * absent. Any exception is printed and ignored.
		 */
		@android.webkit.JavascriptInterface
		public void share(String json) {

			JsShareMto mto = gson.fromJson(json, JsShareMto.class);

			try {
				if (mto.getShareType().equals("facebook")) {

					startActWebProc(mto.getShareUrl());

				} else if (mto.getShareType().equals("twitter")) {

					startActWebProc(mto.getShareUrl());

				} else if (mto.getShareType().equals("band")) {
					PackageManager packagemanager = mActivity.getApplicationContext().getPackageManager();
					Intent chk = packagemanager.getLaunchIntentForPackage("com.nhn.android.band");
					if (chk == null) {
						Intent cintent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nhn.android.band"));
						cintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mActivity.startActivity(cintent);
					} else {
						String mobileWebUrl = DenpleWeb.getMobileWebUrl();
						String tmp = mto.getShareUrl();
						tmp = tmp.substring(Math.max(tmp.indexOf(mobileWebUrl), 0), tmp.length());

						Uri bandUrl = Uri.parse("bandapp://create/post?text=" + Uri.encode(tmp) + "&route=" + mobileWebUrl);

						Intent intent = new Intent(Intent.ACTION_VIEW, bandUrl);
						mActivity.startActivity(intent);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@android.webkit.JavascriptInterface
		public void newTab(String json) {
			jsNewTabMto mto = gson.fromJson(json, jsNewTabMto.class);

			startEventActivity(mto.getTitle(), mto.getUrl());
		}

		@android.webkit.JavascriptInterface
		public void nativeMovHide(String json){

		}

		@android.webkit.JavascriptInterface
		public void LangChange(String lang){

		}

	}
}
