/*
 * Account and user calls, each posting its parameter object as the request body through Retrofit.
 * McParam serves the calls that read, delete or initialise by the current account. RegisterParam
 * serves the phone check and unsubscribe. Calls that need a payload are typed BaseBean with that
 * payload; the rest use raw BaseBean.
 */
package com.syrorio.androidapp.domain.apiservice.api;

import com.syrorio.androidapp.domain.apiservice.param.McParam;
import com.syrorio.androidapp.domain.apiservice.param.ModifyPwdParam;
import com.syrorio.androidapp.domain.apiservice.param.RegisterParam;
import com.syrorio.androidapp.domain.apiservice.param.ResetPwdParam;
import com.syrorio.androidapp.domain.apiservice.param.SaveAccountInfoParam;
import com.syrorio.androidapp.domain.apiservice.param.SaveDeviceParam;
import com.syrorio.androidapp.domain.bean.AccountInfoBean;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.UserInfoBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UserApi
{
    @POST("account/save")
    Observable<BaseBean> saveAccountInfo(@Body SaveAccountInfoParam param);

    /**
     * Sends the same McParam as getUserInfo but reads from account/get and decodes an
     * AccountInfoBean instead of a UserInfoBean.
     */
    @POST("account/get")
    Observable<BaseBean<AccountInfoBean>> getAccountInfo(@Body McParam param);

    @POST("user/get")
    Observable<BaseBean<UserInfoBean>> getUserInfo(@Body McParam param);

    /**
     * Uses the same parameter type as SystemApi.register, and the Boolean payload carries the
     * server's answer for the phone in it.
     */
    @POST("account/checkPhone")
    Observable<BaseBean<Boolean>> checkPhone(@Body RegisterParam param);

    @POST("account/savepassword")
    Observable<BaseBean> modifyPwd( @Body ModifyPwdParam param);

    /**
     * Shares ModifyPwdParam with modifyPwd but returns a string payload instead of a bare wrapper.
     */
    @POST("account/getpassword")
    Observable<BaseBean<String>> getPwd( @Body ModifyPwdParam param);

    @POST("account/resetpassword")
    Observable<BaseBean> resetPwd(@Body ResetPwdParam param);

    @POST("account/DelAccount")
    Observable<BaseBean> delAccount(@Body McParam param);

    @POST("account/savedevice")
    Observable<BaseBean> saveDevice(@Body SaveDeviceParam param);

    @POST("user/init")
    Observable<BaseBean> userInit(@Body McParam param);

    @POST("account/unsubscribe ")
    Observable<BaseBean>unsubscribe(@Body RegisterParam param);
}
