/*
 * Mixes two kinds of endpoint. POST calls return a BaseBean wrapper. GET calls on .asp pages take
 * query parameters and decode the body straight into a list or a rule object with no wrapper. The
 * multipart image upload is a POST call. Each request is sent when its Observable is subscribed.
 */
package com.syrorio.androidapp.domain.apiservice.api;

import com.syrorio.androidapp.domain.apiservice.param.FeedBackParam;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.CouponListBean;
import com.syrorio.androidapp.domain.bean.CouponRuleBean;
import com.syrorio.androidapp.domain.bean.NewsBean;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface OtherApi
{
    /**
     * 关于应用
     * @return
     */
    @POST("leban/about")
    Observable<BaseBean> about();

    /**
     * 反馈
     * @return
     */
    @POST("leban/feedback")
    Observable<BaseBean> feedback(@Body FeedBackParam feedBackParam);

    /**
     * 公告
     * @param page           当前加载得页数
     * @return
     */
    @GET("news_read.asp")
    Observable<List<NewsBean>> news(@Query("page") String page);

    /**
     * 优惠券
     * @param page           当前加载得页数
     * @param condition     筛选条件
     * @return
     */
    @GET("youhq_read.asp")
    Observable<List<CouponListBean>> conupons(@Query("page") String page,@Query("condition")int condition);

    /**
     * 优惠券点击查看
     * @param q             优惠券id
     * @return
     */
    @GET("youhq_click_read.ASP")
    Observable<BaseBean> clickRead(@Query("q") String q);

    /**
     * 优惠券规则
     * @return
     */
    @GET("youhq_rule_read.ASP")
    Observable<CouponRuleBean> couponRule();

    /**
     * 不带参上传文件
     * @param parts 文件list
     * @return
     */
    @Multipart
    @POST("fs-img/upload")
    Observable<BaseBean<List<String>>> uploadImgs(@Part List<MultipartBody.Part> parts);
}
