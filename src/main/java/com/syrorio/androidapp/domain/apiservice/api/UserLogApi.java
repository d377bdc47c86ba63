/*
 * Sign-log calls in two parallel groups: um-sign paths take cycle parameters and up-sign paths
 * take pregnancy ones. Each group lists the dates holding entries, fetches the entries by date,
 * removes an entry and saves one. All list and fetch calls share McParam as the request body. Two
 * more calls post to other prefixes.
 */
package com.syrorio.androidapp.domain.apiservice.api;

import com.syrorio.androidapp.domain.apiservice.param.McParam;
import com.syrorio.androidapp.domain.apiservice.param.SaveCycleLogParam;
import com.syrorio.androidapp.domain.apiservice.param.SavePregnancyLogParam;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.CycleLogBean;
import com.syrorio.androidapp.domain.bean.ExistCycleBean;
import com.syrorio.androidapp.domain.bean.PregnancyLogBean;
import com.syrorio.androidapp.domain.bean.SignBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UserLogApi
{
    @POST("um-sign/getalldatebydate")
    Observable<BaseBean<List<ExistCycleBean>>> getExistByCycleGuid(@Body McParam param);

    @POST("um-sign/getallbydate")
    Observable<BaseBean<List<CycleLogBean>>> getAllByCycleGuidAndTime(@Body McParam param);

    @POST("um-sign/remove")
    Observable<BaseBean> delCycleLog(@Body McParam param);

    /**
     * Posts to the same path, with the same parameter and result types, as McApi.saveCycleLog.
     */
    @POST("um-sign/save")
    Observable<BaseBean<SignBean>> updateCycleLog(@Body SaveCycleLogParam param);

    @POST("up-sign/getalldatebydate")
    Observable<BaseBean<List<ExistCycleBean>>> getExistByPregnancyGuid(@Body McParam param);

    /**
     * The leading slash makes Retrofit resolve this path against the host root instead of
     * appending it to the base URL's path.
     */
    @POST("/up-sign/getallbydate")
    Observable<BaseBean<List<PregnancyLogBean>>> getAllByPregnancyGuidAndTime(@Body McParam param);

    @POST("up-sign/remove")
    Observable<BaseBean> delPregnancyLog(@Body McParam param);

    @POST("up-sign/save ")
    Observable<BaseBean<SignBean>> savePregnancyLog(@Body SavePregnancyLogParam param);

    /**
     * Takes the same SaveCycleLogParam as updateCycleLog but posts to the UserLog/UpdateCycleLog
     * path and returns a string payload instead of a SignBean.
     */
    @POST("UserLog/UpdateCycleLog")
    Observable<BaseBean<String>> updatePregnancyLog(@Body SaveCycleLogParam param);

    /**
     * Posts McParam under the um-record prefix, the same prefix McApi.getAllRecord reads records
     * from.
     */
    @POST("um-record/remove")
    Observable<BaseBean> delCycleRecord(@Body McParam param);
}
