/*
 * Connects a McToViewFragment's view fields and click handlers to views looked up by id in a
 * source layout, using ButterKnife's Finder. bind finds each id, casts the view to the field's
 * declared type and stores it on the target. Seven views, including the back image that has no
 * field, get a debouncing listener that forwards to the single target.onClick, which therefore has
 * to tell them apart by the View it receives. unbind clears the fields, so bind must run before
 * the fragment reads them, and nothing should read them after unbind.
 */
package com.syrorio.androidapp.view.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.syrorio.androidapp.R;

public class McToViewFragment$$ViewBinder<T extends McToViewFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source lacks the id, and the quoted text naming the field and
    // method goes into that error, so a layout without tv_mc fails here rather than leaving tvMc
    // null.
    view = finder.findRequiredView(source, R.id.tv_mc, "field 'tvMc' and method 'onClick'");
    target.tvMc = finder.castView(view, R.id.tv_mc, "field 'tvMc'");
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been re-enabled on the main thread, so a quick double tap on tv_mc reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked View is passed through unchanged; it is all onClick gets to tell tv_mc apart
        // from the other six clickable views.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt_root, "field 'rltRoot'");
    target.rltRoot = finder.castView(view, R.id.rlt_root, "field 'rltRoot'");
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
    target.tvRecord = finder.castView(view, R.id.tv_record, "field 'tvRecord'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.tv_last, "field 'tvLast'");
    target.tvLast = finder.castView(view, R.id.tv_last, "field 'tvLast'");
    // line is stored without castView, so its field is a plain View and whatever view type sits
    // under R.id.line is accepted.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.lyt_top, "field 'lytTop'");
    target.lytTop = finder.castView(view, R.id.lyt_top, "field 'lytTop'");
    view = finder.findRequiredView(source, R.id.lyt_log_type, "field 'lytLogType'");
    target.lytLogType = finder.castView(view, R.id.lyt_log_type, "field 'lytLogType'");
    view = finder.findRequiredView(source, R.id.tv_lj, "field 'tvLj' and method 'onClick'");
    target.tvLj = finder.castView(view, R.id.tv_lj, "field 'tvLj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pp, "field 'tvPp' and method 'onClick'");
    target.tvPp = finder.castView(view, R.id.tv_pp, "field 'tvPp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pill, "field 'tvPill' and method 'onClick'");
    target.tvPill = finder.castView(view, R.id.tv_pill, "field 'tvPill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote' and method 'onClick'");
    target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt_mc, "field 'rltMc'");
    target.rltMc = finder.castView(view, R.id.rlt_mc, "field 'rltMc'");
    view = finder.findRequiredView(source, R.id.lyt_year, "field 'lytYear'");
    target.lytYear = finder.castView(view, R.id.lyt_year, "field 'lytYear'");
    view = finder.findRequiredView(source, R.id.tv_to_date, "field 'tvToDate' and method 'onClick'");
    target.tvToDate = finder.castView(view, R.id.tv_to_date, "field 'tvToDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt, "field 'lyt'");
    target.lyt = finder.castView(view, R.id.lyt, "field 'lyt'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The back image is looked up only to attach its listener; with no field there is nothing for
    // unbind to clear for it.
    view = finder.findRequiredView(source, R.id.img_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // All 17 fields set in bind are nulled so the target keeps no references to the bound views;
    // the click listeners stay attached to the views themselves.
    target.tvMc = null;
    target.rltRoot = null;
    target.tvRecord = null;
    target.tvYear = null;
    target.tvLast = null;
    target.line = null;
    target.lytTop = null;
    target.lytLogType = null;
    target.tvLj = null;
    target.tvPp = null;
    target.tvPill = null;
    target.tvNote = null;
    target.rltMc = null;
    target.lytYear = null;
    target.tvToDate = null;
    target.lyt = null;
    target.tvTitle = null;
  }
}
