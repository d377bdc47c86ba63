/*
 * Binds the flt_mb FrameLayout of a MbBusinessActivity to its fltMb field, and clears that field
 * again on unbind. The findRequiredView call fails if the layout has no view with that id.
 */
package com.syrorio.androidapp.view.activity.system;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.syrorio.androidapp.R;

public class MbBusinessActivity$$ViewBinder<T extends com.syrorio.androidapp.view.activity.system.MbBusinessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flt_mb, "field 'fltMb'");
    target.fltMb = finder.castView(view, R.id.flt_mb, "field 'fltMb'");
  }

  @Override
  public void unbind(T target) {
    target.fltMb = null;
  }
}
