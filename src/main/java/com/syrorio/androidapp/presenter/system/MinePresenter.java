/*
 * Presenter for the account page. Construction fetches the coupon rule at once. A successful
 * result updates the view's activity text, the static ApiService.COUPON_GOODS_PIC that other code
 * reads from that class, and the gz.number and gz.text entries in the "system" preferences.
 * Account info and the invite count are fetched only when the view asks for them, and their
 * results go straight to the view.
 */
package com.syrorio.androidapp.presenter.system;

import android.content.Context;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.domain.apiservice.ApiService;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.service.activities.ActivitiesService;
import com.syrorio.androidapp.domain.apiservice.service.activities.IActivitiesService;
import com.syrorio.androidapp.domain.apiservice.service.user.IUserService;
import com.syrorio.androidapp.domain.apiservice.service.user.UserService;
import com.syrorio.androidapp.domain.bean.AccountInfoBean;
import com.syrorio.androidapp.domain.bean.CouponRuleBean;
import com.syrorio.androidapp.domain.bean.InviteBean;
import com.syrorio.androidapp.view.iview.system.IMineView;

/**
 * 描述：我的
 */
public class MinePresenter {
    private Context context;
    private IMineView view;
    private IUserService service;
    private IActivitiesService activitiesService;

    public MinePresenter(Context context, IMineView view) {
        this.context = context;
        this.view = view;
        service = new UserService(context);
        activitiesService = new ActivitiesService(context);
        getCouponRule();
    }

    public void getAccountInfo() {
        // The account is looked up by the user id stored in the "system" preferences.
        SpUtil spUtil = new SpUtil(context, "system");
        service.getAccountInfo(spUtil.getString("user.id"), new Rsp<AccountInfoBean>() {
            @Override
            public void onSuccess(AccountInfoBean accountInfoBean) {
                view.setAccountInfo(accountInfoBean);
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }

    /**
     * 获取优惠卷规则
     */
    private void getCouponRule() {
        activitiesService.couponRule(new Rsp<CouponRuleBean>() {
            @Override
            public void onSuccess(CouponRuleBean couponRuleBean) {
                view.setActiviteWord(couponRuleBean.getGz_ad_words());
                // This is a static field, so the URL becomes visible to every reader of
                // ApiService, not just this page.
                ApiService.COUPON_GOODS_PIC = couponRuleBean.getGz_url();
                SpUtil spUtil = new SpUtil(context, "system");
                spUtil.save("gz.number", couponRuleBean.getGz_Number());
                spUtil.save("gz.text", couponRuleBean.getGz_text());
            }

            // A failed coupon rule request shows no message, and the view and stored values stay
            // as they were.
            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 获取邀请好友信息
     */
    public void getInviteInfo() {
        // The request takes a null first argument, and a failure produces no message.
        activitiesService.inviteInfo(null, new Rsp<InviteBean>() {
            @Override
            public void onSuccess(InviteBean inviteBean) {
                // The success count is converted to a String before the view receives it.
                view.setInviteNum(String.valueOf(inviteBean.getSuccessNum()));
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
