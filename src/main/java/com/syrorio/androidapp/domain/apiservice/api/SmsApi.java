/*
 * Four Retrofit calls that each post a SystemParam body to a different sms path and emit a
 * BaseBean with a string payload. Nothing is sent until the returned Observable is subscribed.
 */
package com.syrorio.androidapp.domain.apiservice.api;

import com.syrorio.androidapp.domain.apiservice.param.SystemParam;
import com.syrorio.androidapp.domain.bean.BaseBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SmsApi
{
    @POST("sms/register")
    Observable<BaseBean<String>> registerSmsCode(@Body SystemParam param);

    @POST("sms/confirm")
    Observable<BaseBean<String>> confirmSmsCode(@Body SystemParam param);

    @POST("sms/modifypassword")
    Observable<BaseBean<String>> modifyPwdSmsCode(@Body SystemParam param);

    @POST("sms/modifyinfo")
    Observable<BaseBean<String>> modifyInfoSmsCode(@Body SystemParam param);
}
