/*
 * Connects AboutActivity's version label to its layout: bind looks up the required view by id and
 * casts it into tvVersion, and unbind sets the field back to null so the activity stops holding
 * the view.
 */
package com.syrorio.androidapp.view.activity.system;

import android.view.View;

import butterknife.ButterKnife;

import com.syrorio.androidapp.R;

public class AboutActivity$$ViewBinder<T extends com.syrorio.androidapp.view.activity.system.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
  }

  @Override
  public void unbind(T target) {
    target.tvVersion = null;
  }
}
