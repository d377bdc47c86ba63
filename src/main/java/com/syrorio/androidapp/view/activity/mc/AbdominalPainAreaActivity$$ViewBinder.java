/*
 * Copies the views found by id into the fields of an AbdominalPainAreaActivity, and clears them
 * again. bind does one lookup and cast for each field, and passes a field description for error
 * messages. unbind sets the same five fields to null, so both methods must name the same fields.
 */
package com.syrorio.androidapp.view.activity.mc;

import android.view.View;

import butterknife.ButterKnife;

import com.syrorio.androidapp.R;

public class AbdominalPainAreaActivity$$ViewBinder<T extends AbdominalPainAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, so after
    // bind finishes every field holds a view.
    view = finder.findRequiredView(source, R.id.img_title_bar, "field 'imgTitleBar'");
    target.imgTitleBar = finder.castView(view, R.id.img_title_bar, "field 'imgTitleBar'");
    view = finder.findRequiredView(source, R.id.img_bar_back, "field 'imgBarBack'");
    target.imgBarBack = finder.castView(view, R.id.img_bar_back, "field 'imgBarBack'");
    view = finder.findRequiredView(source, R.id.lyt_back, "field 'lytBack'");
    target.lytBack = finder.castView(view, R.id.lyt_back, "field 'lytBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.pain, "field 'abdominaPainView'");
    target.abdominaPainView = finder.castView(view, R.id.pain, "field 'abdominaPainView'");
  }

  @Override public void unbind(T target) {
    target.imgTitleBar = null;
    target.imgBarBack = null;
    target.lytBack = null;
    target.tvTitle = null;
    target.abdominaPainView = null;
  }
}
