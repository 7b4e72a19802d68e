/*
 * Retrofit endpoints for signing in: a form-encoded OAuth2 token request and an account lookup
 * sent with a raw Cookie header. Both return the whole Response, so HTTP error codes reach the
 * subscriber as values rather than as Rx errors.
 */
package com.evtevia.denple.api.api.latest;

import com.evtevia.denple.api.dtos.MemberDTO;
import com.evtevia.denple.api.response.latest.ResAppLoginOAuth;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Certification {
    /**
     * OAuth2 password grant; authorization is the client's Basic header.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Observable<Response<ResAppLoginOAuth>> loginOAuth2(@Header("Authorization") String authorization,
                                                       @Field("username") String username,
                                                       @Field("password") String password,
                                                       @Field("grant_type") String grantType);

    /**
     * The caller builds the complete cookie string; nothing is added to it here.
     */
    @GET("api/account")
    Observable<Response<MemberDTO>> getAccountInfo(@Header("Cookie") String cookie);
}
