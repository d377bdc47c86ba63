/*
 * Connects GuideFragment's view fields to the views in its inflated layout, and disconnects them
 * again. bind looks up each of seven ids in source and casts the view to the field's declared
 * type. unbind sets the same seven fields back to null. The fields are null until bind has run.
 */
package com.syrorio.androidapp.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrorio.androidapp.R;

public class GuideFragment$$ViewBinder<T extends GuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so a
    // layout without any one of these ids aborts binding at that id.
    view = finder.findRequiredView(source, R.id.img_guide, "field 'imgGuide'");
    target.imgGuide = finder.castView(view, R.id.img_guide, "field 'imgGuide'");
    view = finder.findRequiredView(source, R.id.tv_enter, "field 'tvEnter'");
    target.tvEnter = finder.castView(view, R.id.tv_enter, "field 'tvEnter'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.lyt_guide4, "field 'lytGuide4'");
    target.lytGuide4 = finder.castView(view, R.id.lyt_guide4, "field 'lytGuide4'");
    // The id img_bg is bound to the field named rltBg, which is declared as an ImageView.
    view = finder.findRequiredView(source, R.id.img_bg, "field 'rltBg'");
    target.rltBg = finder.castView(view, R.id.img_bg, "field 'rltBg'");
    view = finder.findRequiredView(source, R.id.lyt, "field 'lyt'");
    target.lyt = finder.castView(view, R.id.lyt, "field 'lyt'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the fragment's references to the destroyed view hierarchy.
    target.imgGuide = null;
    target.tvEnter = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.lytGuide4 = null;
    target.rltBg = null;
    target.lyt = null;
  }
}
