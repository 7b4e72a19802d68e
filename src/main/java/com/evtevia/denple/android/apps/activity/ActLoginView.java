/*
 * Callbacks that ActLoginPresenter makes on its view; each from argument is an
 * ActLoginPresenter.From code.
 */
package com.evtevia.denple.android.apps.activity;

import com.evtevia.denple.api.response.latest.ResAppLoginOAuth;

public interface ActLoginView extends MvpView{
    public void onLogin(ResAppLoginOAuth response);
    public void onLogOut();
    public void onError(int from, Throwable throwable);
    public void onHttpStatus(int from, int httpStatus);
}
