package com.syrorio.androidapp.view.activity.system;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrorio.androidapp.R;

public class AboutActivity$$ViewBinder<T extends com.syrorio.androidapp.view.activity.system.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvVersion = null;
  }
}
