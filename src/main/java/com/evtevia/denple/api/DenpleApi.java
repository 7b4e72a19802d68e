/*
 * Holds process-wide API state: one lazily created instance keeps the application context, the
 * chosen server type and a Retrofit built for that type's API URL. initialize must be called
 * first, since context(), retrofit() and getServerType() return null until then, and APIConfig and
 * DenpleWeb read through them. setRetrofit later swaps the server type and rebuilds Retrofit in
 * one step.
 */
package com.evtevia.denple.api;

import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.evtevia.denple.api.define.DenpleServerType;
import com.evtevia.denple.api.interceptor.AddSessionInterceptor;
import com.evtevia.denple.api.interceptor.LoggerIntercepter;
import com.evtevia.denple.api.util.ApiLog;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DenpleApi {

	/**
	 * volatile so that the double-checked locking in instance() never hands out a partly built
	 * object.
	 */
	public static volatile DenpleApi mInstance = null;
    private Retrofit mRetrofit;
    private Context mContext;
    private DenpleServerType mServerType;

    /**
     * Checks once without the lock to keep the common path cheap, and again inside it so two
     * racing threads still create only one instance.
     */
    public static DenpleApi instance() {
        if(mInstance == null){
            synchronized(DenpleApi.class){
                if(mInstance == null){
                    mInstance = new DenpleApi();
                }
            }
        }

        return mInstance;
    }

    public Retrofit retrofit() {
        return mRetrofit;
    }

    public Context context() {
        return mContext;
    }

    public DenpleServerType getServerType() {
        return mServerType;
    }

    /**
     * 초기화
     * 저장된 Server Type이 있다면 저장된 Type로 초기화한다.
     * @param context Application Context
     * @param serverType Application에서 사용할 Server Type
     * @return DenpleApi 객체
     */
    public DenpleApi initialize(Context context, DenpleServerType serverType) {
        mContext = context;
        // A server type saved earlier wins over the argument, which is used only when none is
        // saved.
        mServerType = DenpleServerType.getCurrentServerType(context);
        if(mServerType == null) mServerType = serverType;

        // Calls return RxJava2 types through the call adapter, and bodies are parsed by a lenient
        // Gson.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(mServerType.getApiUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(generateGsonFactory())
                .client(generateOkHttpClient())
                .build();

        ApiLog.i("[DenpleApi] ServerType : "+mServerType+" is initialize !!");
        return this;
    }

    /**
     * Server Type의 API URL로 Retrofit 재생성; the web and mobile URLs follow the same type
     * @param serverType 사용할 Server Type
     */
    public void setRetrofit(DenpleServerType serverType) {
        mServerType = serverType;
        // Only the in-memory type changes here and nothing is saved, so a later initialize still
        // prefers the stored type. Services already created from the old Retrofit keep the old
        // base URL.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(serverType.getApiUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(generateGsonFactory())
                .client(generateOkHttpClient())
                .build();
    }

    /**
     * 로그인 상태 판단
     * @return 로그인 상태 (로그인 상태 true)
     */
    public boolean isLogin() {
    	return APIConfig.isLogin();
	}

    /**
     * Http Configuration 설정
     * @return OkHttpClient
     */
    private OkHttpClient generateOkHttpClient() {
        // Application interceptors run in the order added, so LoggerIntercepter wraps
        // AddSessionInterceptor; the Stetho network interceptor runs after both, on the request as
        // it goes out.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new LoggerIntercepter());
        clientBuilder.addNetworkInterceptor(new StethoInterceptor());
        clientBuilder.addInterceptor(new AddSessionInterceptor());
        return clientBuilder.build();
    }

    /**
     * GsonFactory 설정
     * @return GsonFactory
     */
    private GsonConverterFactory generateGsonFactory() {
        // Lenient mode accepts loosely formed JSON that strict Gson parsing would reject.
        return GsonConverterFactory.create(new GsonBuilder().setLenient().create());
    }

    /**
     * AppContext 획득
     * @return Application Context
     */
    public Context getAppContext(){
    	// Throws if called before initialize, because mContext is still null then.
    	return mContext.getApplicationContext();
	}
}
