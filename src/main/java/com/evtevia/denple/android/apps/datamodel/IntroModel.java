/*
 * Loads app data from the server and the device for the app's start-up and hands each result to a
 * callback. It covers app info for a service id, a two-level navigation tree, built-in label sets
 * for Korean, English and Chinese, the device locale, a version check, and push-token registration
 * when Google Play services are available. The appinfo Retrofit service is created once in the
 * constructor, while the Directory service is created on each tree request. Rx subscriptions are
 * passed to addDsps, and results are delivered on the Android main thread. injectOldNavOption
 * marks DTOs as group or leaf, both for the live tree and for the deprecated asset-based tree.
 */
package com.evtevia.denple.android.apps.datamodel;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtevia.denple.android.apps.CloudMessagingIntentService;
import com.evtevia.denple.android.apps.analysis.EventTrackingTools;
import com.evtevia.denple.android.apps.model.LangPackage;
import com.evtevia.denple.android.apps.utill.functional.VersionChecker;
import com.evtevia.denple.android.apps.utill.functional.VersionListener;
import com.evtevia.denple.android.apps.utill.functional.dotSplitLogic;
import com.evtevia.denple.android.apps.utill.utill.DLog;
import com.evtevia.denple.api.DenpleApi;
import com.evtevia.denple.api.DenpleRequest;
import com.evtevia.denple.api.api.latest.APIAppInfo;
import com.evtevia.denple.api.api.latest.Directory;
import com.evtevia.denple.api.dtos.AppInfoDTO;
import com.evtevia.denple.api.dtos.DirectoryDTO;
import com.evtevia.denple.api.model.DirectoryAppVM;
import com.evtevia.denple.api.request.latest.ReqDirectory;
import com.evtevia.denple.api.util.BCallBack;
import com.evtevia.denple.api.util.fake8.Finder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;
import retrofit2.Retrofit;

public class IntroModel extends BaseModel {

    final String TAG = IntroModel.class.getSimpleName();

    /**
     * Created in the constructor from the shared DenpleApi Retrofit instance, so it is ready
     * before getAppinfoByServiceId can be called.
     */
    APIAppInfo appinfo = null;

    /**
     * Level codes passed to injectOldNavOption.
     */
    final int CHILD = 2;
    final int GROUP = 1;

    /**
     * Builds the app-info service once per model, so repeated calls reuse the same Retrofit proxy.
     */
    public IntroModel() {
        Retrofit mainRetrofit = DenpleApi.instance().retrofit();
        appinfo = mainRetrofit.create(APIAppInfo.class);
    }


    /**
     * Runs the version check through VersionChecker and reports its outcome only through
     * versionListener; nothing is returned here.
     */
    public void getVersionCheckSet(Context context ,VersionListener versionListener ){

        VersionChecker versionChecker = new VersionChecker(context);
        // The comparison logic is handed to the checker before the check is started on the next
        // line.
        versionChecker.logicDeleGate(new dotSplitLogic());

        versionChecker.VersionCheckUnSync(versionListener);

    }

    /**
     * Reads the locale from the resources configuration, logs its parts and returns it unchanged;
     * for a Korean device set to Korea, the country is KR, the language is ko and toString gives
     * ko_KR.
     */
    public Locale getDeviceLocale(Context context){
         Locale _locale = context.getResources().getConfiguration().locale;
        String strDisplayCountry = _locale.getDisplayCountry(Locale.US);
        String strCountry =  _locale.getCountry();
        String strLanguage  = _locale.getLanguage();
        DLog.d( "IntroModelLocale [getDisplayCountry]:: " + strDisplayCountry );
        DLog.d( "IntroModelLocale [    strCountry   ]:: " + strCountry );
        DLog.d( "IntroModelLocale [   strLanguage   ]:: " + strLanguage );
        DLog.d( "IntroModelLocale [   toString   ]:: " + _locale.toString() );

        return _locale;
    }

