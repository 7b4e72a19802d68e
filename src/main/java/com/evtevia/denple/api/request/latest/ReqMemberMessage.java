/*
 * Prepares a member-message call from the sfval value and a member id. getMemberMessages stores
 * the call, and getCall returns null until it has run.
 */
package com.evtevia.denple.api.request.latest;

import com.evtevia.denple.api.api.latest.MemberMessage;

import retrofit2.Call;

public class ReqMemberMessage extends RequestInfo {
    MemberMessage memberMessage;
    Call call;

    public ReqMemberMessage() {
        this.memberMessage = retrofit().create(MemberMessage.class);
    }

    @Override
    public Call getCall() {
        return call;
    }

    public void getMemberMessages(String sfval, String memberId) {
        call =  memberMessage.getMemberMessages(sfval, memberId);
    }
}
