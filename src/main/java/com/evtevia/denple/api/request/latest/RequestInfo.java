/*
 * Base for request holders: subclasses create their services from the shared DenpleApi Retrofit
 * instance and expose their prepared call.
 */
package com.evtevia.denple.api.request.latest;

import com.evtevia.denple.api.DenpleApi;

import retrofit2.Call;
import retrofit2.Retrofit;

public abstract class RequestInfo {
    protected Retrofit retrofit() {
        return DenpleApi.instance().retrofit();
    }

    public abstract Call getCall();
}
