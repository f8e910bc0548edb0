package com.velbeza.slac.common.request;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.velbeza.slac.common.CommonData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the RetrofitService for the app's own server. The base URL is read from
 * CommonData.BASE_URL at every call, because MineBiz changes it at run time. Answers are
 * converted with fastjson, so untyped data arrives as fastjson JSONObject/JSONArray.
 *
 * @param <T> unused; callers write {@code new RetrofitFactory<T>()}
 */
public class RetrofitFactory<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().build();
    private static final Map<String, RetrofitService> SERVICES = new ConcurrentHashMap<>();

    public RetrofitService getInstance() {
        return service(CommonData.BASE_URL);
    }

    /** The speaker service, on CommonData.BASE_URL_SPEAKER. */
    public RetrofitService getInstanceSound() {
        return service(CommonData.BASE_URL_SPEAKER);
    }

    private static RetrofitService service(String baseUrl) {
        RetrofitService service = SERVICES.get(baseUrl);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(CLIENT)
                    // Call.enqueue answers on the main thread, as Retrofit does on a device.
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RetrofitService.class);
            SERVICES.put(baseUrl, service);
        }
        return service;
    }
}
