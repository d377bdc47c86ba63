/*
 * Retrofit calls for period data: fetching and saving base info, changing the user's status,
 * listing records and saving a sign entry. Each call posts its parameter object as the request
 * body. Each emits one BaseBean once its Observable is subscribed.
 */
package com.syrorio.androidapp.domain.apiservice.api;

import com.syrorio.androidapp.domain.apiservice.param.McParam;
import com.syrorio.androidapp.domain.apiservice.param.SaveCycleLogParam;
import com.syrorio.androidapp.domain.apiservice.param.SaveMenstrualParam;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.PhyPeriodBaseInfoBean;
import com.syrorio.androidapp.domain.bean.PhyPeriodRecordBean;
import com.syrorio.androidapp.domain.bean.SignBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface McApi
{
    @POST("um-info/get")
    Observable<BaseBean<PhyPeriodBaseInfoBean>> getMenstrual(@Body McParam param);

    @POST("um-info/save")
    Observable<BaseBean> saveMenstrual(@Body SaveMenstrualParam param);

    @POST("user/changestatus")
    Observable<BaseBean> changePhyStatus(@Body McParam param);

    @POST("um-record/getall")
    Observable<BaseBean<List<PhyPeriodRecordBean>>> getAllRecord(@Body McParam param);

    /**
     * Differs from getAllRecord only in the path prefix, up-record instead of um-record, and
     * decodes into the same PhyPeriodRecordBean list.
     */
    @POST("up-record/getall")
    Observable<BaseBean<List<PhyPeriodRecordBean>>> getPgyAllRecord(@Body McParam param);

    /**
     * Posts to the same path, with the same parameter and result types, as
     * UserLogApi.updateCycleLog.
     */
    @POST("um-sign/save")
    Observable<BaseBean<SignBean>> saveCycleLog(@Body SaveCycleLogParam param);
}
