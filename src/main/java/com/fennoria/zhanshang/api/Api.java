/*
 * Lazily builds one Retrofit ApiService for the app. The client's interceptor reads MyApp's token
 * on each request, so logging in or out affects later calls without rebuilding the client.
 * getInstance needs MyApp.onCreate to have run first, because the constructor reads both the token
 * and the base URL through the application instance.
 */
package com.fennoria.zhanshang.api;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.app.MyApp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：Api.getInstance().mService
 * <p>
 * The base URL is the string resource api_base_url. Every request carries the logged-in user's
 * token in the header named UrlParam.Base.TOKEN, also the calls whose body has none.
 */
public class Api {

    private static volatile Api instance;

    public final ApiService mService;

    private Api() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = MyApp.getIns().token;
                    // A header already set on the call wins: the token is added only when the
                    // request has none, and a null token adds nothing.
                    if (token != null && request.header(UrlParam.Base.TOKEN) == null) {
                        request = request.newBuilder().header(UrlParam.Base.TOKEN, token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        // Retrofit rejects a base URL whose path does not end in "/", so the resource must keep
        // its trailing slash.
        mService = new Retrofit.Builder()
                .baseUrl(MyApp.getIns().getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static Api getInstance() {
        if (instance == null) {
            synchronized (Api.class) {
                if (instance == null) {
                    instance = new Api();
                }
            }
        }
        return instance;
    }
}
