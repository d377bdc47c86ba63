/*
 * Looks up seven views of an UploadMcInfoActivity layout by resource id and stores them in the
 * activity's fields. Clicks on the back image and the confirm text are routed to the activity's
 * onClick. bind must run once the views exist, because findRequiredView throws when an id is
 * missing; unbind later clears the same fields.
 */
package com.syrorio.androidapp.view.activity.system;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrorio.androidapp.R;

public class UploadMcInfoActivity$$ViewBinder<T extends UploadMcInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_title_bar, "field 'imgTitleBar'");
    target.imgTitleBar = finder.castView(view, R.id.img_title_bar, "field 'imgTitleBar'");
    // The description names both the field and the click method, so an error for a missing view
    // reports both uses.
    view = finder.findRequiredView(source, R.id.img_bar_back, "field 'imgBarBack' and method 'onClick'");
    target.imgBarBack = finder.castView(view, R.id.img_bar_back, "field 'imgBarBack'");
    // The debouncing listener ignores a second tap that arrives right after the first, so onClick
    // does not run twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flt_date, "field 'fltDate'");
    target.fltDate = finder.castView(view, R.id.flt_date, "field 'fltDate'");
    view = finder.findRequiredView(source, R.id.wheel_cycle, "field 'wheelCycle'");
    target.wheelCycle = finder.castView(view, R.id.wheel_cycle, "field 'wheelCycle'");
    view = finder.findRequiredView(source, R.id.wheel_days, "field 'wheelDays'");
    target.wheelDays = finder.castView(view, R.id.wheel_days, "field 'wheelDays'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    // Both listeners pass the clicked view to the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_mc, "field 'lytMc'");
    target.lytMc = finder.castView(view, R.id.lyt_mc, "field 'lytMc'");
  }

  /**
   * Nulls each field that bind assigned, so the activity no longer holds these views; the click
   * listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.imgTitleBar = null;
    target.imgBarBack = null;
    target.fltDate = null;
    target.wheelCycle = null;
    target.wheelDays = null;
    target.tvSure = null;
    target.lytMc = null;
  }
}
