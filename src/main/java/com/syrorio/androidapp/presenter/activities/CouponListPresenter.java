/*
 * Drives a coupon list screen by asking the activities service for coupon pages, invite details
 * and invite codes, then handing each successful result to the view. A failed call passes its
 * message to T.show. Building the presenter already starts the first load, so the view must be
 * ready to receive results as soon as it is constructed.
 */
package com.syrorio.androidapp.presenter.activities;

import android.content.Context;

import com.bravolor.tool.util.bossonz.T;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.service.activities.ActivitiesService;
import com.syrorio.androidapp.domain.apiservice.service.activities.IActivitiesService;
import com.syrorio.androidapp.domain.bean.CouponDialogBean;
import com.syrorio.androidapp.domain.bean.CouponListBean;
import com.syrorio.androidapp.domain.bean.InviteBean;
import com.syrorio.androidapp.view.iview.activities.ICouponListView;

import java.util.List;

/**
 * Description: 我的优惠券presenter
 */
public class CouponListPresenter {
    private Context context;
    private ICouponListView view;
    private IActivitiesService service;

    public CouponListPresenter(Context context, ICouponListView view) {
        this.context = context;
        this.view = view;
        service = new ActivitiesService(context);
        // Loads page 1 with condition 0 as a refresh, so a new screen fills itself without the
        // view asking.
        this.getCouponList(1, 0, true);
    }

    public void getCouponList(int current, int condition, final boolean isRefresh) {
        service.getCouponList(current, condition, new Rsp<List<CouponListBean>>() {
            @Override
            public void onSuccess(List<CouponListBean> couponListBeans) {
                // isRefresh is never sent to the service. The callback holds it and passes it
                // back, so the view can tell whether this page replaces the list or extends it.
                view.refrshOrLoadMore(isRefresh, couponListBeans);
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }

    public void countClick(String couponId) {
        // No callback is given, so nothing from this count ever reaches the view.
        service.cliclCount(couponId);
    }

    public void getInviteInfo(final CouponListBean couponListBean) {
        service.inviteInfo(couponListBean.getLb_id(), new Rsp<InviteBean>() {
            @Override
            public void onSuccess(InviteBean inviteBean) {
                view.handleInviteInfo(couponListBean, inviteBean);
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }

    public void getInviteCode(final CouponDialogBean dialogBean) {
        service.getInviteCode(dialogBean.getCouponId(), new Rsp<String>() {
            @Override
            public void onSuccess(String inviteCode) {
                String inviteCodeAndUrl = dialogBean.getInviteCodeAndUrl();
                // Every occurrence of the placeholder lb_link in the dialog text is swapped for
                // the returned code. The bean is changed in place before it is shown, so a second
                // call on the same bean finds no placeholder left.
                dialogBean.setInviteCodeAndUrl(inviteCodeAndUrl.replace("lb_link", inviteCode));
                view.showCouponDialog(dialogBean);
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }
}
