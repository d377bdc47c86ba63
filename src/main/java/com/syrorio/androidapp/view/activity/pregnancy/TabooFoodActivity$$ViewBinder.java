/*
 * Wires five view fields of a TabooFoodActivity to layout views found by resource id, and clears
 * them again. bind fills the fields from source through the finder; unbind nulls the same five
 * fields, so it pairs with bind.
 */
package com.syrorio.androidapp.view.activity.pregnancy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.syrorio.androidapp.R;

public class TabooFoodActivity$$ViewBinder<T extends TabooFoodActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up a required view by id and casts it to the field's declared type,
   * and the quoted field name labels the error raised when that id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_title_bar, "field 'imgTitleBar'");
    target.imgTitleBar = finder.castView(view, R.id.img_title_bar, "field 'imgTitleBar'");
    view = finder.findRequiredView(source, R.id.img_bar_back, "field 'imgBarBack'");
    target.imgBarBack = finder.castView(view, R.id.img_bar_back, "field 'imgBarBack'");
    view = finder.findRequiredView(source, R.id.rlt_root, "field 'rltRoot'");
    target.rltRoot = finder.castView(view, R.id.rlt_root, "field 'rltRoot'");
    view = finder.findRequiredView(source, R.id.rlv_taboo, "field 'rlvTaboo'");
    target.rlvTaboo = finder.castView(view, R.id.rlv_taboo, "field 'rlvTaboo'");
    view = finder.findRequiredView(source, R.id.lyt_tab, "field 'lytTab'");
    target.lytTab = finder.castView(view, R.id.lyt_tab, "field 'lytTab'");
  }

  /**
   * Nulls exactly the fields bind assigned, so the target stops holding references to those views.
   */
  @Override public void unbind(T target) {
    target.imgTitleBar = null;
    target.imgBarBack = null;
    target.rltRoot = null;
    target.rlvTaboo = null;
    target.lytTab = null;
  }
}
