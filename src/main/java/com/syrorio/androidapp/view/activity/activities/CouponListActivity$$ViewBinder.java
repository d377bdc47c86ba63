/*
 * Connects CouponListActivity's srlCoupon and rlvCoupon fields to their views by id and clears
 * both fields again on unbind. The target fields must stay non-private so this class can assign
 * them.
 */
package com.syrorio.androidapp.view.activity.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.syrorio.androidapp.R;

public class CouponListActivity$$ViewBinder<T extends com.syrorio.androidapp.view.activity.activities.CouponListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout and names the field in its
    // message.
    view = finder.findRequiredView(source, R.id.srl_coupon, "field 'srlCoupon'");
    target.srlCoupon = finder.castView(view, R.id.srl_coupon, "field 'srlCoupon'");
    view = finder.findRequiredView(source, R.id.rlv_coupon, "field 'rlvCoupon'");
    target.rlvCoupon = finder.castView(view, R.id.rlv_coupon, "field 'rlvCoupon'");
  }

  @Override
  public void unbind(T target) {
    target.srlCoupon = null;
    target.rlvCoupon = null;
  }
}
