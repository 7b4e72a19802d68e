/*
 * Retrofit Callback adapter that forwards each response or failure to abstract handlers. Each
 * handler also receives the RequestInfo stored by setRequestInfo, so it can tell which request
 * produced the result.
 */
package com.evtevia.denple.api.util;

import com.evtevia.denple.api.request.latest.RequestInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class WrapCallBack<T extends RequestInfo, R> implements Callback<R> {

    /**
     * Stays null unless setRequestInfo runs before the call completes; in that case the handlers
     * receive null.
     */
    T requestInfo;

    @Override
    public void onResponse(Call<R> call, Response<R> response) {
        onWrapResponse(requestInfo, response);
    }

    @Override
    public void onFailure(Call<R> call, Throwable t) {
        onWrapFailure(requestInfo, t);
    }

    public abstract void onWrapResponse(T requestInfo, Response<R> response);

    public abstract void onWrapFailure(T requestInfo, Throwable t);

    public void setRequestInfo(T requestInfo) {
        this.requestInfo = requestInfo;
    }

    public T getRequestInfo() {
        return requestInfo;
    }
}
