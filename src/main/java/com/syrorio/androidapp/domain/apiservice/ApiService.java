/*
 * Builds Retrofit service proxies for the app's HTTP APIs on top of one OkHttpClient created once
 * when the class loads. Requests pass through a logging interceptor, then one that appends an
 * ANDROID_V header, then one that swaps scheme, host and port when the mb.api.url system property
 * holds a URL, and Stetho observes the result at network level. Every getter builds a new Retrofit
 * against BASE_URL with the custom Gson converter, except getOtherApi, which takes its base URL
 * from the caller and uses the stock Gson converter.
 */
package com.syrorio.androidapp.domain.apiservice;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.syrorio.androidapp.domain.apiservice.api.ActivitiesApi;
import com.syrorio.androidapp.domain.apiservice.api.LebanApi;
import com.syrorio.androidapp.domain.apiservice.api.McApi;
import com.syrorio.androidapp.domain.apiservice.api.OtherApi;
import com.syrorio.androidapp.domain.apiservice.api.SmsApi;
import com.syrorio.androidapp.domain.apiservice.api.SystemApi;
import com.syrorio.androidapp.domain.apiservice.api.UserApi;
import com.syrorio.androidapp.domain.apiservice.api.UserLogApi;
import com.syrorio.androidapp.domain.apiservice.rx.CustomGsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiService
{
    /**
     * Set once by the static block and passed to every Retrofit built here, so all services share
     * its interceptors and connection pool.
     */
    private static OkHttpClient okHttpClient;

    /**
     * Seconds, and applied only to the connect timeout.
     */
    private static final int DEFAULT_TIMEOUT = 10;

    private static final String BASE_URL2 = "https://data.example/";

    public static final String BASE_URL = "https://data.example/";

    public static String COUPON_GOODS_PIC = "http://www.site.example/quan/";

    public static final String PROROCOL_PRIVACY = "http://www.site.example/l_file/zhuce/lb_yinsi.html";

    public static final String PROROCOL_SERVICE = "http://www.site.example/l_file/zhuce/lb_xieyi.html";

    public static final String CHANJIAN = "http://www.site.example/l_file/chanjian/index.html";

    //利用静态代码块，区加载此类，只需要初始化一次OkHttpClient，不用每次创建ApiService时创建OkHttpClient
    static
    {
        initOkHttpClient();
    }


    /**
     * 初始化okHttpClient
     */
    private static void initOkHttpClient()
    {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        //设置超时
        httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        // BASIC logs the request line and response status; since it is the first application
        // interceptor, it logs the URL before the header is added and the host is rewritten.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClientBuilder.addInterceptor(interceptor);

        //Stetho 三方网络请求监测工具 需要作为一个网络拦截器被添加
        httpClientBuilder.addNetworkInterceptor(new StethoInterceptor());

        // addHeader appends rather than replaces, so a request already carrying ANDROID_V would
        // send both values.
        class MyInterceptor implements Interceptor
        {

            @Override
            public Response intercept(Chain chain) throws IOException
            {
                Request request = chain.request().newBuilder()
                        .addHeader("ANDROID_V", "1.1.5")
                        .build();
                return chain.proceed(request);
            }
        }

        httpClientBuilder.addInterceptor(new MyInterceptor());

        //系统属性 mb.api.url（如 http://127.0.0.1:PORT/）把所有请求指向本机的替身服务器：只换 scheme、host、port，保留路径
        httpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The property is read on every request, so setting it at runtime affects the next
                // call; if it is unset or unparsable, parse gives null and the request passes
                // unchanged.
                HttpUrl target = HttpUrl.parse(System.getProperty("mb.api.url", ""));
                if (target != null) {
                    request = request.newBuilder().url(request.url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build()).build();
                }
                return chain.proceed(request);
            }
        });

        // Stetho, added as a network interceptor, runs after all three application interceptors
        // and so sees the rewritten URL and added header.
        okHttpClient = httpClientBuilder.build();


    }

    public static SystemApi getSystemApi()
    {
        // A fresh Retrofit and proxy are built on each call; responses go through
        // CustomGsonConverterFactory and calls are adapted to RxJava types.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build()
                .create(SystemApi.class);
    }

    public static UserApi getUserApi()
    {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build()
                .create(UserApi.class);
    }

    public static SmsApi getSmsApi()
    {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build()
                .create(SmsApi.class);
    }

    public static McApi getMcApi()
    {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build()
                .create(McApi.class);
    }

    public static UserLogApi getUserLogApi()
    {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build()
                .create(UserLogApi.class);
    }

    public static LebanApi geLebanApiApi()
    {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build()
                .create(LebanApi.class);
    }

    public static ActivitiesApi getActivitiesApi()
    {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build()
                .create(ActivitiesApi.class);
    }

    public static OtherApi getOtherApi(String baseUrl)
    {
        // Retrofit throws IllegalArgumentException here if baseUrl is not a valid URL or its path
        // does not end in "/".
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(OtherApi.class);
    }
}
