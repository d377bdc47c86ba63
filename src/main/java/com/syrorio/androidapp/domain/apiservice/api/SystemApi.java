/*
 * Login and registration calls. Password login takes a LoginParam, while device login and
 * registration share RegisterParam. All three post the parameter as the request body and return a
 * BaseBean carrying a string.
 */
package com.syrorio.androidapp.domain.apiservice.api;

import com.syrorio.androidapp.domain.apiservice.param.LoginParam;
import com.syrorio.androidapp.domain.apiservice.param.RegisterParam;
import com.syrorio.androidapp.domain.bean.BaseBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SystemApi
{
    @POST("account/login")
    Observable<BaseBean<String>> login(@Body LoginParam param);

    @POST("account/loginbydevice")
    Observable<BaseBean<String>> loginByDevice(@Body RegisterParam param);

    @POST("account/register")
    Observable<BaseBean<String>> register(@Body RegisterParam param);
}
