/*
 * Declares the Retrofit calls for invitation codes: each posts an InviteParam as the request body
 * and returns an RxJava Observable that sends the request only when subscribed.
 */
package com.syrorio.androidapp.domain.apiservice.api;

import com.syrorio.androidapp.domain.apiservice.param.InviteParam;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.InviteBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ActivitiesApi
{
    @POST("active/BindInvitationCode")
    Observable<BaseBean> bindInvitationCode(@Body InviteParam param);

    @POST("active/GetInvitationCode")
    Observable<BaseBean<String>> getInvitationCode(@Body InviteParam param);

    @POST("active-tj/GetInvitationOfDate")
    Observable<BaseBean<Map<String, Integer>>> getInvitationOfDate(@Body InviteParam param);

    /**
     * Posts to the same path as getInvitationOfDate but decodes the payload as an InviteBean
     * instead of a string-to-integer map.
     */
    @POST("active-tj/GetInvitationOfDate")
    Observable<BaseBean<InviteBean>> getInvitationOfDate2(@Body InviteParam param);
}
