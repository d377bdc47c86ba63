/*
 * Connects a UserLoginActivity to its layout. bind fetches each required id from source, stores
 * three of them in typed fields and routes clicks on five ids to the activity's one onClick
 * through debouncing listeners. unbind clears those three fields again.
 */
package com.syrorio.androidapp.view.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrorio.androidapp.R;
import com.syrorio.androidapp.widget.ClearEditText;

public class UserLoginActivity$$ViewBinder<T extends UserLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup here must succeed: a missing id, or a view that is not of the field's type,
        // stops bind with an error naming the quoted field or method.
        view = (View) finder.findRequiredView(source, R.id.tvForgetPwd, "field 'tvForgetPwd' and method 'onClick'");
        target.tvForgetPwd = (TextView) finder.castView(view, R.id.tvForgetPwd, "field 'tvForgetPwd'");
        // tvForgetPwd is both stored and clickable, so the listener is set on the same view just
        // cast into the field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
        target.editPhone = (ClearEditText) finder.castView(view, R.id.edit_phone, "field 'editPhone'");
        view = (View) finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'");
        target.editPwd = (ClearEditText) finder.castView(view, R.id.edit_pwd, "field 'editPwd'");
        // tv_login, tv_register, tv_service and tv_provice keep no field; only their listeners,
        // which capture target, link them to the activity.
        view = (View) finder.findRequiredView(source, R.id.tv_login, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same onClick, with the tapped view as its only
                // argument.
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_service, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_provice, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the three stored fields are nulled here. The click listeners remain attached and
        // keep their reference to target.
        target.tvForgetPwd = null;
        target.editPhone = null;
        target.editPwd = null;
    }
}
