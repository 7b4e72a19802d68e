/*
 * Retrofit call for one service's app info. The service id goes into the path, and ActVersion
 * passes "DENPLE" and reads androidVersion from the answer.
 */
package com.evtevia.denple.api.api.latest;

import com.evtevia.denple.api.dtos.AppInfoDTO;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface APIAppInfo {
    @GET("api/appinfo/{serviceId}")
    Observable<Response<AppInfoDTO>> appInfoByServiceId(@Path("serviceId") String serviceId);
}
