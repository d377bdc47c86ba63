/*
 * Connects HomeMcRemindFragment's view fields to the views in its layout, and routes clicks on
 * three views to the fragment's onClick. bind looks up each id in source, casts the view to the
 * field's declared type and assigns it. For tv_date_back, img_open_news and lyt_date it also
 * installs a debouncing click listener that forwards the clicked view to target.onClick. unbind
 * nulls the fields set here, so the fragment keeps no view references after its view is destroyed.
 */
package com.syrorio.androidapp.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravolor.tool.util.widget.view.DLitTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.widget.PageLayout;
import com.syrorio.androidapp.widget.WaterLeverView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HomeMcRemindFragment$$ViewBinder<T extends HomeMcRemindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup, and only the click-bound entries read it after the cast.
    View view;
    // Lookups run in order and each fails on an absent id, so a missing view leaves the fields
    // bound before it set and the rest null.
    view = finder.findRequiredView(source, R.id.tv_today, "field 'tvToday'");
    // castView infers its target type from the field being assigned. A view of another class fails
    // with the quoted field description.
    target.tvToday = finder.castView(view, R.id.tv_today, "field 'tvToday'");
    view = finder.findRequiredView(source, R.id.flower, "field 'flower'");
    target.flower = finder.castView(view, R.id.flower, "field 'flower'");
    view = finder.findRequiredView(source, R.id.tv_phy_index, "field 'tvPhyIndex'");
    target.tvPhyIndex = finder.castView(view, R.id.tv_phy_index, "field 'tvPhyIndex'");
    view = finder.findRequiredView(source, R.id.tv_pregnancy_index, "field 'tvPregnancyIndex'");
    target.tvPregnancyIndex = finder.castView(view, R.id.tv_pregnancy_index, "field 'tvPregnancyIndex'");
    view = finder.findRequiredView(source, R.id.rlt_mc, "field 'rltMc'");
    target.rltMc = finder.castView(view, R.id.rlt_mc, "field 'rltMc'");
    // Both chart fields are MPAndroidChart types, so these ids must be a LineChart or BarChart in
    // the layout, matching the field declarations.
    view = finder.findRequiredView(source, R.id.physiologyChart, "field 'physiologyChart'");
    target.physiologyChart = finder.castView(view, R.id.physiologyChart, "field 'physiologyChart'");
    view = finder.findRequiredView(source, R.id.mcChart, "field 'mcChart'");
    target.mcChart = finder.castView(view, R.id.mcChart, "field 'mcChart'");
    view = finder.findRequiredView(source, R.id.img_type, "field 'imgType'");
    target.imgType = finder.castView(view, R.id.img_type, "field 'imgType'");
    view = finder.findRequiredView(source, R.id.tv_average_vacation, "field 'tvAverageVacation'");
    target.tvAverageVacation = finder.castView(view, R.id.tv_average_vacation, "field 'tvAverageVacation'");
    view = finder.findRequiredView(source, R.id.tv_average_period, "field 'tvAveragePeriod'");
    target.tvAveragePeriod = finder.castView(view, R.id.tv_average_period, "field 'tvAveragePeriod'");
    view = finder.findRequiredView(source, R.id.tv_sex_index, "field 'tvSexIndex'");
    target.tvSexIndex = finder.castView(view, R.id.tv_sex_index, "field 'tvSexIndex'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    // lyt, lyt1 and lyt2 are separate ids, each bound to its own field.
    view = finder.findRequiredView(source, R.id.lyt, "field 'lyt'");
    target.lyt = finder.castView(view, R.id.lyt, "field 'lyt'");
    view = finder.findRequiredView(source, R.id.lyt1, "field 'lyt1'");
    target.lyt1 = finder.castView(view, R.id.lyt1, "field 'lyt1'");
    view = finder.findRequiredView(source, R.id.lyt2, "field 'lyt2'");
    target.lyt2 = finder.castView(view, R.id.lyt2, "field 'lyt2'");
    view = finder.findRequiredView(source, R.id.img_pgy, "field 'imgPgy'");
    target.imgPgy = finder.castView(view, R.id.img_pgy, "field 'imgPgy'");
    view = finder.findRequiredView(source, R.id.lyt_pgy, "field 'lytPgy'");
    target.lytPgy = finder.castView(view, R.id.lyt_pgy, "field 'lytPgy'");
    view = finder.findRequiredView(source, R.id.lyt_pgy_top, "field 'lytPgyTop'");
    target.lytPgyTop = finder.castView(view, R.id.lyt_pgy_top, "field 'lytPgyTop'");
    // The ids page_layout and water_cup must be this app's own PageLayout and WaterLeverView
    // widgets, matching the fields' declared types.
    view = finder.findRequiredView(source, R.id.page_layout, "field 'pageLayout'");
    target.pageLayout = finder.castView(view, R.id.page_layout, "field 'pageLayout'");
    view = finder.findRequiredView(source, R.id.tv_expected_date, "field 'tvExpectedDate'");
    target.tvExpectedDate = finder.castView(view, R.id.tv_expected_date, "field 'tvExpectedDate'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tv_distance_lj, "field 'tvDistanceLj'");
    target.tvDistanceLj = finder.castView(view, R.id.tv_distance_lj, "field 'tvDistanceLj'");
    view = finder.findRequiredView(source, R.id.tv_care, "field 'tvCare'");
    target.tvCare = finder.castView(view, R.id.tv_care, "field 'tvCare'");
    view = finder.findRequiredView(source, R.id.tv_sport_index, "field 'tvSportIndex'");
    target.tvSportIndex = finder.castView(view, R.id.tv_sport_index, "field 'tvSportIndex'");
    view = finder.findRequiredView(source, R.id.water_cup, "field 'waterCup'");
    target.waterCup = finder.castView(view, R.id.water_cup, "field 'waterCup'");
    view = finder.findRequiredView(source, R.id.tv_water_few, "field 'tvWaterFew'");
    target.tvWaterFew = finder.castView(view, R.id.tv_water_few, "field 'tvWaterFew'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tv_up_index, "field 'tvUpIndex'");
    target.tvUpIndex = finder.castView(view, R.id.tv_up_index, "field 'tvUpIndex'");
    // The flow field takes a TagFlowLayout from the flowlayout library.
    view = finder.findRequiredView(source, R.id.flow, "field 'flow'");
    target.flow = finder.castView(view, R.id.flow, "field 'flow'");
    view = finder.findRequiredView(source, R.id.tv_next_time, "field 'tvNextTime'");
    target.tvNextTime = finder.castView(view, R.id.tv_next_time, "field 'tvNextTime'");
    view = finder.findRequiredView(source, R.id.tv_distance_lj_mc, "field 'tvDistanceLjMc'");
    target.tvDistanceLjMc = finder.castView(view, R.id.tv_distance_lj_mc, "field 'tvDistanceLjMc'");
    view = finder.findRequiredView(source, R.id.tv_next_time_mc, "field 'tvNextTimeMc'");
    target.tvNextTimeMc = finder.castView(view, R.id.tv_next_time_mc, "field 'tvNextTimeMc'");
    view = finder.findRequiredView(source, R.id.tv_pgy_distance, "field 'tvPgyDistance'");
    target.tvPgyDistance = finder.castView(view, R.id.tv_pgy_distance, "field 'tvPgyDistance'");
    // The description names both the field and the method because this one view supplies a field
    // and a click handler, and any error message uses that text.
    view = finder.findRequiredView(source, R.id.tv_date_back, "field 'tvDateBack' and method 'onClick'");
    target.tvDateBack = finder.castView(view, R.id.tv_date_back, "field 'tvDateBack'");
    // The listener is set on the view just found. DebouncingOnClickListener drops a second click
    // that arrives before the first has finished dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three click bindings call the same onClick with the clicked view, so onClick has to
        // tell tv_date_back, img_open_news and lyt_date apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_mc, "field 'lytMc'");
    target.lytMc = finder.castView(view, R.id.lyt_mc, "field 'lytMc'");
    view = finder.findRequiredView(source, R.id.lyt_mc_top, "field 'lytMcTop'");
    target.lytMcTop = finder.castView(view, R.id.lyt_mc_top, "field 'lytMcTop'");
    view = finder.findRequiredView(source, R.id.lyt_time, "field 'lytTime'");
    target.lytTime = finder.castView(view, R.id.lyt_time, "field 'lytTime'");
    // The id is top_scrollview but the field is topScrollView, so the id and the field name differ
    // in case.
    view = finder.findRequiredView(source, R.id.top_scrollview, "field 'topScrollView'");
    target.topScrollView = finder.castView(view, R.id.top_scrollview, "field 'topScrollView'");
    view = finder.findRequiredView(source, R.id.rlt_home_bar, "field 'rltHomeBar'");
    target.rltHomeBar = finder.castView(view, R.id.rlt_home_bar, "field 'rltHomeBar'");
    view = finder.findRequiredView(source, R.id.rlt, "field 'rlt'");
    target.rlt = finder.castView(view, R.id.rlt, "field 'rlt'");
    view = finder.findRequiredView(source, R.id.rlt_mc_bottom, "field 'rltMcBottom'");
    target.rltMcBottom = finder.castView(view, R.id.rlt_mc_bottom, "field 'rltMcBottom'");
    view = finder.findRequiredView(source, R.id.lyt_distance, "field 'lytDistance'");
    target.lytDistance = finder.castView(view, R.id.lyt_distance, "field 'lytDistance'");
    view = finder.findRequiredView(source, R.id.img_top_bg, "field 'imgTopBg'");
    target.imgTopBg = finder.castView(view, R.id.img_top_bg, "field 'imgTopBg'");
    // Like tv_date_back, this view is both assigned to a field and given the click listener.
    view = finder.findRequiredView(source, R.id.img_open_news, "field 'imgOpenNews' and method 'onClick'");
    target.imgOpenNews = finder.castView(view, R.id.img_open_news, "field 'imgOpenNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lyt_date is bound only for its click and never stored in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.lyt_date, "method 'onClick'");
    // This listener keeps a reference to target while the view lives, even after unbind nulls the
    // fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Every field assigned in bind is nulled here. The click listeners stay on their views, which
   * are discarded with the view hierarchy.
   */
  @Override
  public void unbind(T target) {
    target.tvToday = null;
    target.flower = null;
    target.tvPhyIndex = null;
    target.tvPregnancyIndex = null;
    target.rltMc = null;
    target.physiologyChart = null;
    target.mcChart = null;
    target.imgType = null;
    target.tvAverageVacation = null;
    target.tvAveragePeriod = null;
    target.tvSexIndex = null;
    target.tvDate = null;
    target.lyt = null;
    target.lyt1 = null;
    target.lyt2 = null;
    target.imgPgy = null;
    target.lytPgy = null;
    target.lytPgyTop = null;
    target.pageLayout = null;
    target.tvExpectedDate = null;
    target.tvDescription = null;
    target.tvDistanceLj = null;
    target.tvCare = null;
    target.tvSportIndex = null;
    target.waterCup = null;
    target.tvWaterFew = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvUpIndex = null;
    target.flow = null;
    target.tvNextTime = null;
    target.tvDistanceLjMc = null;
    target.tvNextTimeMc = null;
    target.tvPgyDistance = null;
    // tvDateBack and imgOpenNews are nulled like the others, but their listeners are not removed.
    target.tvDateBack = null;
    target.lytMc = null;
    target.lytMcTop = null;
    target.lytTime = null;
    target.topScrollView = null;
    target.rltHomeBar = null;
    target.rlt = null;
    target.rltMcBottom = null;
    target.lytDistance = null;
    target.imgTopBg = null;
    target.imgOpenNews = null;
  }
}
