/*
 * Binds the feedback screen's content field and image grid from the layout and sends taps on the
 * submit view to the activity's onClick. unbind clears only the two fields and leaves the click
 * listener on the view.
 */
package com.syrorio.androidapp.view.activity.system;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrorio.androidapp.R;

public class FeedbackActivity$$ViewBinder<T extends com.syrorio.androidapp.view.activity.system.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.grid_img, "field 'gridImg'");
    target.gridImg = finder.castView(view, R.id.grid_img, "field 'gridImg'");
    // Submit is looked up only to attach a listener, so no field holds it. The debouncing listener
    // drops repeat taps that arrive before forwarding to onClick.
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.editContent = null;
    target.gridImg = null;
  }
}
