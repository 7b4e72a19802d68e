/*
 * Registers a device for push: the filled MemberPushDTO goes as the JSON request body with the
 * caller's cookie, and the reply is parsed back into a MemberPushDTO inside the Response.
 */
package com.evtevia.denple.api.api.latest;

import com.evtevia.denple.api.dtos.MemberPushDTO;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MemberPush {
    @POST("api/push/regist")
    Observable<Response<MemberPushDTO>> postRegist(@Header("Cookie") String cookie, @Body MemberPushDTO memberPush);
}