    public void getAppinfoByServiceId(String serviceid, BCallBack<AppInfoDTO> callback) {
        // Errors are printed. A failed request, a null response or a null body calls the callback
        // with null, so the caller always hears back.
        addDsps(appinfo.appInfoByServiceId(serviceid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(Throwable::printStackTrace)
                        .subscribe(res -> {
                            // A response object is passed through even with an error status, in
                            // which case body() gives null.
                            callback.onResult(res == null ? null : res.body());
                        }, e -> {
                            callback.onResult(null);
                        }));
    }



    /**
     * Builds a two-level tree: one server call fetches the top groups for groupId, then each
     * group's sub-directories are fetched one request per group. Only sub-entries of type LNB are
     * kept. The callback receives the full list of groups, or null if any step fails.
     */
    public void requstNav2DeptTree(String groupId, String lang,  BCallBack<ArrayList<DirectoryAppVM>> callback){

        Directory directory =  DenpleApi.instance().retrofit().create(Directory.class);
        Observable<Response<List<DirectoryDTO>>> getGnbOB = directory.getGnbOb(groupId, lang);
        Observable<DirectoryAppVM>    transformOB =
            getGnbOB.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(Throwable::printStackTrace)
                    .flatMap(newGnbList->{
                        // Each top entry becomes its own item; a null body makes fromIterable fail
                        // the stream, which ends with a null result.
                        return Observable.fromIterable(newGnbList.body());
                    })
                    .map(parentDto->{
                        // Runs on the main thread because of the observeOn above, and marks the
                        // entry as an expandable group before it is wrapped.
                        injectOldNavOption(GROUP, parentDto, lang);
                        DirectoryAppVM currentGroup = new DirectoryAppVM();
                        currentGroup.setDirectory( parentDto );

                        return currentGroup;
                    })
                    .observeOn(Schedulers.io())
                    .map(dirmodel->{
                        ReqDirectory requestdir = new ReqDirectory();
                        requestdir.getSubDirectories(dirmodel.getDirectory().getId(),lang);
                        DenpleRequest request =  new DenpleRequest(requestdir);

                        //LNB list parse
                        try {
                            ArrayList<DirectoryDTO> alldirlist;
                            // The cast assumes the request returns an ArrayList of DirectoryDTO.
                            alldirlist = (ArrayList<DirectoryDTO>) request.requestCloneCallThrowable().body();
                                // Keeps only entries whose type is exactly LNB; a null type throws
                                // here and fails the whole tree.
                                ArrayList<DirectoryDTO> alllnb = new Finder<>(alldirlist).filter(dto->{
                                   return  dto.getType().equals("LNB");
                                });

                            for( DirectoryDTO durn : alllnb ){
                                injectOldNavOption(CHILD, durn, lang);
                            }
                            // For example, 5 sub-directories of which 3 are LNB give childCount 3,
                            // and the group stays expandable from the group marking; 0 LNB entries
                            // turn expandable off.
                            dirmodel.getDirectory().setChildCount(alllnb.size());

                            if(alllnb.size() <= 0)
                                dirmodel.getDirectory().setExpandable(false);

                            dirmodel.setSubDirectorys(alllnb);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed sub-request fails the stream, so toList below tells the
                            // callback null, once.
                            throw e;
                        }

                        return dirmodel;
                    });

        // toList waits for every group, so the callback gets one list, in the order the server
        // listed the groups.
        Disposable convertOB = transformOB.toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((list,e)->{
                    // With the (list, error) form, list is null when the stream failed, so the
                    // callback gets null in that case.
                    callback.onResult( (ArrayList<DirectoryAppVM>)list );
                });

        // The resulting subscription is passed to addDsps, as in getAppinfoByServiceId.
        addDsps(convertOB);
    }



    //label
    public void getlangPackage(String locale, BCallBack<LangPackage> callback) {
        try {
            LangPackage langObj = new LangPackage();
            if (locale.contains("ko")) {
                langObj.setText_login(
                        "로그인");
                langObj.setText_logout(
                        "로그아웃");
                langObj.setAlert_login_plz(
                        "로그인");
                langObj.setText_notice(
                        "공지사항");
                langObj.setText_notiNew(
                        "알림소식");
                langObj.setText_mydenple(
                        "마이덴플");
                langObj.setAlert_permission_allow_plz(
                        "권한을 허용해 주셔야 \n앱 이용이 가능합니다.\n[설정] -> [권한]을 모두 허용해 주세요.");
                langObj.setText_setting(
                        "설정");
                langObj.setText_account(
                        "계정");
                langObj.setText_normal(
                        "일반");
                langObj.setText_noti(
                        "알림");
                langObj.setAlert_noti(
                        "DenPLE 에서 제공되는 알림을 표시합니다.");
                langObj.setText_saveLoginInfo(
                        "로그인 정보 저장");
                langObj.setAlert_saveLoginInfo(
                        "DenPLE 앱에 로그인할 때 사용할 아이디 및 비밀번호를 저장합니다.");
                langObj.setText_DenpleInfo(
                        "DenPLE 정보");
                langObj.setText_version_info(
                        "버전 정보");
                langObj.setAlert_update_new(
                        "최신 버전으로 앱을 업데이트합니다.");
                langObj.setText_currentVersion(
                        "현재 버전");
                langObj.setText_build(
                        "빌드 번호");
                langObj.setText_lastestVersion(
                        "최신 버전");
                langObj.setAlert_go_update(
                        "업데이트 하러 가기");
                langObj.setAlert_network_on(
                        "네트워크 연결이 원활하지 않습니다.\n 덴플에 연결하려면, 3G/LTE를 켜거나 Wi-Fi를 사용하십시오.");
                langObj.setText_confirm(
                        "확인");
                langObj.setText_setting_network(
                        "네트워크 설정");
                langObj.setText_can_not_connect_denple(
                        "DenPLE에 연결할 수 없습니다.");
                langObj.setText_retry(
                        "재시도");
                langObj.setUpdate(
                        "업데이트");
                langObj.setAlert_new_version_compulsion(
                        "DENPLE APP의 새로운 버전이 등록되었습니다. 최신 버전으로 업데이트 하시기 바랍니다. 업데이트 미 진행시 DenPLE을 사용할 수 없습니다.");
                langObj.setAlert_isUpdate(
                        "새로운 버전이 있습니다. 업데이트 하시겠습니까?");
                langObj.setAlert_after_do(
                        "나중에");
                langObj.setText_continue_title(
                        "이어보기");
                // The text contains one %s, so the caller must format it with exactly one
                // argument.
                langObj.setAlert_continue_message(
                        "%s부터 이어보시겠습니까?");
                langObj.setText_continue_on(
                        "이어보기");
                langObj.setText_from_beginning(
                        "처음부터");

                langObj.setText_video_tip_help(
                        "도움말");
                langObj.setText_video_tip_subtitle(
                        "자막선택");
                langObj.setText_video_tip_index(
                        "구간별 강의 내용");
                langObj.setText_video_tip_full(
                        "가로/세로보기");
                langObj.setAlert_logout(
                        "정말 로그아웃 하시겠습니까?");
                langObj.setText_cancel(
                        "취소");
                langObj.setText_share_complete(
                        "%s 에 공유 되었습니다.");
                callback.onResult(langObj);
            } else if (locale.contains("en")) {
                langObj.setText_notiNew(
                        "Notification News");
                langObj.setText_mydenple("MyDenPLE");
                langObj.setAlert_permission_allow_plz(
                        "You need to allow access and you can use the application.\n" +
                                "Please enable both [Settings] -> [Permissions].");
                langObj.setText_login("Login");
                langObj.setText_logout("Logout");
                langObj.setAlert_login_plz("Sign in");
                langObj.setText_notice("Notice");
                langObj.setText_setting("Set");
                langObj.setText_account("Account");
                langObj.setText_normal("Normal");
                langObj.setText_noti("Notice");
                langObj.setAlert_noti(
                        "Displays notifications provided by DenPLE.");
                langObj.setText_saveLoginInfo(
                        "Save your login information");
                langObj.setAlert_saveLoginInfo(
                        "Stores the ID and password to use when logging into the DenPLE app.");
                langObj.setText_DenpleInfo(
                        "About DenPLE");
                langObj.setText_version_info(
                        "Version Information");
                langObj.setAlert_update_new(
                        "Update your app to the latest version.");
                langObj.setText_currentVersion(
                        "Current version");
                langObj.setText_build(
                        "Build number");
                langObj.setText_lastestVersion(
                        "Newest version");
                langObj.setAlert_go_update(
                        "go to update");
                langObj.setAlert_network_on(
                        "The network connection is not smooth.\n" +
                                "To connect to DenPLE, turn on 3G / LTE or use Wi-Fi.");
                langObj.setText_confirm("Confirm");
                langObj.setText_setting_network(
                        "Wi-Fi settings");
                langObj.setText_can_not_connect_denple(
                        "Unable to connect to DenPLE.");
                langObj.setText_retry("retry");
                langObj.setUpdate("Update");
                langObj.setAlert_new_version_compulsion(
                        "A new version of DenPLE APP is registered.\nPlease update to the latest version.\nDenPLE can not be used when the update is not in progress.");
                langObj.setAlert_isUpdate(
                        "There is a new version.\nDo you want to update?");
                langObj.setAlert_after_do(
                        "Later");
                langObj.setText_continue_title(
                        "Follow-up");
                langObj.setAlert_continue_message(
                        "Do you want to continue from %s?");
                langObj.setText_continue_on(
                        "Follow-up");
                langObj.setText_from_beginning(
                        "From the beginning");
                langObj.setAlert_logout(
                        "Are you sure you want to log out?");
                langObj.setText_cancel(
                        "Cancel");
                callback.onResult(langObj);
            } else if (locale.contains("zh")) {
                langObj.setText_login(
                        "注册");

                langObj.setText_logout(
                        "退出");
                langObj.setAlert_login_plz(
                        "登录");
                langObj.setText_notice(
                        "通知");
                langObj.setText_notiNew(
                        "通知新闻");

                langObj.setText_mydenple("MyDenPLE");
                langObj.setAlert_permission_allow_plz(
                        "您需要允许访问，并且您可以使用该应用程序。\n" +
                                "请启用[设置] -> [权限]。");
                langObj.setText_setting(
                        "设置");
                langObj.setText_account(
                        "帐户");
                langObj.setText_normal(
                        "一般");
                langObj.setText_noti(
                        "通知");
                langObj.setAlert_noti(
                        "显示由DenPLE提供的通知。");
                langObj.setText_saveLoginInfo(
                        "保存您的登录信息");
                langObj.setAlert_saveLoginInfo(
                        "存储登录到DenPLE应用程序时使用的ID和密码。");
                langObj.setText_DenpleInfo(
                        "关于DenPLE");
                langObj.setText_version_info(
                        "版本信息");
                langObj.setAlert_update_new(
                        "将您的应用程序更新到最新版本。");
                langObj.setText_currentVersion(
                        "当前版本");
                langObj.setText_build(
                        "内部编号");
                langObj.setText_lastestVersion(
                        "最新版本");
                langObj.setAlert_go_update(
                        "去更新");
                langObj.setAlert_network_on(
                        "网络连接不顺畅。\n" +
                                "要连接到DenPLE，请打开3G / LTE或使用Wi-Fi。");
                langObj.setText_confirm(
                        "确认");
                langObj.setText_setting_network(
                        "Wi-Fi设置");
                langObj.setText_can_not_connect_denple(
                        "无法连接到DenPLE。");
                langObj.setText_retry(
                        "重试");
                langObj.setUpdate("更新");
                langObj.setAlert_new_version_compulsion(
                        "DenPLE APP的新版本已经注册。请更新到最新版本。\n" +
                                "更新没有进行时，DenPLE不能使用。");
                langObj.setAlert_isUpdate(
                        "有一个新的版本。\n" +
                                "你想更新吗？");
                langObj.setAlert_after_do("后来");
                langObj.setText_continue_title(
                        "查看耳朵");
                langObj.setAlert_continue_message(
                        "你想从%s继续吗?");
                langObj.setText_continue_on(
                        "查看耳朵");
                langObj.setText_from_beginning(
                        "从一开始");

                langObj.setText_video_tip_help(
                        "帮助");
                langObj.setText_video_tip_subtitle(
                        "选择字幕");
                langObj.setText_video_tip_index(
                        "讲座内容按部分");
                langObj.setText_video_tip_full(
                        "风景/肖像视图");

                langObj.setAlert_logout(
                        "你确定要退出吗？");
                langObj.setText_cancel(
                        "取消");
                langObj.setText_share_complete(
                        "它已在%s上分享。");
                callback.onResult(langObj);
            } else {
                // Any other locale gets a LangPackage with nothing set.
                callback.onResult(new LangPackage());
            }
        } catch (Exception e) {
            callback.onResult(new LangPackage());
        }
    }

    /**
     * Changes the given DTO in place and returns it. Callers ignore the return value and rely on
     * that change.
     */
    private DirectoryDTO injectOldNavOption(int level, DirectoryDTO directoryDTO, String langtype) {
        DirectoryDTO resultDTO = null;
        // A level other than GROUP or CHILD changes nothing and returns null.
        if (level == GROUP) {
            //해당dto는 무조건확편, 그룹옵션 이고;
            directoryDTO.setExpandable(true);
            directoryDTO.setGroup(true);
            // Both levels copy id into seq and name into title, and clear loginOnly, so the two
            // differ only in the expandable and group flags.
            directoryDTO.setSeq(directoryDTO.getId());
            directoryDTO.setTitle(directoryDTO.getName());
            directoryDTO.setLoginOnly(false);
            resultDTO = directoryDTO;
        } else if (level == CHILD) {
            directoryDTO.setExpandable(false);
            directoryDTO.setGroup(false);
            directoryDTO.setSeq(directoryDTO.getId());
            directoryDTO.setTitle(directoryDTO.getName());
            directoryDTO.setLoginOnly(false);

            resultDTO = directoryDTO;
        }

        return resultDTO;
    }

    @Deprecated
    public ArrayList<DirectoryAppVM> getDefaultNav(Context context){
        ArrayList<DirectoryAppVM> defaultNav = new ArrayList<DirectoryAppVM>();

        //hardCoding tree
        DirectoryAppVM Virgingroup = new DirectoryAppVM();
        // The head comes from one asset file and its children from another. If either file is
        // missing or cannot be parsed, the matching value is null.
        DirectoryDTO menuHead =     JsonParseParent( loadDefaultData(context,"defaultDataHead.json") );
        List<DirectoryDTO> subHead = JsonParseChild( loadDefaultData(context,"defaultData.json") );

        Virgingroup.setDirectory(menuHead);
        Virgingroup.setSubDirectorys(subHead);

        // The same group object is put at both index 0 and index 1.
        defaultNav.add(0,Virgingroup);
        defaultNav.add(1,Virgingroup);

        return defaultNav;
    }

    /////get navtree original default code
    @Deprecated
    private String loadDefaultData(Context context, String filename) {

        // Reads the named file from the json folder of the app's assets.
        AssetManager assetManager = context.getResources().getAssets();
        BufferedReader reader;
        AssetManager.AssetInputStream asset;

        try {
            asset = (AssetManager.AssetInputStream) assetManager.open("json/"+filename);
            reader = new BufferedReader(new InputStreamReader(asset));
            StringBuilder buf = new StringBuilder();

            int len = 0;
            // The buffer is sized from available() at open time, and reading continues until read
            // returns -1.
            char[] chars = new char[asset.available()];

            while((len = reader.read(chars)) != -1) {
                // A short read copies only the first len chars. For example, a 100-char buffer
                // with a read of 40 appends 40 chars, so no stale chars from an earlier read are
                // added.
                if(len != chars.length){
                    for (int i = 0; i < len ; i++) {
                        buf.append(chars[i]);
                    }
                }else{
                    buf.append(chars);
                }
            }
            reader.close();
            return buf.toString();

        } catch (IOException e) {
            e.printStackTrace();
            // An unreadable asset gives null, which both JSON parsers below pass on as null.
            return null;
        }
    }

    @Deprecated
    private DirectoryDTO JsonParseParent(String strJson) {
        // A null input, for example from a failed asset read, returns null without parsing.
        if ( strJson == null ) return null;
        try {
            Gson gson = new Gson();

            DirectoryDTO directory_parent =
                    gson.fromJson(strJson, DirectoryDTO.class);
            // The head entry is marked as an expandable group.
            injectOldNavOption(GROUP, directory_parent, "ko" );

            return directory_parent;
        } catch (Exception e) {
            Log.e("logcat", Log.getStackTraceString(e));
            return null;
        }
    }

    @Deprecated
    private List<DirectoryDTO> JsonParseChild(String strJson) {
        if ( strJson == null ) return null;
        try {
            Gson gson = new Gson();
            // The TypeToken keeps the element type at runtime, so Gson builds DirectoryDTO objects
            // rather than plain maps.
            List<DirectoryDTO> directory =
                    gson.fromJson(strJson, new TypeToken<List<DirectoryDTO>>() {
                    }.getType());

            // A JSON null parses to a null list, and looping over it throws; the catch then
            // returns null.
            for( DirectoryDTO dir : directory ){
                // Every entry is marked as a non-expandable leaf.
                injectOldNavOption(CHILD, dir, "ko" );
            }

            return directory;
        } catch (Exception e) {
            Log.e("logcat", Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Starts CloudMessagingIntentService only when Play services report success; otherwise nothing
     * is started.
     */
    public void registToken(Context context){
        if( this.checkPlayServices( context) ){
            Intent intent = new Intent(context, CloudMessagingIntentService.class);
            context.startService(intent);
        }
    }

    private boolean checkPlayServices(Context context){
        GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        // Any result other than SUCCESS counts as unavailable, including results that the user
        // could resolve.
        int resultCode = instance.isGooglePlayServicesAvailable(context);
         if(resultCode != ConnectionResult.SUCCESS ){
            //Can't use GooglePlayServices
            DLog.w("Check Googleplay Service cannot use");
             // Sends the numeric result code as a tracking event so that failures can be counted.
             EventTrackingTools.instance().sendTrackEvent("[인트로 실패]", "checkPlayServices", String.valueOf(resultCode));
            return false;
        }
        return true;
    }
}
