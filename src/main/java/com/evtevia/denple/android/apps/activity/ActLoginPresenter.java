/*
 * Sends login requests for ActLogin and reports the results back through ActLoginView. The
 * constructor builds the Certification service. attachView must be called before captureLogin,
 * which runs the request on an IO thread and delivers each outcome on the Android main thread.
 */
package com.evtevia.denple.android.apps.activity;

import com.evtevia.denple.api.DenpleApi;
import com.evtevia.denple.api.api.latest.Certification;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

public class ActLoginPresenter implements Presenter<ActLoginView> {


    /**
     * Request-origin codes passed with each view callback so the view can tell which request
     * answered; LOGIN is 0.
     */
    class From {
        static final int LOGIN = 0x0000;
    }

    private ActLoginView actLoginView;

    private Certification certification;

    public ActLoginPresenter() {
        // Builds the Retrofit service once per presenter from the shared DenpleApi Retrofit
        // instance.
        certification = DenpleApi.instance().retrofit().create(Certification.class);
    }
    @Override public void attachView(ActLoginView actLoginView) {
        this.actLoginView = actLoginView;
    }
    @Override public void detachView() {
    }
    @Override public void notConnectNetworking() {
    }

    /**
     * Login request capture.
     * @param id
     * @param pwd
     */
    public void captureLogin(String id, String pwd){
        // Sends an OAuth password-grant login with a fixed Basic authorization value. The call
        // runs on the IO scheduler, and results are observed on the main thread because the view
        // updates widgets. A transport or parsing failure also reaches onError with LOGIN.
        certification.loginOAuth2("Basic d2ViYXBwOg==", id, pwd, "password")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // A response without a body (the server's error status, e.g. a wrong login)
                    // is reported through onError.
                    if (res.body()!=null) {
                        // On success onHttpStatus is called before onLogin, since onLogin finishes
                        // the activity.
                        actLoginView.onHttpStatus(From.LOGIN, res.code());
                        actLoginView.onLogin(res.body());
                    } else {
                        actLoginView.onError(From.LOGIN, new HttpException(res));
                    }
                }, e-> actLoginView.onError(From.LOGIN, e));
    }

}
