/*
 * Wires a SettingActivity to its layout. The switch_msg image and tv_cur_version text view go into
 * fields, and the four rows lyt_skin, lyt_clean, lyt_notic and lyt_update all route clicks to the
 * single onClick, which tells them apart by view id.
 */
package com.syrorio.androidapp.view.activity.system;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravolor.tool.util.widget.view.DLitTextView;
import com.syrorio.androidapp.R;

public class SettingActivity$$ViewBinder<T extends com.syrorio.androidapp.view.activity.system.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that message.
    view = finder.findRequiredView(source, R.id.switch_msg, "field 'switchMsg'");
    target.switchMsg = finder.castView(view, R.id.switch_msg, "field 'switchMsg'");
    view = finder.findRequiredView(source, R.id.tv_cur_version, "field 'tvCurVersion'");
    target.tvCurVersion = finder.castView(view, R.id.tv_cur_version, "field 'tvCurVersion'");
    view = finder.findRequiredView(source, R.id.lyt_skin, "method 'onClick'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_clean, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_notic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_update, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared, and the click listeners stay attached to their views.
    target.switchMsg = null;
    target.tvCurVersion = null;
  }
}
