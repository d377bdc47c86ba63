/*
 * Binds MineFragment's profile views from a source layout. bind finds each id with
 * findRequiredView, casts it to the field's type and stores it on the target. It also gives
 * rlt_user_info and lyt_coupon debouncing listeners that both call target.onClick. unbind later
 * nulls the eight fields; lyt_coupon has no field, so nothing is cleared for it.
 */
package com.syrorio.androidapp.view.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.syrorio.androidapp.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // An id missing from source makes findRequiredView throw with the quoted description, so the
    // layout must contain all nine ids bound here.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.rlv_faction, "field 'rlvFaction'");
    target.rlvFaction = finder.castView(view, R.id.rlv_faction, "field 'rlvFaction'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.tv_activite, "field 'tvActivite'");
    target.tvActivite = finder.castView(view, R.id.tv_activite, "field 'tvActivite'");
    view = finder.findRequiredView(source, R.id.tv_invite, "field 'tvInvite'");
    target.tvInvite = finder.castView(view, R.id.tv_invite, "field 'tvInvite'");
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'");
    target.tvSignature = finder.castView(view, R.id.tv_signature, "field 'tvSignature'");
    view = finder.findRequiredView(source, R.id.rlt_user_info, "field 'rltUserInfo' and method 'onClick'");
    target.rltUserInfo = finder.castView(view, R.id.rlt_user_info, "field 'rltUserInfo'");
    // Both listeners hand the tapped View to the one onClick, which has only that View to tell the
    // user-info row from the coupon row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_coupon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight fields are cleared; the listeners set in bind are left on the views.
    target.imgHead = null;
    target.rlvFaction = null;
    target.tvNick = null;
    target.tvId = null;
    target.tvActivite = null;
    target.tvInvite = null;
    target.tvSignature = null;
    target.rltUserInfo = null;
  }
}
