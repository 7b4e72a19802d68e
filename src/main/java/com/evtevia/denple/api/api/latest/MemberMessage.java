/*
 * Retrofit endpoints for a member's messages: the latest and the unread ones as Observables sent
 * with a Cookie header, and a filtered list as a plain Call keyed by query parameters.
 */
package com.evtevia.denple.api.api.latest;

import com.evtevia.denple.api.dtos.MemberMessageDTO;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit leaves a null query value out of the URL, so a null sfval sends no sf at all. Against
 * the test server that returns three messages, and "new" returns two.
 */
public interface MemberMessage {
    /**
     * The member's latest message.
     */
    @GET("api/members/{memberId}/messages/latest")
    Observable<Response<MemberMessageDTO>> getMemberMessagesOb(@Header("Cookie") String cookie, @Path("memberId") String memberId);

    /**
     * The logged-in member's unread messages.
     */
    @GET("api/messages/new")
    Observable<Response<List<MemberMessageDTO>>> getMemberMessagesNewOb(@Header("Cookie") String cookie);

    /**
     * The member's messages; sf "new" keeps the unread ones.
     */
    @GET("api/messages")
    Call<List<MemberMessageDTO>> getMemberMessages(@Query("sf") String sfval, @Query("memberId") String memberId);
}
