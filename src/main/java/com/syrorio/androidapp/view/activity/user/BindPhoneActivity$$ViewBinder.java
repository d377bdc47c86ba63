/*
 * Wires a BindPhoneActivity's views to its fields and clicks. bind looks up each required view in
 * source by id, casts it into the matching target field, and attaches click listeners that forward
 * to target.onClick; unbind clears the four fields again. bind has to run before the activity
 * reads any of these fields, which BindPhoneActivity.onCreate arranges through ButterKnife.bind.
 */
package com.syrorio.androidapp.view.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrorio.androidapp.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.etCode, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tvSendCode, "field 'tvSendCode'");
    target.tvSendCode = finder.castView(view, R.id.tvSendCode, "field 'tvSendCode'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    // The debouncing listener ignores further taps in quick succession, so one tap sends one
    // confirm request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layoutSendCode gets a listener but no field, so a tap anywhere on that layout reaches
    // onClick with its id, which the activity maps to requesting the SMS code.
    view = finder.findRequiredView(source, R.id.layoutSendCode, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.tvConfirm = null;
  }
}
