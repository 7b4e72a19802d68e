/*
 * Fetches a member's messages and the count of new messages through a Retrofit MemberMessage
 * service created once in the constructor. Each request runs on the io scheduler, delivers its
 * result on the Android main thread, and its subscription is passed to addDsps from BaseModel. The
 * access token is sent as a string of the form "access_token=" followed by the token. Errors and
 * empty response bodies are swallowed, so in those cases the callback is never called.
 */
package com.evtevia.denple.android.apps.datamodel;

import android.text.TextUtils;

import com.evtevia.denple.api.DenpleApi;
import com.evtevia.denple.api.api.latest.MemberMessage;
import com.evtevia.denple.api.dtos.MemberMessageDTO;
import com.evtevia.denple.api.util.BCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AlarmModel extends BaseModel {

    private MemberMessage memberMessage;

    public AlarmModel() {
        super();
        // One service instance per model, shared by both request methods.
        memberMessage = DenpleApi.instance().retrofit().create(MemberMessage.class);
    }

    /**
     * 멤버의 메시지들을 가져옴
     */
    public void getMemberMessage(String accessToken, String memberId, BCallBack<MemberMessageDTO> back) {
        addDsps(
                memberMessage.getMemberMessagesOb("access_token="+accessToken, memberId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // When the body is null, the callback is skipped, so the caller gets
                            // no signal at all.
                            if(response.body() != null)
                                back.onResult(response.body());
                        }, throwable -> {
                            // 오류는 무시한다
                        })
        );
    }

    public void getNewMessageCount(String accessToken, BCallBack<Integer> back) {
        // With no token, no request is made and the callback gets null at once on the calling
        // thread; callers must therefore handle a null count.
        if (accessToken == null || TextUtils.isEmpty(accessToken)) {
            back.onResult(null);
        }else{
            addDsps(
                    memberMessage.getMemberMessagesNewOb("access_token="+accessToken)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                // The result is the number of items in the response, so three new
                                // messages yield 3.
                                if(response.body() != null)
                                    back.onResult(response.body().size());
                            }, throwable -> {
                                // 오류는 무시한다
                            })
            );
        }
    }

}
