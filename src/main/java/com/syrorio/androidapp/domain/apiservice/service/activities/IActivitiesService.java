package com.syrorio.androidapp.domain.apiservice.service.activities;

import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.CouponListBean;
import com.syrorio.androidapp.domain.bean.CouponRuleBean;
import com.syrorio.androidapp.domain.bean.InviteBean;

import java.util.List;

/**
 * 类描述：活动接口
 */
public interface IActivitiesService {
    //获取优惠券列表
    void getCouponList(int current, int condition, Rsp<List<CouponListBean>> rsp);

    //记录优惠券点击
    void cliclCount(String couponId);

    //优惠券规则
    void couponRule(Rsp<CouponRuleBean> rsp);

    //邀请信息
    void inviteInfo(String couponId, Rsp<InviteBean> rsp);

    //我的邀请码page信息
    void inviteInfoForMine(Rsp<InviteBean> rsp);

    //获取邀请码
    void getInviteCode(String couponId, Rsp<String> rsp);

    //绑定邀请码
    void bindInviteCode(String inviteCode, Rsp<BaseBean> rsp);


}
