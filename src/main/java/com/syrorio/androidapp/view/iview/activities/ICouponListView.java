/*
 * Callbacks a coupon-list screen implements: it receives a page of coupons (with a refresh flag),
 * the invite details for one coupon, and the data for a coupon dialog.
 */
package com.syrorio.androidapp.view.iview.activities;

import com.syrorio.androidapp.domain.bean.CouponDialogBean;
import com.syrorio.androidapp.domain.bean.CouponListBean;
import com.syrorio.androidapp.domain.bean.InviteBean;

import java.util.List;

public interface ICouponListView {

    void refrshOrLoadMore(boolean isRefresh, List<CouponListBean> mData);

    void handleInviteInfo(CouponListBean currentInvite,InviteBean inviteBean);

    void showCouponDialog(CouponDialogBean couponDialogBean);

}
