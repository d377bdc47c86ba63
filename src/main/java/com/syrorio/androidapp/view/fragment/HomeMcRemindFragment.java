/*
 * Drives a home screen that shows either a menstruation-tracking view or a pregnancy view,
 * depending on the stored business type. initView loads the user's cycle settings and period
 * records from the local database and builds a McFlowerView from them. It then calls viewUI, which
 * draws the period-length bar chart and the cycle line chart, fills the mode-specific panels and
 * may raise a reminder dialog or notification. Day taps on the flower come back through
 * selectDayAction to update the detail panels. EventBus events, visibility changes and onResume
 * call refreshInit, which reloads mmList, preMtm and the flower. A confirmed mark dialog goes
 * through the presenter to addMcRecordToDb, which writes the record and refreshes again.
 */
package com.syrorio.androidapp.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravolor.tool.util.DoubleUtil;
import com.bravolor.tool.util.TLog;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.bravolor.tool.util.widget.view.DLitTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.MBApplication;
import com.syrorio.androidapp.base.MarkActionType;
import com.syrorio.androidapp.base.RxBaseFragment;
import com.syrorio.androidapp.domain.bean.DbExistCycleBean;
import com.syrorio.androidapp.domain.bean.DbUserSetingInfoBean;
import com.syrorio.androidapp.domain.bean.FlowerCardBean;
import com.syrorio.androidapp.domain.bean.PgyInfoBean;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.mbenum.EventBusRefreshTypeEm;
import com.syrorio.androidapp.modle.BusinessModel;
import com.syrorio.androidapp.modle.HomeEventBusModel;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.presenter.mc.HomeMcRemindPresenter;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.util.DateUtil;
import com.syrorio.androidapp.util.SystemUtil;
import com.syrorio.androidapp.util.push.PushMessageBean;
import com.syrorio.androidapp.util.updateutil.AppUpdateInfoBean;
import com.syrorio.androidapp.util.updateutil.UpdateDialog;
import com.syrorio.androidapp.view.activity.system.MainActivity;
import com.syrorio.androidapp.view.adapter.NutritionTagAdapter;
import com.syrorio.androidapp.view.iview.mc.IHomeMcRemindView;
import com.syrorio.androidapp.widget.McBaseView;
import com.syrorio.androidapp.widget.McFlowerView;
import com.syrorio.androidapp.widget.PageLayout;
import com.syrorio.androidapp.widget.WaterLeverView;
import com.syrorio.androidapp.widget.popup.BaseCustomDialog;
import com.syrorio.androidapp.widget.popup.McMarkStatusDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 例假提示
 */
public class HomeMcRemindFragment extends RxBaseFragment implements IHomeMcRemindView, McFlowerView.OnSelectListen, BaseCustomDialog.ActionListener {


