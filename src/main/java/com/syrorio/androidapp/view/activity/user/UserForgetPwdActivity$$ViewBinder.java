/*
 * Binds the forget-password screen's views to the activity: each required view is looked up by
 * resource id and cast into the matching activity field, and clicks on the send-code layout and
 * the confirm view both go to onViewClicked through debouncing listeners. unbind later clears the
 * four stored fields.
 */
package com.syrorio.androidapp.view.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrorio.androidapp.R;
import com.syrorio.androidapp.widget.ClearEditText;

public class UserForgetPwdActivity$$ViewBinder<T extends com.syrorio.androidapp.view.activity.user.UserForgetPwdActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvSendCode, "field 'tvSendCode'");
        target.tvSendCode = finder.castView(view, R.id.tvSendCode, "field 'tvSendCode'");
        // The same view is both stored in layoutSendCode and given the click listener below, so
        // the listener has to be set before view is reassigned.
        view = finder.findRequiredView(source, R.id.layoutSendCode, "field 'layoutSendCode' and method 'onViewClicked'");
        target.layoutSendCode = finder.castView(view, R.id.layoutSendCode, "field 'layoutSendCode'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.etCode, "field 'etCode'");
        // The confirm view gets only a click listener; no field keeps a reference to it.
        view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are cleared here; the click listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.tvSendCode = null;
        target.layoutSendCode = null;
        target.etPhone = null;
        target.etCode = null;
    }
}
