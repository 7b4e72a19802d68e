/*
 * Prepares the Retrofit call that fetches the subdirectories for a directory id and language.
 * getSubDirectories must run before getCall, which returns null until then.
 */
package com.evtevia.denple.api.request.latest;

import com.evtevia.denple.api.api.latest.Directory;

import retrofit2.Call;

public class ReqDirectory extends RequestInfo {
    Directory dir;
    Call call;

    public ReqDirectory() {
        dir = retrofit().create(Directory.class);
    }

    @Override
    public Call getCall() {
        return call;
    }

    public void getSubDirectories( String id, String lang) {
        call = dir.getDirectorieslnbs(id, lang);
    }
}
