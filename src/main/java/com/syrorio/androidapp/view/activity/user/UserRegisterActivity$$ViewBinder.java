/*
 * Binds the registration screen's layout views to fields and click handlers of the activity with
 * ButterKnife, extending the binding its parent activity already does. bind looks up each required
 * view by resource id in the source, casts it into the matching field of the target, and attaches
 * debounced click listeners that all call one onViewClicked method with the clicked view. unbind
 * nulls the same fields that bind filled.
 */
package com.syrorio.androidapp.view.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrorio.androidapp.R;

public class UserRegisterActivity$$ViewBinder<T extends com.syrorio.androidapp.view.activity.user.UserRegisterActivity> extends com.syrorio.androidapp.base.BaseProtocolActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent's views are bound first, so its fields are ready before this screen's own.
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails when the layout lacks the id, and the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.img_title_bar, "field 'imgTitleBar'");
    target.imgTitleBar = finder.castView(view, R.id.img_title_bar, "field 'imgTitleBar'");
    view = finder.findRequiredView(source, R.id.img_bar_back, "field 'imgBarBack'");
    target.imgBarBack = finder.castView(view, R.id.img_bar_back, "field 'imgBarBack'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'");
    target.editPwd = finder.castView(view, R.id.edit_pwd, "field 'editPwd'");
    view = finder.findRequiredView(source, R.id.edit_pwd_confirm, "field 'editPwdConfirm'");
    target.editPwdConfirm = finder.castView(view, R.id.edit_pwd_confirm, "field 'editPwdConfirm'");
    view = finder.findRequiredView(source, R.id.edit_auth_code, "field 'editAuthCode'");
    target.editAuthCode = finder.castView(view, R.id.edit_auth_code, "field 'editAuthCode'");
    view = finder.findRequiredView(source, R.id.tv_invitite_code, "field 'tvInvititeCode'");
    target.tvInvititeCode = finder.castView(view, R.id.tv_invitite_code, "field 'tvInvititeCode'");
    view = finder.findRequiredView(source, R.id.lyt_invitite_code, "field 'lytInvititeCode'");
    target.lytInvititeCode = finder.castView(view, R.id.lyt_invitite_code, "field 'lytInvititeCode'");
    // This view is both stored in a field and used as a click source, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // The debouncing listener ignores a click that comes too soon after the last one, and the view
    // passed on lets one handler serve all four clickable views.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // These three views are bound only for clicks and kept in no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wx_login, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // All nine fields set in bind are nulled here, but the click listeners stay on the views.
    super.unbind(target);
    target.imgTitleBar = null;
    target.imgBarBack = null;
    target.editPhone = null;
    target.editPwd = null;
    target.editPwdConfirm = null;
    target.editAuthCode = null;
    target.tvInvititeCode = null;
    target.lytInvititeCode = null;
    target.tvGetCode = null;
  }
}
