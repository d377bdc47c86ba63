/*
 * Connects HolidayColorActivity to its layout. bind looks up four views in source and stores them
 * in the activity's fields, then attaches a click listener to each of six image views. Each
 * listener forwards the clicked view to the activity's onClick. unbind clears the four fields
 * again. Every lookup uses findRequiredView, so a layout that lacks one of these ids fails during
 * binding instead of leaving a null field for later code to trip on.
 */
package com.syrorio.androidapp.view.activity.mc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrorio.androidapp.R;

public class HolidayColorActivity$$ViewBinder<T extends com.syrorio.androidapp.view.activity.mc.HolidayColorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The quoted string passed with each id only names the
    // field or method in the error raised when that view is missing.
    View view;
    view = finder.findRequiredView(source, R.id.img_holiday_color, "field 'imgHolidayColor'");
    target.imgHolidayColor = finder.castView(view, R.id.img_holiday_color, "field 'imgHolidayColor'");
    view = finder.findRequiredView(source, R.id.tv_color, "field 'tvColor'");
    target.tvColor = finder.castView(view, R.id.tv_color, "field 'tvColor'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.img_color1, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread message, so a quick double tap on swatches runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_color2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_color3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_color4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_color5, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_color6, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four view fields are cleared here. The six listeners set in bind stay attached to
   * their views.
   */
  @Override
  public void unbind(T target) {
    target.imgHolidayColor = null;
    target.tvColor = null;
    target.tvStatus = null;
    target.tvDescription = null;
  }
}
