/*
 * Binds the tv_protocol view into BaseProtocolActivity's tvProtocol field for ButterKnife, failing
 * if the view is missing, and sets the field back to null on unbind.
 */
package com.syrorio.androidapp.base;

import android.view.View;

import butterknife.ButterKnife;

import com.syrorio.androidapp.R;

public class BaseProtocolActivity$$ViewBinder<T extends BaseProtocolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
  }

  @Override public void unbind(T target) {
    target.tvProtocol = null;
  }
}
