/*
 * Handles account-related calls: a web auto-login through WebAutoLogin, and an account-info
 * request through a Retrofit Certification service created in the constructor. The account request
 * runs on the io scheduler, delivers on the main thread, and its subscription goes to addDsps.
 * Errors and null bodies are ignored without calling the callback.
 */
package com.evtevia.denple.android.apps.datamodel;

import android.content.Context;

import com.evtevia.denple.android.apps.mgr.WebAutoLogin;
import com.evtevia.denple.api.DenpleApi;
import com.evtevia.denple.api.api.latest.Certification;
import com.evtevia.denple.api.dtos.MemberDTO;
import com.evtevia.denple.api.util.BCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CertModel extends BaseModel {

    Certification cert;

    public CertModel() {
        super();
        cert = DenpleApi.instance().retrofit().create(Certification.class);
    }

    /**
     * 웹 자동로그인을 수행하고 결과를 listener 로 전달한다.
     */
    public void autoLogin(Context context, String id, String password, WebAutoLogin.loginSuccessListener listener){
        // A new WebAutoLogin is built on every call; no login object is kept in this model.
        WebAutoLogin autoLogin = new WebAutoLogin(context);
        // The method reference passes the login outcome to the listener's isloginSuccess.
        autoLogin.login(id, password, listener::isloginSuccess);
    }

    public void getAccountInfo(String accessToken, BCallBack<MemberDTO> back) {
        addDsps(
                cert.getAccountInfo("access_token="+accessToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // A null body leaves the callback uncalled, just like a failed
                            // request.
                            if(response.body() != null)
                                back.onResult(response.body());
                        }, throwable -> {
                            // 오류는 무시한다
                        })
        );
    }

}
