/*
 * Registers the device's push token with the server through a single shared model. The MemberPush
 * Retrofit service is created once, in the private constructor. The result, or a Throwable,
 * reaches the callback on the Android main thread.
 */
package com.evtevia.denple.android.apps.datamodel;

import com.evtevia.denple.android.apps.utill.functional.BCallBackWithError;
import com.evtevia.denple.android.apps.utill.utill.DLog;
import com.evtevia.denple.api.DenpleApi;
import com.evtevia.denple.api.api.latest.MemberPush;
import com.evtevia.denple.api.dtos.MemberPushDTO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;
import retrofit2.Retrofit;

public class MainModel extends BaseModel {

    MemberPush  memberPush = null;

    /**
     * The holder class is only loaded on the first call, so the model and its Retrofit service are
     * built then, and only once.
     */
    public static MainModel getInstance() {
        return Singleton.instance;
    }

    private  MainModel(){
        Retrofit mainRetrofit = DenpleApi.instance().retrofit();
        memberPush = mainRetrofit.create(MemberPush.class);

    }

    public  void pushRegistDenPLEServer(String accessToken, MemberPushDTO tokenbody, BCallBackWithError<MemberPushDTO, Throwable> callback){
        // The access token is sent as a raw access_token=value string, not as a URL-encoded query
        // parameter.
        String param = "access_token="+ accessToken;
          addDsps(memberPush.postRegist(  param, tokenbody )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response->{
                            DLog.d("pushRegistDenPLEServer :: "+response.code());
                            // A response with no body (the server's error status) reaches
                            // callback.error, as errors do.
                            if( response == null || response.body() == null ) { callback.error(new HttpException(response)); return; }
                            callback.onResult(response.body());
                        }
                        ,e->{
                            callback.error(e);
                        }));
    }


    // private instance holder
    private static class Singleton { private static final MainModel instance = new MainModel(); }

}
