/*
 * Binds the title bar image, back image and message RecyclerView of a SysMessageCenterActivity to
 * its fields, failing through findRequiredView if any id is missing from the layout. It sets all
 * three to null on unbind so the activity stops referencing the views.
 */
package com.syrorio.androidapp.view.activity.system;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.syrorio.androidapp.R;

public class SysMessageCenterActivity$$ViewBinder<T extends com.syrorio.androidapp.view.activity.system.SysMessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_title_bar, "field 'imgTitleBar'");
    target.imgTitleBar = finder.castView(view, R.id.img_title_bar, "field 'imgTitleBar'");
    view = finder.findRequiredView(source, R.id.img_bar_back, "field 'imgBarBack'");
    target.imgBarBack = finder.castView(view, R.id.img_bar_back, "field 'imgBarBack'");
    view = finder.findRequiredView(source, R.id.rlv_msg, "field 'rlvMsg'");
    target.rlvMsg = finder.castView(view, R.id.rlv_msg, "field 'rlvMsg'");
  }

  @Override
  public void unbind(T target) {
    target.imgTitleBar = null;
    target.imgBarBack = null;
    target.rlvMsg = null;
  }
}
