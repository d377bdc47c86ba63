/*
 * Attaches views from a fragment's layout to the fragment's fields and routes three of them to its
 * onClick method, using ButterKnife's Finder. bind looks up each view by resource id in source,
 * casts it to the field's type and stores it. unbind nulls the same fields so the fragment no
 * longer holds the views. bind needs the inflated layout to be reachable from source, and unbind
 * should follow bind.
 */
package com.syrorio.androidapp.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrorio.androidapp.R;

public class PgyToViewFragmentNew$$ViewBinder<T extends PgyToViewFragmentNew> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws if an id is absent from source, so every listed view must exist in
     * the layout; each quoted description names the field or method in that error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mc, "field 'tvMc' and method 'onClick'");
    target.tvMc = finder.castView(view, R.id.tv_mc, "field 'tvMc'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt_root, "field 'rltRoot'");
    target.rltRoot = finder.castView(view, R.id.rlt_root, "field 'rltRoot'");
    view = finder.findRequiredView(source, R.id.rlt_pgy, "field 'rltPgy'");
    target.rltPgy = finder.castView(view, R.id.rlt_pgy, "field 'rltPgy'");
    view = finder.findRequiredView(source, R.id.tv_pgy_time, "field 'tvPgyTime'");
    target.tvPgyTime = finder.castView(view, R.id.tv_pgy_time, "field 'tvPgyTime'");
    view = finder.findRequiredView(source, R.id.tv_weeks, "field 'tvWeeks'");
    target.tvWeeks = finder.castView(view, R.id.tv_weeks, "field 'tvWeeks'");
    view = finder.findRequiredView(source, R.id.tv_expected_date, "field 'tvExpectedDate'");
    target.tvExpectedDate = finder.castView(view, R.id.tv_expected_date, "field 'tvExpectedDate'");
    view = finder.findRequiredView(source, R.id.img_pgy, "field 'imgPgy'");
    target.imgPgy = finder.castView(view, R.id.img_pgy, "field 'imgPgy'");
    view = finder.findRequiredView(source, R.id.lyt_top, "field 'lytTop'");
    target.lytTop = finder.castView(view, R.id.lyt_top, "field 'lytTop'");
    view = finder.findRequiredView(source, R.id.lyt_log_type, "field 'lytLogType'");
    target.lytLogType = finder.castView(view, R.id.lyt_log_type, "field 'lytLogType'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rlv_pgy, "field 'rlvPgy'");
    target.rlvPgy = finder.castView(view, R.id.rlv_pgy, "field 'rlvPgy'");
    view = finder.findRequiredView(source, R.id.rlv_btn, "field 'rlvBtn'");
    target.rlvBtn = finder.castView(view, R.id.rlv_btn, "field 'rlvBtn'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // No castView call here, so the looked-up view is assigned as it is.
    target.line = view;
    view = finder.findRequiredView(source, R.id.lyt_year, "field 'lytYear'");
    target.lytYear = finder.castView(view, R.id.lyt_year, "field 'lytYear'");
    view = finder.findRequiredView(source, R.id.tv_to_date, "field 'tvToDate' and method 'onClick'");
    target.tvToDate = finder.castView(view, R.id.tv_to_date, "field 'tvToDate'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // This view gets only a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.img_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are nulled; the click listeners set in bind stay attached to their views and still
   * call into target.
   */
  @Override public void unbind(T target) {
    target.tvMc = null;
    target.rltRoot = null;
    target.rltPgy = null;
    target.tvPgyTime = null;
    target.tvWeeks = null;
    target.tvExpectedDate = null;
    target.imgPgy = null;
    target.lytTop = null;
    target.lytLogType = null;
    target.tvTitle = null;
    target.rlvPgy = null;
    target.rlvBtn = null;
    target.line = null;
    target.lytYear = null;
    target.tvToDate = null;
  }
}