    @Bind(R.id.water_cup)
    WaterLeverView waterCup;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.tv_weight)
    TextView tvWeight;
    @Bind(R.id.tv_up_index)
    TextView tvUpIndex;
    @Bind(R.id.img_pgy)
    ImageView imgPgy;
    @Bind(R.id.tv_description)
    TextView tvDescription;
    @Bind(R.id.physiologyChart)
    LineChart physiologyChart;
    @Bind(R.id.mcChart)
    BarChart mcChart;
    @Bind(R.id.tv_water_few)
    TextView tvWaterFew;
    @Bind(R.id.tv_sport_index)
    TextView tvSportIndex;
    @Bind(R.id.tv_pregnancy_index)
    TextView tvPregnancyIndex;
    @Bind(R.id.tv_phy_index)
    TextView tvPhyIndex;
    @Bind(R.id.tv_sex_index)
    TextView tvSexIndex;
    @Bind(R.id.img_type)
    ImageView imgType;
    @Bind(R.id.tv_today)
    DLitTextView tvToday;
    @Bind(R.id.tv_average_period)
    TextView tvAveragePeriod;
    @Bind(R.id.tv_average_vacation)
    TextView tvAverageVacation;
    @Bind(R.id.tv_care)
    TextView tvCare;
    @Bind(R.id.tv_date_back)
    TextView tvDateBack;
    @Bind(R.id.tv_expected_date)
    TextView tvExpectedDate;
    @Bind(R.id.tv_next_time)
    TextView tvNextTime;
    @Bind(R.id.tv_distance_lj)
    TextView tvDistanceLj;
    @Bind(R.id.tv_distance_lj_mc)
    TextView tvDistanceLjMc;

    @Bind(R.id.flow)
    TagFlowLayout flow;
    @Bind(R.id.rlt)
    RelativeLayout rlt;
    @Bind(R.id.flower)
    LinearLayout flower;
    @Bind(R.id.lyt_distance)
    LinearLayout lytDistance;
    @Bind(R.id.img_top_bg)
    ImageView imgTopBg;
    @Bind(R.id.top_scrollview)
    LinearLayout topScrollView;
    @Bind(R.id.img_open_news)
    public ImageView imgOpenNews;
    @Bind(R.id.lyt_time)
    LinearLayout lytTime;
    @Bind(R.id.lyt_mc)
    RelativeLayout lytMc;
    @Bind(R.id.lyt_pgy)
    RelativeLayout lytPgy;
    @Bind(R.id.tv_next_time_mc)
    TextView tvNextTimeMc;
    @Bind(R.id.tv_pgy_distance)
    TextView tvPgyDistance;
    @Bind(R.id.lyt_mc_top)
    RelativeLayout lytMcTop;
    @Bind(R.id.lyt_pgy_top)
    RelativeLayout lytPgyTop;
    @Bind(R.id.rlt_mc)
    RelativeLayout rltMc;
    @Bind(R.id.rlt_mc_bottom)
    RelativeLayout rltMcBottom;


    @Bind(R.id.page_layout)
    PageLayout pageLayout;
    @Bind(R.id.lyt1)
    LinearLayout lyt1;
    @Bind(R.id.lyt2)
    LinearLayout lyt2;


    @Bind(R.id.lyt)
    LinearLayout lyt;
    @Bind(R.id.rlt_home_bar)
    LinearLayout rltHomeBar;


    /**
     * Shared by initView and both page-change callbacks, so imgPgy's centring rule stays in place
     * while the top margin changes between the expanded and collapsed page states.
     */
    private RelativeLayout.LayoutParams imgParams;


    /**
     * Kept as a field and cleared at the start of barChart, so each redraw starts from an empty
     * list instead of adding to the previous entries.
     */
    private List<BarEntry> barEntries = new ArrayList<>();
    /**
     * Set only by the Activity overload of onAttach; onClick skips the news switch while it is
     * null.
     */
    private MainActivity mainActivity;
    private SpUtil spUtil;
    private HomeMcRemindPresenter presenter;
    private MenstruationCycle mCycle;
    private List<MenstruationModel> mmList;

    /**
     * Due-date timestamp that viewUI computes in pregnancy mode; setPgyInfoView counts the
     * remaining days against it, so it stays 0 until viewUI has found at least one pregnancy
     * record.
     */
    private long expectedDate;
    /**
     * Set when an event brings a new cycle or flower data; setUserVisibleHint clears it and
     * refreshes once the page becomes visible.
     */
    private boolean isUpdateCycle;

    /**
     * Set when an event changes the business type; onResume clears it after pushing the new type
     * into the flower view.
     */
    private boolean isChangePhyStatus;

    /**
     * Set by the Context overload of onAttach and used to switch the host's swipe on or off when
     * this page's visibility changes.
     */
    public MainActivity activity;
    /**
     * Business-type code read from preferences and replaced by events; it selects the menstruation
     * or pregnancy branch in almost every method here.
     */
    private int businessType;
    /**
     * The flower view created in initView; most other methods fetch it back as the first child of
     * flower, not through this field.
     */
    private McFlowerView mcFlowerView;
    /**
     * Parsed once from the "pgy.info" preference in pregnancy mode; setPgyInfoView uses the day
     * count as an index into this list.
     */
    private List<PgyInfoBean> pgyInfoBeans;
    private String userId;
    // 图片资源
    private int[] pgyWeeksImgResId = new int[]{
            R.drawable.fetus1, R.drawable.fetus2, R.drawable.fetus3,
            R.drawable.fetus4, R.drawable.fetus5, R.drawable.fetus6, R.drawable.fetus7,
            R.drawable.fetus8, R.drawable.fetus9, R.drawable.fetus10, R.drawable.fetus11
    };
    /**
     * Last entry of mmList, or null when there are no records; handleMcTime and the MC_END path of
     * action read it.
     */
    private MenstruationModel preMtm;
    /**
     * Header height in px (40dp plus the notch or status-bar inset), used as a top offset in
     * initFlowerSize.
     */
    private int titleBarHeight;
    /**
     * Mirrors the user's notification switch from the settings table; both notify methods send
     * nothing while it is false.
     */
    private boolean isNotifyMsg;
    /**
     * Set on the first showMarkDialog call and not cleared in this class, so at most one mark
     * dialog is ever opened per fragment instance.
     */
    private boolean isShow;
    private McMarkStatusDialog mcMarkStatusDialog;

    /**
     * Keeps the host as MainActivity; the cast throws ClassCastException if the fragment is
     * attached to any other activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mc_state_view;
    }

    /**
     * Runs after the views are bound and reads database and preferences synchronously before
     * building the flower and the page listeners.
     */
    @Override
    public void initView(View view) {
        int notchParams = SystemUtil.getNotchParams(getActivity());
        int stateBar = SystemUtil.getStateBar(getActivity());
        // A non-zero notch inset takes priority over the status-bar height; e.g. a 30px notch at
        // density 3 gives 120 + 30 = 150px.
        titleBarHeight = notchParams != 0 ? DipUtil.dip2px(context, 40) + notchParams : DipUtil.dip2px(context, 40) + stateBar;
        imgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Starts the pregnancy image at the collapsed 0.7 scale, matching the end value of
        // pgyAnimation(1.0f, 0.7f) in PageDownChange.
        imgPgy.setScaleX(0.7f);
        imgPgy.setScaleY(0.7f);
        spUtil = new SpUtil(context, "system");
        // Read from the "system" preference file; action and addMcRecordToDb use this id for
        // saving and building record ids.
        userId = spUtil.getString("user.id");
        List<MenstruationCycle> menstruationCycles = DbHelp.queryByUserId(MenstruationCycle.class);
        // Only the first stored cycle is used; with no rows mCycle stays null and refreshInit will
        // query again later.
        mCycle = CollectsUtil.isNotEmpty(menstruationCycles) ? menstruationCycles.get(0) : null;
        // mmList is built from mCycle here, so it must be read after mCycle is set.
        mmList = DbHelp.getMMList(context, mCycle);
        businessType = spUtil.getInt("business.type");
        // Loads isNotifyMsg before viewUI so that the first reminder check already sees the user's
        // setting.
        getUserSettingInfo();
        //最后一次的例假数据
        preMtm = CollectsUtil.isEmpty(mmList) ? null : mmList.get(mmList.size() - 1);
        // The flower needs businessType and mmList at construction, which is why both are read
        // first.
        mcFlowerView = new McFlowerView(getActivity(), businessType, mmList);

        mcFlowerView.setOnSelectListen(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        flower.addView(mcFlowerView);
        mcFlowerView.setLayoutParams(params);
        // viewUI is given the freshly created flower directly, because it is not yet the child
        // that other methods look up.
        viewUI(mmList, mcFlowerView);

        // The page layout reports its two snap states and the scroll offset; these callbacks only
        // move and show views, without reloading any data.
        pageLayout.setOnPageLayoutChangeListener(new PageLayout.PageLayoutChangeListener() {
            @Override
            public void PageUpChange() {
                // Expanded state: the distance row is hidden and the lower content block lyt is
                // shown at the end.
                lytDistance.setVisibility(View.GONE);
                rltHomeBar.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams upParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams upImgTopBgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (businessType == BusinessType.PREGNANCY.getType()) {
                    // In pregnancy mode the image moves down to 130dp and the side columns sit at
                    // 180dp, making space for the growth description that becomes visible.
                    imgParams.setMargins(0, DipUtil.dip2px(HomeMcRemindFragment.this.context, 130), 0, 0);
                    imgPgy.setLayoutParams(imgParams);
                    tvDescription.setVisibility(View.VISIBLE);
                    upParams.setMargins(0, DipUtil.dip2px(HomeMcRemindFragment.this.context, 70), 0, 0);
                    lytPgyTop.setLayoutParams(upParams);
                    setLytLayoutParam(RelativeLayout.LEFT_OF, R.id.img_pgy, 40, 180, 0, 0, lyt1);
                    setLytLayoutParam(RelativeLayout.RIGHT_OF, R.id.img_pgy, 0, 180, 40, 0, lyt2);
                    // Scales the image up from 0.7 to 1.0 over 1.5s; the collapsed callback runs
                    // the reverse.
                    pgyAnimation(0.7f, 1.0f);
                    upImgTopBgParams.setMargins(0, DipUtil.dip2px(HomeMcRemindFragment.this.context, 30), 0, 0);
                    imgTopBg.setLayoutParams(upImgTopBgParams);
                } else {
                    upParams.setMargins(0, DipUtil.dip2px(HomeMcRemindFragment.this.context, 36), 0, 0);
                    upImgTopBgParams.setMargins(0, DipUtil.dip2px(HomeMcRemindFragment.this.context, 36), 0, 0);
                    imgTopBg.setLayoutParams(upImgTopBgParams);
                    lytMcTop.setLayoutParams(upParams);
                }
                lyt.setVisibility(View.VISIBLE);
            }


            // Collapsed state: restores the smaller margins and hides lyt, undoing PageUpChange
            // field by field.
            @Override
            public void PageDownChange() {
                rltHomeBar.setVisibility(View.VISIBLE);
                lytDistance.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams downParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams downImgTopBgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (businessType == BusinessType.PREGNANCY.getType()) {
                    imgParams.setMargins(0, DipUtil.dip2px(HomeMcRemindFragment.this.context, 50), 0, 0);
                    imgPgy.setLayoutParams(imgParams);
                    tvDescription.setVisibility(View.GONE);
                    setLytLayoutParam(RelativeLayout.LEFT_OF, R.id.img_pgy, 40, 50, 0, 0, lyt1);
                    setLytLayoutParam(RelativeLayout.RIGHT_OF, R.id.img_pgy, 0, 70, 40, 0, lyt2);
                    lytPgyTop.setLayoutParams(downParams);
                    pgyAnimation(1.0f, 0.7f);
                    downImgTopBgParams.setMargins(0, DipUtil.dip2px(HomeMcRemindFragment.this.context, 15), 0, 0);
                    imgTopBg.setLayoutParams(downImgTopBgParams);
                } else {
                    downParams.setMargins(0, DipUtil.dip2px(HomeMcRemindFragment.this.context, 20), 0, 0);
                    downImgTopBgParams.setMargins(0, DipUtil.dip2px(HomeMcRemindFragment.this.context, 20), 0, 0);
                    imgTopBg.setLayoutParams(downImgTopBgParams);
                    lytMcTop.setLayoutParams(downParams);
                }
                lyt.setVisibility(View.GONE);
            }

            // On page index 1 the header bar hides once the scroll passes 50dp and returns below
            // that; on other pages it is always visible.
            @Override
            public void inWherePageScroll(int curIndex, int y) {
                if (curIndex == 1 && y > DipUtil.dip2px(HomeMcRemindFragment.this.context, 50)) {
                    rltHomeBar.setVisibility(View.GONE);
                } else {
                    rltHomeBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // Initial margin of 15dp equals the pregnancy collapsed value, so the background matches
        // the state before any page change.
        RelativeLayout.LayoutParams downImgTopBgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        downImgTopBgParams.setMargins(0, DipUtil.dip2px(context, 15), 0, 0);
        imgTopBg.setLayoutParams(downImgTopBgParams);
    }

    @Override
    public void initData() {
        // Guarded because EventBus throws if the same subscriber is registered twice, which can
        // happen when initData runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new HomeMcRemindPresenter(context, this);
    }

    private boolean isInit = true;


    /**
     * Redraws everything derived from the records: both charts from the full database list, the
     * date label and the mode panels. The mmList parameter is passed on only to the notification
     * check.
     */
    private void viewUI(List<MenstruationModel> mmList, McFlowerView mcFlowerView) {
        // The charts read all records for the user directly from the database, not the
        // cycle-filtered mmList.
        List<MenstruationModel> models = DbHelp.queryByUserId(MenstruationModel.class);
        barChart(models);
        lineChart(models);
        int today = DateUtil.getToday();
        // Pads the day of the month to two digits, e.g. 7 becomes "07", while 12 is shown as is.
        if (today < 10) {
            tvDate.setText("0" + today);
        } else {
            tvDate.setText(String.valueOf(today));
        }
        if (businessType == BusinessType.MENSTRUATION.getType()) {
            // The reminder check runs before the panels are switched, so the mark dialog can
            // appear during this first render.
            mcNotifyMsg(mmList);

            lytMc.setVisibility(View.VISIBLE);
            lytPgy.setVisibility(View.GONE);
            tvNextTime.setVisibility(View.VISIBLE);
            // Today's timestamp is formatted to yyyy-MM-dd and parsed back inside handleMcTime, so
            // the next-period arithmetic starts at the day boundary.
            handleMcTime(DateChange.timeStamp2Date(DateChange.getDate(), "yyyy-MM-dd"));
        } else {
            pgyNotifyMsg();

            lytMc.setVisibility(View.GONE);
            lytPgy.setVisibility(View.VISIBLE);
            List<PregnancyModel> pgyTime = mcFlowerView.getPgyTime(context);
            if (CollectsUtil.isNotEmpty(pgyTime)) {
                // Adds 24192000000 ms (280 × 86400000) to the start of the latest pregnancy
                // record, so the due date is 280 days after that start.
                expectedDate = pgyTime.get(pgyTime.size() - 1).getStartTime() + 24192000000L;
                String expectedDay = DateChange.timeStamp2Date(expectedDate, "yyyy MM dd");
                tvExpectedDate.setText("预产期" + expectedDay);
                tvNextTime.setText("预产期" + expectedDay);
            }
        }
        String json = spUtil.getString("pgy.info");
        // Pregnancy info is parsed only when the preference holds JSON and the mode is pregnancy,
        // so pgyInfoBeans keeps its old value in the other mode.
        if (TextUtils.isNotEmpty(json) && BusinessType.PREGNANCY.getType() == businessType) {
            pgyInfoBeans = JsonUtil.fromJsonList(json, PgyInfoBean.class);
            setPgyInfoView(DateChange.getDate());
        }
    }


    /**
     * The host swipe follows this page's visibility; a pending refresh flagged by an event runs
     * only when the page becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (null != activity) {
            activity.setSlip(isVisibleToUser);
        }

        if (isVisibleToUser && isUpdateCycle) {
            isUpdateCycle = false;
            refreshInit(false, mCycle);
        }
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound here, after the base class has inflated the layout; onDestroyView
        // unbinds them.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * lyt_date and tv_date_back both assume the flower view was added as the only child of flower
     * in initView.
     */
    @OnClick({R.id.img_open_news, R.id.lyt_date, R.id.tv_date_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_open_news:
                if (mainActivity != null) {
                    mainActivity.cutoverNews();
                }
                break;
            case R.id.lyt_date:
                McFlowerView mcFlowerView = (McFlowerView) flower.getChildAt(0);
                mcFlowerView.jumpToCalendarView();
                break;
            case R.id.tv_date_back:
                McFlowerView flowerView = (McFlowerView) flower.getChildAt(0);
                flowerView.backToDate();
                break;
        }
    }

    /**
     * Runs on the main thread. A business model marks the phase as changed, and a cycle is stored
     * for the next refresh. The refresh type then picks either a settings reload with a new
     * reminder check or an immediate data refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMcFlower(HomeEventBusModel homeEventBusModel) {

        BusinessModel businessModel = homeEventBusModel.getBusinessModel();
        MenstruationCycle menstruationCycle = homeEventBusModel.getMenstruationCycle();
        if (businessModel != null) {
            isChangePhyStatus = true;
            businessType = businessModel.getBusinessType();
        }
        if (menstruationCycle != null) {
            isUpdateCycle = true;
            mCycle = menstruationCycle;
        }
        // A settings refresh re-reads the notification switch and then repeats the reminder check
        // for the current mode with the existing mmList.
        if (homeEventBusModel.getRefreshType() == EventBusRefreshTypeEm.RF_USER_SETTING_INFO.getTypeCode()) {
            getUserSettingInfo();
            if (businessType == BusinessType.MENSTRUATION.getType()) {
                mcNotifyMsg(mmList);
            } else {
                pgyNotifyMsg();
            }
        }

        if (homeEventBusModel.getRefreshType() == EventBusRefreshTypeEm.RF_MCFLOWER_DATA.getTypeCode()) {
            // isUpdateCycle is set again before refreshing, so the next time the page becomes
            // visible it refreshes once more.
            isUpdateCycle = true;
            refreshInit(false, mCycle);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initData; EventBus logs rather than throws if the
        // fragment was never registered.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击某一天
     *
     * @param selDay     选择哪一天
     * @param cardBean   详情数据
     **/
    @Override
    public void selectDayAction(String selDay, FlowerCardBean cardBean) {
        long timeStamp = DateChange.dateTimeStamp(selDay, "yyyy-MM-dd");
        Date date = new Date(timeStamp);
        StringBuffer buffer = new StringBuffer();
        // Drops the first five characters (year and dash) so the header shows MM-dd followed by
        // the weekday.
        buffer.append(selDay.substring(5, selDay.length()));
        buffer.append(" ");
        buffer.append("星期");
        buffer.append(DateUtil.getWeek(selDay));
        tvToday.setText(buffer.toString());
        // Equality holds only when the parsed day matches DateChange.getDate() exactly, so the
        // button text switches when any other day is chosen.
        tvDateBack.setText(timeStamp == DateChange.getDate() ? "今天" : "返回今天");
        //更新显示详情数据
        if (cardBean != null) {
            if (businessType == BusinessType.MENSTRUATION.getType()) {
                setMcInfoView(cardBean, selDay);
                // Card types map to three icons (1 and 4, 2, 3 and 5); any other type leaves the
                // previous icon in place.
                switch (cardBean.getType()) {
                    case 1:
                    case 4:
                        imgType.setImageResource(R.drawable.wsj_icon);
                        break;
                    case 2:
                        imgType.setImageResource(R.drawable.lb_icon9_88_88);
                        break;
                    case 3:
                    case 5:
                        imgType.setImageResource(R.drawable.aqt_icon);
                        break;
                }
            } else {
                // Rounds the day count up to whole weeks: 1 to 7 days give week 1, 8 gives week 2,
                // and 0 gives week 0, which clears the image.
                int weeks = (cardBean.getFewDays() + 6) / 7;
                if (weeks > 0) {
                    // Weeks past the eleventh reuse the last image, e.g. week 15 shows the
                    // eleventh drawable instead of indexing past the array.
                    imgPgy.setBackgroundResource(weeks - 1 >= pgyWeeksImgResId.length ?
                            pgyWeeksImgResId[pgyWeeksImgResId.length - 1] : pgyWeeksImgResId[weeks - 1]);
                } else {
                    imgPgy.setBackground(null);
                }
                setPgyInfoView(DateChange.dateTimeStamp(selDay, "yyyy-MM-dd"));
            }
        }
    }


    //设置柱形图
    private void barChart(List<MenstruationModel> mmList) {
        barEntries.clear();
        if (CollectsUtil.isNotEmpty(mmList)) {

            int max, min;
            float averageVacation = 0;
            //先赋一个初始值
            max = min = mmList.get(0).getDurationDay();

            // Bars get consecutive x positions from 1 regardless of skipped records, so gaps in
            // the list do not leave holes in the chart.
            int j = 1;// 点的X坐标
            for (int i = 1; i <= mmList.size(); i++) {
                MenstruationModel mcBean = mmList.get(i - 1);
                // Unconfirmed periods and periods without an end time are left out of the bars and
                // the average.
                if (!mcBean.isCon() || mcBean.getEndTime() == 0) {
                    continue;
                }
                int duration = mcBean.getDurationDay();
                max = Math.max(duration, max);
                min = Math.min(duration, min);
                // The 0.5 offset puts each bar between integer grid lines, matching the centred
                // axis labels.
                BarEntry barEntry = new BarEntry(j + 0.5f, duration);
                barEntries.add(barEntry);
                averageVacation += barEntry.getY();
                j++;
            }
            BarDataSet barDataSet = new BarDataSet(barEntries, "例假天数");
            barDataSet.setColor(getResources().getColor(R.color.color_feabab));
            barDataSet.setValueTextColor(getResources().getColor(R.color.color_999999));
            barDataSet.setHighLightColor(getResources().getColor(R.color.color_feabab));
            BarData barData = new BarData(barDataSet);
            barData.setValueTextSize(11f);
            barData.setBarWidth(0.6f);
            // Shows the integer part of the value by cutting at the decimal point, e.g. 5.0
            // becomes "5".
            barDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    String s = String.valueOf(value);
                    return s.substring(0, s.indexOf("."));
                }
            });

            XAxis xAxis = mcChart.getXAxis();
            xAxis.setDrawAxisLine(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // The axis always spans at least 10 slots, so a few bars do not stretch across the
            // full width.
            xAxis.setAxisMaximum(barEntries.size() < 10 ? 10 : barEntries.size());
            xAxis.setGridColor(getResources().getColor(R.color.color_efefef));
            xAxis.setTextColor(getResources().getColor(R.color.color_999999));
            xAxis.setCenterAxisLabels(true);
            xAxis.setAxisMinimum(1f);
            xAxis.setLabelCount(10);
            xAxis.setGranularity(1f);
            xAxis.setCenterAxisLabels(true);
            xAxis.setDrawGridLines(true);

            //y轴
            YAxis leftAxis = mcChart.getAxisLeft();
            leftAxis.setDrawGridLines(true);
            leftAxis.setDrawAxisLine(true);
            leftAxis.setLabelCount(10);
            //ratio 每份的值
            float ratio = max < 11 ? 1 : max / 11 + 0.9f;
            leftAxis.setAxisMinimum(1f);
            leftAxis.setAxisMaximum(max < 11 ? 11f : 10 * ratio - (ratio - 1));
            leftAxis.setGranularity(ratio);
            leftAxis.enableAxisLineDashedLine(2, 2, 0);
            leftAxis.setTextColor(getResources().getColor(R.color.color_999999));

            Description description = new Description();
            description.setTextColor(getResources().getColor(R.color.color_999999));
            description.setText("例假图谱");
            float width = xAxis.getAxisMaximum() / 12f;
            mcChart.setVisibleXRange(1f, 10f);
            mcChart.setScaleEnabled(false);
            mcChart.getAxisRight().setEnabled(false);
            mcChart.setDrawGridBackground(false);
            mcChart.setDescription(description);
            mcChart.setData(barData);
            mcChart.setHighlightPerDragEnabled(false);
            mcChart.invalidate();
            // With no plotted bars, the first record's duration (the initial max) is shown instead
            // of an average, which avoids dividing by zero.
            tvAverageVacation.setText(barEntries.isEmpty() ? String.valueOf(max) : DoubleUtil.sciCal425(averageVacation / barEntries.size(), 0));

        }
    }

    /**
     * Plots each period's cycle length from consecutive record pairs and writes the average cycle;
     * with no usable pairs it draws a flat placeholder line instead.
     */
    private void lineChart(List<MenstruationModel> mmList) {
        if (CollectsUtil.isNotEmpty(mmList)) {
            int domain, max, min;
            //先赋一个初始值
            domain = max = min = mmList.get(0).getCycle();
            float cycle = 0;
            int j = 1;
            List<Entry> entries = new ArrayList<>();
            // Starts at index 1 because the cycle of record i−1 is plotted only when record i is a
            // confirmed period with a start time.
            for (int i = 1; i < mmList.size(); i++) {
                MenstruationModel prevMtm = mmList.get(i - 1);
                MenstruationModel mtm = mmList.get(i);
                if (!mtm.isCon() || mtm.getBeginTime() == 0) {
                    continue;
                }
                // Records flagged by isAfterOrBeforePgy are not plotted, but j still advances, so
                // their x slot stays empty.
                if (!prevMtm.isAfterOrBeforePgy()) {
                    int prevCycle = prevMtm.getCycle();
                    max = Math.max(max, prevCycle);
                    min = Math.min(min, prevCycle);
                    Entry entry = new Entry(j + 0.5f, prevCycle);
                    entries.add(entry);
                    cycle += prevMtm.getCycle();
                }
                j++;
            }
            YAxis axisRight = physiologyChart.getAxisRight();
            axisRight.setEnabled(false);
            YAxis axisLeft = physiologyChart.getAxisLeft();
            axisLeft.setDrawGridLines(true);
            axisLeft.setDrawAxisLine(true);
            axisLeft.setTextColor(getResources().getColor(R.color.color_999999));

            XAxis xAxis = physiologyChart.getXAxis();
            xAxis.setTextColor(getResources().getColor(R.color.color_999999));
            xAxis.setTextSize(11f);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            int xMax = entries.size() < 10 ? 10 : entries.size();
            xAxis.setAxisMaximum(xMax);
            xAxis.setAxisMinimum(1f);
            xAxis.setCenterAxisLabels(true);
            xAxis.setLabelCount(10);
            xAxis.setGranularity(1f);
            xAxis.setGridColor(getResources().getColor(R.color.color_efefef));
            boolean isNotData = false;
            // Twelve zero points keep the chart drawn when empty; values are hidden and the y axis
            // is left unpinned in that case.
            if (CollectsUtil.isEmpty(entries)) {
                isNotData = true;
                for (int i = 1; i <= 12; i++) {
                    entries.add(new Entry(i + 0.5f, 0));
                }
                axisLeft.setStartAtZero(false);
                axisLeft.setCenterAxisLabels(true);
                axisLeft.setLabelCount(1);

            } else {
                // With real data the y axis is fixed from 14 to 58 days, whatever the plotted
                // values are.
                axisLeft.setAxisMinimum(14f);
                axisLeft.setLabelCount(11);
                axisLeft.setAxisMaximum(58f);
                axisLeft.setGranularity(1.0f);

            }


            LineDataSet lineDataSet = new LineDataSet(entries, "例假周期");
            lineDataSet.setValueTextColor(getResources().getColor(R.color.color_999999));
            lineDataSet.setColor(getResources().getColor(R.color.color_feabab));
            lineDataSet.setCircleColor(getResources().getColor(R.color.color_feabab));
            lineDataSet.setLineWidth(1.5f);
            lineDataSet.setCircleRadius(3f);
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    String s = String.valueOf(value);
                    return s.substring(0, s.indexOf("."));
                }
            });

            LineData lineData = new LineData(lineDataSet);
            if (isNotData) {
                lineData.setDrawValues(false);
            } else {
                lineData.setDrawValues(true);
                lineData.setValueTextSize(11f);
            }
            float ratio = xMax / 11;
            TLog.e("ratio", "ratio=" + ratio);
            physiologyChart.setScaleEnabled(false);
            physiologyChart.setVisibleXRange(1f, 10f);
            Description description = new Description();
            description.setText("生理图谱");
            description.setTextColor(getResources().getColor(R.color.color_999999));
            physiologyChart.setDescription(description);
            physiologyChart.setData(lineData);
            physiologyChart.invalidate();
            // The average is the sum of plotted cycles over the plotted count, e.g. 28, 30 and 29
            // give 29; placeholder data shows domain instead.
            tvAveragePeriod.setText(isNotData ? String.valueOf(domain) : DoubleUtil.sciCal425(cycle / entries.size(), 0));
        }

    }


    /**
     * Deprecated overload; only it sets mainActivity, which onClick needs for the news switch.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    /**
     * 例假模式的的消息通知
     */
    private void mcNotifyMsg(List<MenstruationModel> mmList) {
        // Works on the newest record; with a single record, the "previous" record is that same
        // record.
        if (CollectsUtil.isEmpty(mmList)) {
            return;
        }
        MenstruationModel mcBean = mmList.get(mmList.size() - 1);
        MenstruationModel lastMcBean;
        if (mmList.size() > 1) {
            lastMcBean = mmList.get(mmList.size() - 2);
        } else {
            lastMcBean = mcBean;
        }

        // If the newest period is not confirmed and its start is due, a temporary record beginning
        // today with the cycle's default length replaces it for the checks below. This reads
        // mCycle, which must not be null here.
        if (!mcBean.isCon() && DateChange.getDate() >= mcBean.getBeginTime()) {
            MenstruationModel insertMcBean = new MenstruationModel();
            insertMcBean.setCycle(mCycle.getCycle());
            insertMcBean.setDurationDay(mCycle.getDurationDay());
            insertMcBean.setCon(false);
            insertMcBean.setBeginTime(DateChange.getDate());
            // End = today + (duration − 1) days, e.g. a 5-day duration ends four days after today.
            insertMcBean.setEndTime(DateChange.getDate() + (mCycle.getDurationDay() - 1) * 86400000L);
            mcBean = insertMcBean;
        }
        long beginTime = mcBean.getBeginTime();
        Long currentTime = DateChange.getDate();
        PushMessageBean pushMessageBean = new PushMessageBean();
        // A separate preference file is opened here, and it holds the keys that suppress the mark
        // dialog.
        SpUtil spUtil = new SpUtil(context, "user.id");
        // Expected last day of the period, computed the same way as the synthetic end time.
        long mcDate = beginTime + (mcBean.getDurationDay() - 1) * 86400000L;
        boolean isSendNotify = false;
        // Start window: today is after the previous period ended, within two days before or after
        // the expected start, and the newest period is unconfirmed.
        if (DateChange.getDate() > lastMcBean.getEndTime() &&
                DateChange.getDate() >= beginTime - 86400000L * 2 && DateChange.getDate() <= 86400000L * 2 + beginTime
                && !mcBean.isCon()) {//例假开始的时候
            pushMessageBean.setMsgContent("亲~今天来例假了？");
            pushMessageBean.setTitle("例假提醒");
            isSendNotify = mcBean.isCon() ? false : true;
            // The start dialog is skipped on the day stored under "not.remide.start".
            if (isSendNotify && DateChange.getDate() != spUtil.getLong("not.remide.start")) {
                showMarkDialog(MarkActionType.MC_START.getTypeCode(), currentTime);
            }

        } else if (mcBean.isCon() && mcBean.getEndTime() == 0 &&
                mcDate <= DateChange.getDate() && 86400000L * 2 + mcDate >= DateChange.getDate()) {//在例假时间段
            pushMessageBean.setTitle("例假提醒");
            pushMessageBean.setMsgContent("亲~今天例假走了？");
            isSendNotify = mcBean.isCon() && mcBean.getEndTime() != 0 ? false : true;
            // The end dialog compares today plus the period start with "not.remide.end", so a
            // stored skip applies only to that day and that period.
            if (isSendNotify && DateChange.getDate() + beginTime != spUtil.getLong("not.remide.end")) {
                showMarkDialog(MarkActionType.MC_END.getTypeCode(), currentTime);
            }

        } else if (mcBean.isCon() && mcBean.getEndTime() == 0 &&
                beginTime + (mcBean.getCycle() - 1) * 86400000L <= DateChange.getDate()) {//例假周期结束
            mcDate = beginTime + (mcBean.getDurationDay() - 1) * 86400000L;

        }

        // The last send date is read from the "system" preferences through the field, not from the
        // local spUtil above.
        long notifyDate = this.spUtil.getLong("mcnotify.date");
        // 防止同一天重复推送
        if (isSendNotify && DateChange.getDate() > notifyDate && isNotifyMsg) {
            sendNotifyBrocast(pushMessageBean);
        }

    }

    private void sendNotifyBrocast(PushMessageBean pushMessageBean) {
        // An explicit component makes the broadcast go only to the app's own push receiver.
        Intent intent = new Intent("notify.action");
        intent.setComponent(new ComponentName("com.syrorio.androidapp", "com.syrorio.androidapp.util.push.MyReceiver"));
        // The date is saved before sending, so any repeat within the same day is suppressed even
        // if the broadcast is not handled.
        spUtil.save("mcnotify.date", DateChange.getDate());
        // Attaches all pregnancy records when the message's business type is pregnancy, and the
        // current mmList otherwise.
        pushMessageBean.setRecordJson(BusinessType.PREGNANCY.getType() == pushMessageBean.getBusinessType() ?
                JsonUtil.toJson(DbHelp.queryByUserId(PregnancyModel.class)) : JsonUtil.toJson(mmList));
        intent.putExtra("push.msg", pushMessageBean);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Looks up tomorrow's logged actions for this user and business type, and sends a check-up
     * reminder if one of them is PGY_INSPECT.
     */
    private void pgyNotifyMsg() {
        boolean isSendNotify = false;
        DataContext dc = new DataContext();
        String userId = new SpUtil(MBApplication.mbContext, "system").getString("user.id");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("businessType", businessType);
        // The lookup date is today plus one day, formatted as yyyy-MM-dd to match the stored log
        // date.
        map.put("logDate", DateChange.timeStamp2Date(DateChange.getDate() + 86400000L, "yyyy-MM-dd"));
        List<DbExistCycleBean> dbExistCycleBeanList = dc.queryByEq(DbExistCycleBean.class, map);
        PushMessageBean pushMessageBean = new PushMessageBean();
        pushMessageBean.setMsgContent("您明天有产检安排哦~");
        pushMessageBean.setTitle("产检提醒");
        pushMessageBean.setBusinessType(businessType);
        // Returns when there is no log row for tomorrow, or when its type list is empty.
        if (CollectsUtil.isEmpty(dbExistCycleBeanList)) {
            return;
        }
        DbExistCycleBean dbExistCycleBean = dbExistCycleBeanList.get(0);
        List<Integer> types = JsonUtil.fromJsonList(dbExistCycleBean.getLogType(), Integer.class);
        if (CollectsUtil.isEmpty(types)) {
            return;
        }
        for (Integer type : types) {
            if (MarkActionType.PGY_INSPECT.getTypeCode() == type) {
                isSendNotify = true;
                break;
            }
        }

        int hour = DateUtil.getHour();
        TLog.e("孕期通知", hour + "");
        // Besides the user's switch, the reminder is sent only at hour 20 or later; the daily
        // limit is the same send date used by mcNotifyMsg.
        if (isSendNotify && isNotifyMsg && hour >= 20) {
            sendNotifyBrocast(pushMessageBean);
        }
    }

    /**
     * Scales imgPgy on both axes together from the first value to the second over 1.5 seconds.
     */
    public void pgyAnimation(float scaleValue1, float scaleValue2) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1500);
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(imgPgy, "scaleX", scaleValue1, scaleValue2);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(imgPgy, "scaleY", scaleValue1, scaleValue2);
        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        animatorSet.start();
    }

    /**
     * 孕期设置详情
     *
     * @param curDate 选择日期时间戳
     */
    private void setPgyInfoView(long curDate) {
        McFlowerView mcFlowerView = (McFlowerView) flower.getChildAt(0);
        // fewDays is the DateChange.intervals count between the day after curDate and the flower's
        // pregnancy start, and serves as a day index into pgyInfoBeans.
        int fewDays = DateChange.intervals(curDate + 86400000L,
                mcFlowerView.getmPgyTime());
        int intervals = DateChange.intervals(expectedDate, curDate);

        // The countdown and side columns show only for dates on or after the pregnancy start while
        // days remain; otherwise they are cleared and hidden.
        if (curDate >= mcFlowerView.getmPgyTime() && intervals > 0) {

            tvDistanceLj.setText(Html.fromHtml(htmlText("距今还有", intervals)));
            tvPgyDistance.setText(Html.fromHtml(htmlText("距今还有", intervals)));

            lyt1.setVisibility(View.VISIBLE);
            lyt2.setVisibility(View.VISIBLE);
        } else {
            tvDistanceLj.setText("");
            tvPgyDistance.setText("");
            lyt1.setVisibility(View.GONE);
            lyt2.setVisibility(View.GONE);
        }

        // fewDays must be a valid index into the parsed list; days outside it leave the previous
        // info in place.
        if (CollectsUtil.isNotEmpty(pgyInfoBeans) && pgyInfoBeans.size() > fewDays && fewDays >= 0) {

            PgyInfoBean pgyInfoBean = pgyInfoBeans.get(fewDays);
            tvSportIndex.setText(TextUtils.isNotEmpty(pgyInfoBean.getSportIndex()) ? pgyInfoBean.getSportIndex() : "");
            if (TextUtils.isNotEmpty(pgyInfoBean.getDrinkIndex())) {
                tvWaterFew.setText(pgyInfoBean.getDrinkIndex());
                // Drops the last two characters of the intake text before parsing, so it must be
                // digits followed by a two-character unit; e.g. 2000 gives 2000/250 = level 8.
                Integer mlWater = Integer.valueOf(pgyInfoBean.getDrinkIndex().substring(0, pgyInfoBean.getDrinkIndex().length() - 2));
                waterCup.setIndexLevel(mlWater / 250);
            }
            // Fixed-length prefixes are cut from the length (4 characters) and weight (3
            // characters) texts, and only when the text is longer than the prefix.
            if (pgyInfoBean.getBabyLength().length() > 4)
                tvHeight.setText(pgyInfoBean.getBabyLength().substring(4, pgyInfoBean.getBabyLength().length()).trim());
            if (pgyInfoBean.getBabyWeight().length() > 3)
                tvWeight.setText(pgyInfoBean.getBabyWeight().substring(3, pgyInfoBean.getBabyWeight().length()));
            tvDescription.setText(pgyInfoBean.getGrowthChange());
            tvCare.setText(pgyInfoBean.getExplanation());
            // Progress is the day count over 280, capped at 100, e.g. day 140 gives 50%.
            double upIndex = (fewDays / 280.0) * 100 > 100 ? 100 : (fewDays / 280.0) * 100;
            tvUpIndex.setText(DoubleUtil.sciCal(upIndex, 0) + "%");
            if (TextUtils.isNotEmpty(pgyInfoBean.getNutritionalSupplements())) {
                // Nutrition tags are the slash-separated parts of the supplements text, shown as a
                // flow of tags.
                String[] split = pgyInfoBean.getNutritionalSupplements().split("/");
                flow.setAdapter(new NutritionTagAdapter(context, split));
            }

        }
        // Called on every info update, but initFlowerSize does its work only once after layout.
        initFlowerSize();


    }

    /**
     * Wraps the label and the day count, with the number in a big tag, e.g. 5 becomes
     * "<font>label<big>5</big>天</font>" for Html.fromHtml.
     */
    private String htmlText(String content, int endDay) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<font>");
        buffer.append(content);
        buffer.append("<big>");
        buffer.append(endDay);
        buffer.append("</big>");
        buffer.append("天");
        buffer.append("</font>");
        return buffer.toString();
    }


    /**
     * 例假情况
     *
     * @param cardBean 详情数据
     **/
    private void setMcInfoView(FlowerCardBean cardBean, String date) {
        if (cardBean != null) {
            tvPregnancyIndex.setText(cardBean.getPgyIndex()); //受精概率：
            tvPhyIndex.setText(cardBean.getPhyIndex());
        }
        initFlowerSize();

    }

    /**
     * Shows the next expected period date and the days left, starting from today at 00:00.
     */
    private void handleMcTime(String today) {
        long nowDate = DateChange.dateTimeStamp(today, "yyyy-MM-dd");

        // With no records there is no date to project, so both labels keep their current text.
        if (preMtm == null) {
            return;
        }
        // Uses the newest record if it is confirmed, and otherwise the one before it; the fallback
        // needs at least two records.
        MenstruationModel model = preMtm.isCon() ? preMtm : mmList.get(mmList.size() - 2);
        int cycle = model.getCycle();
        long time = 0;
        int interval;
        // A start date still in the future is itself the next date; otherwise the next date is
        // start + cycle days, e.g. cycle 28 gives 28 days after the start.
        if (model.getBeginTime() > nowDate) {
            time = model.getBeginTime();
            interval = DateChange.intervals(model.getBeginTime(), nowDate);
        } else {
            time = model.getBeginTime() + cycle * 86400000L;
            interval = DateChange.intervals(time, nowDate);
        }
        tvNextTime.setText("下次例假日期 " + DateChange.timeStamp2Date(time, "yyyy-MM-dd"));
        tvNextTimeMc.setText("下次例假日期 " + DateChange.timeStamp2Date(time, "yyyy-MM-dd"));
        TLog.e("handleMcTime", "handleMcTime=" + DateChange.timeStamp2Date(time, "yyyy-MM-dd"));
        // The countdown is shown only while the next date is still ahead; on or after it both
        // labels are cleared.
        if (interval > 0 && nowDate < time) {
            tvDistanceLj.setText(Html.fromHtml(htmlText("距今还有", interval)));
            tvDistanceLjMc.setText(Html.fromHtml(htmlText("距今还有", interval)));
        } else {
            tvDistanceLj.setText("");
            tvDistanceLjMc.setText("");
        }

    }

    /**
     * Leaves isNotifyMsg unchanged when no settings row exists, so its default false blocks
     * notifications.
     */
    private void getUserSettingInfo() {
        List<DbUserSetingInfoBean> userSetingInfoBeans = DbHelp.queryByUserId(DbUserSetingInfoBean.class);
        if (CollectsUtil.isNotEmpty(userSetingInfoBeans)) {
            DbUserSetingInfoBean dbUserSetingInfoBean = userSetingInfoBeans.get(0);
            isNotifyMsg = dbUserSetingInfoBean.isOpenNotify();
        }

    }


    /**
     * 设置控件位置的方法
     */
    private void setLytLayoutParam(int rule, int id, int left, int top, int right, int bottom, LinearLayout lyt) {
        RelativeLayout.LayoutParams lytParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lytParam.addRule(rule, id);
        lytParam.setMargins(DipUtil.dip2px(context, left),
                DipUtil.dip2px(context, top),
                DipUtil.dip2px(context, right),
                DipUtil.dip2px(context, bottom));
        lyt.setLayoutParams(lytParam);
    }

    /**
     * Reloads records and redraws. The parameter mCycle shadows the field: the field is refilled
     * from the database when null, but the list is built from the parameter.
     */
    public void refreshInit(boolean isInit, MenstruationCycle mCycle) {
        MenstruationModel model = null;
        if (this.mCycle == null) {
            List<MenstruationCycle> menstruationCycles = DbHelp.queryByUserId(MenstruationCycle.class);
            this.mCycle = CollectsUtil.isNotEmpty(menstruationCycles) ? menstruationCycles.get(0) : null;
        }
        // Nothing happens until initView has added the flower view, since that is where the view
        // comes from.
        if (flower != null && flower.getChildCount() > 0) {
            McFlowerView mcFlowerView = (McFlowerView) flower.getChildAt(0);
            mmList = DbHelp.getMMList(context, mCycle);
            TLog.e("refreshInit", "排序之后 =" + JsonUtil.toJson(mmList));
            // preMtm is reset from the new list (null when it is empty) before viewUI, which reads
            // it in handleMcTime.
            preMtm = !CollectsUtil.isEmpty(mmList) ? mmList.get(mmList.size() - 1) : model;
            viewUI(mmList, mcFlowerView);
            // The flower is given the new list after the labels are redrawn.
            mcFlowerView.init(mmList, isInit);
        }


    }


    /**
     * Sizes the flower once after layout: the header offset and the flower size come from the
     * screen height minus the measured header, date row and bottom panel.
     */
    private void initFlowerSize() {

        // A zero height means layout has not run yet, so the method returns and can run on a later
        // call; after one full pass isInit blocks it.
        if (tvDistanceLj.getMeasuredHeight() == 0 || !isInit) {
            return;
        }

        int stateBar = SystemUtil.getStateBar(getActivity());

        int notchParams = SystemUtil.getNotchParams(getActivity());

        int bottomHeight;
        if (businessType == BusinessType.MENSTRUATION.getType()) {//例假
            // The bottom space is the mode's bottom panel height plus 140dp.
            bottomHeight = rltMcBottom.getMeasuredHeight() + DipUtil.dip2px(context, 140);


        } else {
            bottomHeight = lyt1.getMeasuredHeight() + DipUtil.dip2px(context, 140);

        }

        // h is the screen height without the bottom space and 60dp; height also removes the date
        // row and the title bar, and it caps the flower size.
        int h = DipUtil.getHeight(getActivity()) - bottomHeight - DipUtil.dip2px(context, 60);

        int height = DipUtil.getHeight(getActivity()) - DipUtil.dip2px(context, 60)
                - lytTime.getMeasuredHeight() - bottomHeight - titleBarHeight;

        LinearLayout.LayoutParams lytParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int adaptHeight = h - topScrollView.getMeasuredHeight();


        RelativeLayout.LayoutParams lytParams = (RelativeLayout.LayoutParams) flower.getLayoutParams();
        // When the space left under the top content is between 80dp and 330dp, larger margins are
        // used and adaptToBigScreen is called; otherwise tighter margins are used.
        if (adaptHeight > DipUtil.dip2px(context, 80) && adaptHeight < DipUtil.dip2px(context, 330)) {
            lytParams1.setMargins(0, titleBarHeight + DipUtil.dip2px(context, 25), 0, 0);
            lytParams.setMargins(0, DipUtil.dip2px(context, 40), 0, 0);
            adaptToBigScreen(adaptHeight - DipUtil.dip2px(context, 25));
        } else {
            lytParams1.setMargins(0, titleBarHeight + DipUtil.dip2px(context, 10), 0, 0);
            lytParams.setMargins(0, DipUtil.dip2px(context, 20), 0, 0);
            if (adaptHeight > DipUtil.dip2px(context, 200) + bottomHeight) {
            }

        }
        rlt.setLayoutParams(lytParams1);
        //设置花的大小
        McFlowerView.MCFLOWER_SIZE = Math.min(height, DipUtil.getWidth(context) - DipUtil.dip2px(context, 100));
        lytParams.height = McFlowerView.MCFLOWER_SIZE + 20;
        lytParams.width = McFlowerView.MCFLOWER_SIZE + 20;
        lytParams.addRule(RelativeLayout.BELOW, R.id.lyt_time);

        flower.setLayoutParams(lytParams);
        mcFlowerView.invalidate();
        // Set only after a full pass, so later calls return at once.
        isInit = false;

    }


    /**
     * 状态标记弹窗
     */
    private void showMarkDialog(int dialogType, long time) {
        //防止dialog重复show
        if (null == mcMarkStatusDialog || !mcMarkStatusDialog.isShowing()) {
            // Even when no dialog is showing, a set isShow makes later calls return without
            // opening one.
            if (isShow) {
                return;
            }
            isShow = true;
            TLog.e("showMarkDialog", "showMarkDialog");
            mcMarkStatusDialog = new McMarkStatusDialog(context, time, dialogType, true);
            mcMarkStatusDialog.setOnActionListener(this);
            mcMarkStatusDialog.show();
        }
    }

    /**
     * For MC_END the guid of the newest record (preMtm) links the end log to that period, so
     * preMtm must not be null; other actions pass no guid.
     */
    @Override
    public void action(int actionType, Integer value, String logTime) {
        String guid;
        if (actionType == MarkActionType.MC_END.getTypeCode()) {
            guid = preMtm.getGuid();
        } else {
            guid = null;
        }
        // The presenter saves the log and calls back into addMcRecordToDb.
        presenter.saveCycleLog(userId, logTime, actionType, value, null, guid);

    }

    /**
     * Writes the result of a saved log to the local database and then refreshes the whole screen.
     */
    @Override
    public void addMcRecordToDb(long date, int type, String guid) {
        DataContext dc = new DataContext();
        if (type == MarkActionType.MC_END.getTypeCode()) {
            List<MenstruationModel> menstruationModels = DbHelp.queryByUserId(MenstruationModel.class);
            if (CollectsUtil.isNotEmpty(menstruationModels)) {
                // An end mark closes the newest stored record; with no records nothing is written.
                MenstruationModel menstruationModel = menstruationModels.get(menstruationModels.size() - 1);
                menstruationModel.setEndTime(date);
                // Duration counts both ends, e.g. an end four days after the start gives 5 days.
                menstruationModel.setDurationDay(DateChange.intervals(menstruationModel.getEndTime(), menstruationModel.getBeginTime()) + 1);
                dc.addOrUpdate(menstruationModel, MenstruationModel.class);
            }
        } else {
            // A start mark creates a confirmed record using the cycle's default length and cycle,
            // which needs mCycle to be set.
            MenstruationModel mtm = new MenstruationModel();
            mtm.setDurationDay(mCycle.getDurationDay());
            mtm.setCycle(mCycle.getCycle());
            // The id joins user id, guid and the menstruation type code, so the same guid updates
            // the same row through addOrUpdate.
            mtm.setId(userId + guid + BusinessType.MENSTRUATION.getType());
            mtm.setBeginTime(date);
            mtm.setUserId(userId);
            mtm.setGuid(guid);
            mtm.setCon(true);
            dc.addOrUpdate(mtm, MenstruationModel.class);
            // For a start 20 or more days away from today by DateChange.intervals, an end log is
            // also saved at start + (duration − 1) days, e.g. 5 days gives four days later.
            if (DateChange.intervals(DateChange.getDate(), date) >= 20) {
                long end = date + (mtm.getDurationDay() - 1) * 86400000L;
                presenter.saveCycleLog(userId, DateChange.timeStamp2Date(end, "yyyy-MM-dd HH:mm:ss"),
                        MarkActionType.MC_END.getTypeCode(), 1, null, mtm.getGuid());
            }

        }
        // The flower's log is updated for that day before refreshInit redraws from the database.
        McBaseView.updateLog(DateChange.timeStamp2Date(date, "yyyy-MM-dd"), type, BusinessType.MENSTRUATION.getType(), false);
        refreshInit(false, mCycle);
    }

    /**
     * 使界面自适应大屏
     */
    private void adaptToBigScreen(int adaptHeight) {

        // The spacing is a third of the height left after 20dp, at most 15dp, e.g. 65dp gives
        // 15dp.
        int space = Math.min((adaptHeight - DipUtil.dip2px(context, 20)) / 3, DipUtil.dip2px(context, 15));

        int height = Math.max(lytTime.getMeasuredHeight(), DipUtil.dip2px(context, 40));
        RelativeLayout.LayoutParams rltParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        rltParams.setMargins(0, space, 0, 0);

    }

    /**
     * Shows the update dialog with the version data passed in by the presenter.
     */
    @Override
    public void versionUpdate(AppUpdateInfoBean versionBean) {
        UpdateDialog updateDialog = new UpdateDialog(context, versionBean);
        updateDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        TLog.e("首页onResume", "改变业务模型 =" + isChangePhyStatus + businessType);
        // Applies a pending business-type change from an event: the flower gets the new type and
        // phase first, and then the data is reloaded.
        if (flower != null && flower.getChildCount() > 0) {
            McFlowerView mcFlowerView = (McFlowerView) flower.getChildAt(0);
            if (isChangePhyStatus) {
                isChangePhyStatus = false;

                //更新花的阶段
                mcFlowerView.setBusinessType(businessType);
                mcFlowerView.changePhyStatus();
                refreshInit(false, mCycle);
            }
        }

    }
}
