/*
 * Wraps a RequestInfo's Retrofit Call and runs it either asynchronously through enqueue or
 * synchronously through execute on the caller's thread.
 */
package com.evtevia.denple.api;

import com.evtevia.denple.api.request.latest.RequestInfo;
import com.evtevia.denple.api.util.WrapCallBack;

import java.io.IOException;

import retrofit2.Callback;
import retrofit2.Response;

public class DenpleRequest<T extends RequestInfo, R > {

    private final T requestInfo;

    public DenpleRequest(T requestInfo) {
        this.requestInfo = requestInfo;
    }

    public void call(Callback<R> callback) {
        requestInfo.getCall().enqueue(callback);
    }

    public void wrapCall(WrapCallBack<T,R> callBack) {
        // Set before enqueue so the callback already holds the request info when a result arrives.
        callBack.setRequestInfo(requestInfo);
        requestInfo.getCall().enqueue(callBack);
    }

    public Response<R> request() {
        try {
            // Returns null on IOException, so callers must check for null; an HTTP error status
            // still comes back as a Response.
            return requestInfo.getCall().execute();
        } catch(IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public Response<R> requestThrowable() throws IOException {
        return requestInfo.getCall().execute();
    }

    public Response<R> requestCloneCallThrowable() throws IOException {
        // A Retrofit Call runs only once, so executing a clone leaves the Call from getCall()
        // unexecuted.
        return requestInfo.getCall().clone().execute();
    }
}
