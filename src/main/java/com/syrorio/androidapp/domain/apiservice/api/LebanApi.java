/*
 * Declares one Retrofit call that posts a VersionUpdateParam body and returns the app update
 * information wrapped in a BaseBean, delivered through an RxJava Observable.
 */
package com.syrorio.androidapp.domain.apiservice.api;

import com.syrorio.androidapp.domain.apiservice.param.VersionUpdateParam;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.util.updateutil.AppUpdateInfoBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface LebanApi
{

    @POST("android/version")
    Observable<BaseBean<AppUpdateInfoBean>> versionUpdate(@Body VersionUpdateParam param);
}
