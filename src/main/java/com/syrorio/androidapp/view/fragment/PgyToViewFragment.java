/*
 * Shows a pregnancy-mode calendar screen and records or deletes daily pregnancy logs for a picked
 * date. initView parses the pregnancy list from the fragment arguments and builds three recycled
 * two-month calendar pages for a vertical pager. initData then sets the today marks, the presenter
 * and the week and due-date header. A date tap stores timeStamp, clickDay and coordinateY; the
 * mark buttons, redDraw, showLogsPop and action all read these fields. The presenter calls back
 * into redDraw, showLogsPop and delLogSuccess, and these share the popup and adapter fields.
 */
package com.syrorio.androidapp.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravolor.tool.util.TLog;
import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.bravolor.tool.util.widget.view.DLitTextView;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.MBApplication;
import com.syrorio.androidapp.base.MarkActionType;
import com.syrorio.androidapp.domain.bean.ChoiceBean;
import com.syrorio.androidapp.domain.bean.MarkBean;
import com.syrorio.androidapp.domain.bean.UserLogBean;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.presenter.mc.PgyPresenter;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.util.DateUtil;
import com.syrorio.androidapp.util.SystemUtil;
import com.syrorio.androidapp.view.activity.system.MbBusinessActivity;
import com.syrorio.androidapp.view.iview.mc.IPgyToView;
import com.syrorio.androidapp.widget.McBaseView;
import com.syrorio.androidapp.widget.McSureDialog;
import com.syrorio.androidapp.widget.calendar.CustomViewPagerAdapter;
import com.syrorio.androidapp.widget.calendar.MB_MonthDateView;
import com.syrorio.androidapp.widget.popup.BaseCustomDialog;
import com.syrorio.androidapp.widget.popup.BaseServicePopup;
import com.syrorio.androidapp.widget.popup.MarkLogServicePopup;
import com.syrorio.androidapp.widget.popup.McMarkStatusDialog;
import com.syrorio.androidapp.widget.vertcalViewPager.MbViewPager;
import com.syrorio.androidapp.widget.vertcalViewPager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the IPgyToView target for PgyPresenter, as the date-click listener of every
 * MB_MonthDateView, and as the action listener of the mark dialogs it opens.
 */
public class PgyToViewFragment extends CanlendarFragment implements IPgyToView, MB_MonthDateView.DateClick, BaseCustomDialog.ActionListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;//title
    @Bind(R.id.lyt_top)
    LinearLayout lytTop;//头部日历（无年份）
    @Bind(R.id.lyt_year)
    LinearLayout lytYear;//头部日历（年份）
    @Bind(R.id.tv_to_date)
    TextView tvToDate;//回到今日
    @Bind(R.id.lyt_log_type)
    LinearLayout lytLogType; // 底部按钮父布局
    @Bind(R.id.rlt_pgy)
    RelativeLayout rltPgy; // 孕期按钮
    @Bind(R.id.rlt_root)
    LinearLayout rltRoot; // 日历外层布局
    @Bind(R.id.tv_ex)
    DLitTextView tvEx;//恶心
    @Bind(R.id.tv_cj)
    DLitTextView tvCj;//产检
    @Bind(R.id.tv_td)
    DLitTextView tvTd;//胎动
    @Bind(R.id.tv_pill)
    DLitTextView tvPill;//服药按钮
    @Bind(R.id.tv_mc)
    DLitTextView tvMc;
    @Bind(R.id.img_pgy)
    ImageView imgPgy;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.tv_pgy_time)
    TextView tvPgyTime;//孕期开始时间

    private VerticalViewPager viewPager;//推拉动态日历控件
    private View[] views = new View[3];//日历初始化的控件
    /**
     * Pager position of the page now shown; its calendar view is views[index % 3]. It starts at
     * 498, the same item initView selects, and 498 % 3 = 0, so views[0] is the first page shown.
     */
    private int index = 498;//当前推拉日历位置（初始模式即为今天）
    private MbBusinessActivity mbBusinessActivity;//主页
    @Bind(R.id.tv_weeks)
    TextView tvWeeks;//孕周提示
    @Bind(R.id.tv_expected_date)
    TextView tvExpectedDate;//预产期提示
    /**
     * Holds the notch height, or the status bar height when no notch is reported; showLogsPop adds
     * it to the top offset of the log popup.
     */
    private int notch = 0;//刘海高度
    private int navHeight;//导航栏高度
    private long timeStamp;//点击的时间戳
    private String[] choices = {"生理期", "怀孕期"};//选择的记录类型(用于长按)

    /**
     * Looked up by the same position as choices when initData builds choiceBeanList, so only the
     * first choices.length icons are used.
     */
    private int[] choicesResId = {R.drawable.xz_lj_icon_50_50, R.drawable.xz_hy_icon_50_50, R.drawable.xz_by_icon_50_50};//选择的记录类型对应的图标(用于长按)
    private List<ChoiceBean> choiceBeanList = new ArrayList<>();//选择记录类型的集合(用于长按)

    private List<PregnancyModel> pgyList;//孕期集合
    private PgyPresenter presenter;
    private McSureDialog mcSureDialog;
    /**
     * Zero means no date has been tapped yet; showMarkDialog refuses to open a dialog in that
     * case.
     */
    private int clickDay;//点击日期对应的天
    /**
     * Screen y of the last tapped date; showLogsPop uses it to decide whether the log popup opens
     * from the bottom or from the top.
     */
    private int coordinateY;//点击日期相对屏幕的y坐标
    private String logUpdateGuid;//更新的记录guid
    private BaseQuickAdapter<UserLogBean, BaseViewHolder> adapter;
    /**
     * The single log popup. showLogsPop reuses it while it is showing, and dismissLogPop and
     * delLogSuccess close it.
     */
    MarkLogServicePopup popup = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pgy_to_view_layout;
    }

    /**
     * 传记录类型的集合过来
     *
     * @param mcRecord
     * @return
     */
    public static Fragment newInstance(String mcRecord) {
        // Stores the pregnancy records as a JSON string under "pgy.record.data"; initView reads
        // that key back and parses it into pgyList, so both must use the same key.
        PgyToViewFragment frag = new PgyToViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pgy.record.data", mcRecord);
        frag.setArguments(bundle);
        return frag;
    }


    @Override
    public void initView(View view) {
        tvTitle.setText("日历");
        // Takes the notch height and falls back to the status bar height when getNotchParams
        // returns 0, so the popup offset always covers the top inset.
        int stateBar = SystemUtil.getStateBar(getActivity()); // 状态栏
        int notchParams = SystemUtil.getNotchParams(getActivity()); // 刘海高度
        if (notchParams == 0) {
            notchParams = stateBar;
        }
        notch = notchParams;
        // Starts the selected timestamp at DateChange.getDate(), so the mark buttons act on that
        // date until a day is tapped.
        timeStamp = DateChange.getDate();
        String json = getArguments().getString("pgy.record.data");
        pgyList = JsonUtil.fromJsonList(json, PregnancyModel.class);
        viewPager = (VerticalViewPager) view.findViewById(R.id.viewpager);
        // Inflates exactly three calendar pages, each holding two consecutive month views. The
        // pager cycles them by position % 3, so the pages next to the current one always map to
        // the other two views.
        for (int i = 0; i < views.length; i++) {
            View view1 = getLayoutInflater().inflate(R.layout.activity_mb__calendar, null);
            MB_MonthDateView month1 = (MB_MonthDateView) view1.findViewById(R.id.month1);

            MB_MonthDateView month2 = (MB_MonthDateView) view1.findViewById(R.id.month2);
            TextView tvMonth1 = (TextView) view1.findViewById(R.id.tv_month1);
            TextView tvMonth2 = (TextView) view1.findViewById(R.id.tv_month2);

            // The month labels add 1 to getSelectMonth(), so the selected month is kept one lower
            // than the number shown.
            tvMonth1.setText(String.valueOf(month1.getSelectMonth() + 1));
            tvMonth2.setText(String.valueOf(month2.getSelectMonth() + 1));

            TextView tvYear1 = (TextView) view1.findViewById(R.id.tv_year1);
            TextView tvYear2 = (TextView) view1.findViewById(R.id.tv_year2);
            tvYear1.setText(String.valueOf(month1.getSelectYear()));
            tvYear2.setText(String.valueOf(month2.getSelectYear()));
            month1.setDateClick(this);
            month2.setDateClick(this);
            views[i] = view1;
        }

        viewPager.setAdapter(new CustomViewPagerAdapter<>(views));
        // Starts in the middle of the pager range so the user can scroll both earlier and later;
        // this must match the initial value of index.
        viewPager.setCurrentItem(498);
        viewPager.addOnPageChangeListener(new MbViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On a page change, steps the months of the old page up or down by the scroll
                // direction. It then copies their year, month and day into the new page, reloads
                // its pregnancy marks and updates its labels. Any open log popup is closed first
                // because its date may no longer be on screen.
                dismissLogPop(false);
                View newView = views[position % views.length];
                View view = views[index % views.length];

                MB_MonthDateView newMonth1 = (MB_MonthDateView) newView.findViewById(R.id.month1);
                MB_MonthDateView newMonth2 = (MB_MonthDateView) newView.findViewById(R.id.month2);

                MB_MonthDateView month1 = (MB_MonthDateView) view.findViewById(R.id.month1);
                MB_MonthDateView month2 = (MB_MonthDateView) view.findViewById(R.id.month2);

                TextView tvMonth1 = (TextView) newView.findViewById(R.id.tv_month1);
                TextView tvMonth2 = (TextView) newView.findViewById(R.id.tv_month2);
                TextView tvYear1 = (TextView) newView.findViewById(R.id.tv_year1);
                TextView tvYear2 = (TextView) newView.findViewById(R.id.tv_year2);
                // Compares against index before index is overwritten; a larger position means the
                // user moved forward, so the old page's months are stepped up.
                if (position > index) {
                    index = position;
                    month1.up();
                    month2.up();
                } else {
                    index = position;
                    month1.down();
                    month2.down();
                }
                // The new page takes the stepped values from the old page, so both pages show the
                // same months after the move.
                newMonth1.setSelectYearMonth(month1.getSelectYear(), month1.getSelectMonth(), month1.getSelectDay());
                newMonth2.setSelectYearMonth(month2.getSelectYear(), month2.getSelectMonth(), month2.getSelectDay());
                newMonth1.initData(BusinessType.PREGNANCY.getType(), null);
                newMonth2.initData(BusinessType.PREGNANCY.getType(), null);
                tvMonth1.setText(String.valueOf(newMonth1.getSelectMonth() + 1));
                tvMonth2.setText(String.valueOf(newMonth2.getSelectMonth() + 1));

                tvYear1.setText(String.valueOf(newMonth1.getSelectYear()));
                tvYear2.setText(String.valueOf(newMonth2.getSelectYear()));
                // Shows the year row only when the first month of the page is the current month.
                // DateUtil.getMonth() is reduced by 1 to match the month value that the labels
                // raise by 1. Otherwise the "back to today" button is shown.
                if (newMonth1.getSelectYear() == DateUtil.getYear() && newMonth1.getSelectMonth() == (DateUtil.getMonth() - 1)) {
                    lytYear.setVisibility(View.VISIBLE);
                    tvToDate.setVisibility(View.GONE);
                } else {
                    lytYear.setVisibility(View.GONE);
                    tvToDate.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Sizes the five bottom buttons to one fifth of the screen width each.
        bottomBtnSize(); // 底部按钮比例
    }

    @Override
    public void initData() {
        navHeight = SystemUtil.getNavigationBarHeight(getActivity());
        TLog.e("navHeight", "navHeight =" + navHeight);
        // Pairs each of the two choice names with the icon at the same position for the
        // business-choice popup.
        for (int i = 0; i < choices.length; i++) { // 选择生理期/怀孕期
            choiceBeanList.add(new ChoiceBean(choices[i], choicesResId[i]));
        }
        mcSureDialog = new McSureDialog(context, R.style.CustomDialog);
        // Marks only the page now shown; other pages load their marks in onPageSelected when they
        // come into view.
        View view = views[index % views.length];
        MB_MonthDateView month1 = (MB_MonthDateView) view.findViewById(R.id.month1);
        MB_MonthDateView month2 = (MB_MonthDateView) view.findViewById(R.id.month2);
        month1.initData(BusinessType.PREGNANCY.getType(), null); // 初始化标记
        month2.initData(BusinessType.PREGNANCY.getType(), null);
        presenter = new PgyPresenter(context, this);
        // The header and the button visibility are only set when at least one pregnancy record
        // exists; the last entry of pgyList is treated as the current pregnancy.
        if (CollectsUtil.isNotEmpty(pgyList)) {
            logTypeBtnVis(timeStamp);
            PregnancyModel pregnancyModel = pgyList.get(pgyList.size() - 1);
            // 头像上方的时间
            tvPgyTime.setText(DateChange.timeStamp2Date(pregnancyModel.getStartTime(), "yy.MM.dd"));
            // Counts from tomorrow, i.e. today plus 86,400,000 ms. If intervals returns 11, the
            // text becomes 1周4天; for 14 it is 2周 only, and for 0 it is an empty string.
            long timeStamp = DateChange.getDate() + 24 * 60 * 60 * 1000;
            int surplusDays = DateChange.intervals(timeStamp, pregnancyModel.getStartTime());
            int weeks = (surplusDays) / 7;
            int days = ((surplusDays) % 7);
            StringBuffer stringBuffer = new StringBuffer();
            if (weeks > 0) {
                stringBuffer.append(weeks).append("周");
            }
            if (days > 0) {
                stringBuffer.append(days).append("天");
            }
            tvWeeks.setText(stringBuffer.toString());
            // The due date is the start time plus 280 days. The 1000L keeps the product
            // (24,192,000,000 ms) in long arithmetic, which would overflow int.
            tvExpectedDate.setText(DateChange.timeStamp2Date(pregnancyModel.getStartTime() + 24 * 60 * 60 * 1000L * 280, "yy.MM.dd"));// 预产期
        }
    }


    @OnClick({R.id.img_bar_back, R.id.tv_mc, R.id.tv_ex, R.id.tv_pill, R.id.tv_cj, R.id.tv_td, R.id.tv_to_date})
    @Override
    public void onClick(View v) {
        // With no pregnancy records, every button except back does nothing.
        if (CollectsUtil.isEmpty(pgyList) && v.getId() != R.id.img_bar_back) {
            return;
        }

        switch (v.getId()) {
            case R.id.img_bar_back:
                dismissLogPop(false);
                getActivity().finish();
                break;
            case R.id.tv_mc:
                businessChoice();
                break;
            case R.id.tv_ex:
                showMarkDialog(MarkActionType.PGY_NAUSEA.getTypeCode()); // 恶心
                break;
            case R.id.tv_cj:
                showMarkDialog(MarkActionType.PGY_INSPECT.getTypeCode()); // 产检
                break;
            case R.id.tv_td:
                showMarkDialog(MarkActionType.PGY_FETAL_MOVE.getTypeCode()); // 胎动
                break;
            case R.id.tv_pill:
                showMarkDialog(MarkActionType.PGY_PILL.getTypeCode()); // 服药
                break;

            case R.id.tv_to_date:
                // Jumps the calendar back to today through the parent class and then restores the
                // header to its current-month state.
                backToDay(views, index, BusinessType.PREGNANCY.getType(), null);
                lytYear.setVisibility(View.VISIBLE);
                tvToDate.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the status dialog for one mark type on the selected date. The dialog opens only when a
     * date was tapped and the presenter allows this mark for the latest pregnancy; otherwise a
     * toast shows the reason or asks for a date.
     */
    private void showMarkDialog(int logType) {
        dismissLogPop(false);
        if (CollectsUtil.isNotEmpty(pgyList)) {
            if (clickDay != 0) {
                PregnancyModel pregnancyModel = pgyList.get(pgyList.size() - 1);
                MarkBean markBean = presenter.canMark(timeStamp, pregnancyModel, logType);
                if (markBean.isCanMark()) {
                    // 显示dialog
                    McMarkStatusDialog mcMarkStatusDialog = new McMarkStatusDialog(context, timeStamp, logType);
                    mcMarkStatusDialog.setOnActionListener(this);
                    mcMarkStatusDialog.show();
                } else {
                    T.show(markBean.getPointMsg());
                }
            } else {
                T.show("请先选中日期");
            }
        }
    }

    @Override // 点击
    public void onClickOnDate(long timeStamp, int clickDay, int coordinateY) {
        // Runs with the new timestamp before the fields are updated, so the button set matches the
        // tapped day.
        logTypeBtnVis(timeStamp); // 重新判断按钮是否消失
        this.coordinateY = coordinateY;
        this.timeStamp = timeStamp;
        this.clickDay = clickDay;
        // Clears the mark on any month view whose selected day differs from the tapped day, so
        // only the new selection stays highlighted.
        rewAllMbMonthDateView();
        String time = DateChange.timeStamp2Date(String.valueOf(timeStamp), "yyyy-MM-dd");
        // MBApplication.logMap is keyed by "yyyy-MM-dd"; logs are only requested for dates present
        // there, and for other dates the popup is closed.
        if (MBApplication.logMap.containsKey(time)) {
            queryLog(time);
        } else {
            dismissLogPop(true);
        }
    }

    @Override // 长按
    public void onLongClickOnDate(long timeStamp, int clickDay) {
        dismissLogPop(true);
        T.show("长按点击");
    }


    /**
     * 通过点击获取记录
     *
     * @param dateTime
     */
    public void queryLog(String dateTime) {
        // Passes the date string to the presenter, which loads that day's pregnancy logs.
        presenter.getPregnancyLog(dateTime);
    }


    @Override
    public void mcIsCon() {


    }

    @Override
    public void businessChoice() {
        // Shows a bottom-right popup that lists the business types. Position 0 switches the host
        // activity to menstruation mode; tapping any item closes the popup.
        dismissLogPop(false);
        final View pView = LayoutInflater.from(context).inflate(R.layout.business_choice_pop, null);
        final BaseServicePopup popup = new BaseServicePopup(getActivity(), pView, false, 12);
        RecyclerView rlvChoice = (RecyclerView) pView.findViewById(R.id.rlv_choice);
        rlvChoice.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<ChoiceBean, BaseViewHolder> adapter = new BaseQuickAdapter<ChoiceBean, BaseViewHolder>(R.layout.item_choice_pop, choiceBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, ChoiceBean item) {
                ImageView imgChoice = helper.getView(R.id.img_choice);
                imgChoice.setImageResource(item.getImgResId());
                helper.setText(R.id.tv_choice, item.getName());
            }
        };
        rlvChoice.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) { // 生理
                    mbBusinessActivity.selBusiness(BusinessType.MENSTRUATION.getType());
                }
                popup.dismiss();
            }
        });
        // Indents the list to centre a 55dp item in the first of five screen cells. For a
        // 1080px-wide screen at density 3: 216px cell, 216 − 165 = 51, so the margin is 25px.
        int width = DipUtil.getWidth(getActivity()) / 5; // 5个格子
        int dxWith = (width - DipUtil.dip2px(context, 55)) / 2;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(dxWith, 0, 0, 0);// 设置外边距
        rlvChoice.setLayoutParams(linearParams);
        popup.showAtLocation(rltRoot, Gravity.END | Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void redDraw(int logType, boolean isDel) {
        // Updates the shared log store for the selected day, then redraws the mark on whichever of
        // the two visible months holds timeStamp at clickDay. If neither matches, only the store
        // changes.
        View view = views[index % views.length];
        MB_MonthDateView month1 = (MB_MonthDateView) view.findViewById(R.id.month1);
        MB_MonthDateView month2 = (MB_MonthDateView) view.findViewById(R.id.month2);
        McBaseView.updateLog(DateChange.timeStamp2Date(timeStamp, "yyyy-MM-dd"), logType, BusinessType.PREGNANCY.getType(), isDel);
        if (timeStamp == month1.getNowDate(clickDay)) {
            month1.reDrawed(logType, clickDay, isDel);
        } else if (timeStamp == month2.getNowDate(clickDay)) {
            month2.reDrawed(logType, clickDay, isDel);
        }
    }

    @Override
    public void showLogsPop(final List<UserLogBean> existLogs) {
        // While the popup is open, only its data is replaced, so its position and size stay the
        // same.
        if (popup != null && popup.isShowing()) {
            adapter.setNewData(existLogs);
        } else {
            final View pView = LayoutInflater.from(context).inflate(R.layout.pop_daily_layout, null);
            final RecyclerView rlvLog = (RecyclerView) pView.findViewById(R.id.rlv_log);
            // The list takes half of the screen height left after 180dp. For a 1920px screen at
            // density 3: (1920 − 540) / 2 = 690px.
            final int height = (DipUtil.getHeight(getActivity()) - DipUtil.dip2px(context, 180)) / 2;
            rlvLog.getLayoutParams().height = height;
            rlvLog.setLayoutManager(new LinearLayoutManager(context));
            final LinearLayout lyt = (LinearLayout) pView.findViewById(R.id.lyt_log_close);
            final LinearLayout lytImg = (LinearLayout) pView.findViewById(R.id.lyt_img);
            final ImageView imgClose = (ImageView) pView.findViewById(R.id.img_down);
            final View line2 = pView.findViewById(R.id.line2);
            final View line1 = pView.findViewById(R.id.line1);
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adapter = new BaseQuickAdapter<UserLogBean, BaseViewHolder>(R.layout.item_daily_log, existLogs) {
                @Override
                protected void convert(final BaseViewHolder helper, final UserLogBean item) {
                    final ImageView imgType = helper.getView(R.id.img_log); // 显示记录类型icon
                    final ImageView imgDel = helper.getView(R.id.img_del); // 删除按钮
                    final TextView tvLog = helper.getView(R.id.tv_log_type); // 显示记录类型内容

                    int markType = item.getLogType();
                    imgDel.setVisibility(View.VISIBLE);
                    LinearLayout itemView = helper.getView(R.id.item);
                    // Each row is a quarter of the list height minus 15dp, so four rows fit. At
                    // 690px and density 3: (690 − 45) / 4 = 161px.
                    itemView.getLayoutParams().height = (height - DipUtil.dip2px(PgyToViewFragment.this.context, 15)) / 4;

                    if (markType == MarkActionType.NOTE.getTypeCode()) { // 笔记
                        tvLog.setText(MarkActionType.NOTE.getTypeValue());
                        imgType.setBackgroundResource(R.drawable.hyjl_icon_50_50);
                    } else if (markType == MarkActionType.PGY_PILL.getTypeCode()) {
                        tvLog.setText(MarkActionType.PGY_PILL.getTypeValue());
                        imgType.setBackgroundResource(R.drawable.hyfy_icon_50_50);
                    } else if (markType == MarkActionType.PGY_FETAL_MOVE.getTypeCode()) {
                        tvLog.setText(MarkActionType.PGY_FETAL_MOVE.getTypeValue());
                        imgType.setBackgroundResource(R.drawable.hytd_icon_30_30);
                    } else if (markType == MarkActionType.PGY_INSPECT.getTypeCode()) {
                        tvLog.setText(MarkActionType.PGY_INSPECT.getTypeValue());
                        imgType.setBackgroundResource(R.drawable.hycj_icon_70_70);
                    } else if (markType == MarkActionType.PGY_NAUSEA.getTypeCode()) {
                        tvLog.setText(MarkActionType.PGY_NAUSEA.getTypeValue());
                        imgType.setBackgroundResource(R.drawable.hyex_icon_50_50);
                    } else if (markType == MarkActionType.PGY_START.getTypeCode()) {
                        // Pregnancy start and end entries are shown without a delete button; all
                        // other recognised types keep it.
                        imgDel.setVisibility(View.GONE);
                        tvLog.setText(MarkActionType.PGY_START.getTypeValue());
                        imgType.setBackgroundResource(R.drawable.xz_hy_icon_50_50);
                    } else if (markType == MarkActionType.PGY_END.getTypeCode()) {
                        tvLog.setText(MarkActionType.PGY_END.getTypeValue());
                        imgDel.setVisibility(View.GONE);
                        imgType.setBackgroundResource(R.drawable.xz_hy_icon_50_50);
                    }

                    helper.getView(R.id.img_del).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 删除
                            presenter.delLog(item);
                        }
                    });

                    helper.getView(R.id.lyt_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the entry at the holder's current adapter position rather than
                            // the bound item, so the tap follows the list after removals. Only
                            // note entries react: the popup closes and the note's guid is kept in
                            // logUpdateGuid.
                            UserLogBean userLogBean = getData().get(helper.getAdapterPosition());
                            if (MarkActionType.NOTE.getTypeCode() == userLogBean.getLogType()) {
                                popup.dismiss();
                                logUpdateGuid = userLogBean.getGuid();
                                showNoteDialog();
                            }
                        }
                    });
                }
            };
            // Space taken above the calendar body: the mark-button bar, the calendar header,
            // 44.5dp and the notch. It serves both as the split point and as the top offset of the
            // popup.
            int downHeight = lytLogType.getMeasuredHeight() + lytTop.getMeasuredHeight() + DipUtil.dip2px(context, 44.5f) + notch;
            rlvLog.setAdapter(adapter);

            // A tap in the upper part of the screen (y at most list height plus downHeight) opens
            // the popup from the bottom above the 55.5dp bar and the navigation bar. A lower tap
            // opens it from the top at downHeight, so the popup does not cover the tapped date.
            if (coordinateY <= height + downHeight) {
                layoutParams.height = height;
                layoutParams.setMargins(0, DipUtil.dip2px(context, 15), 0, 0);
                rlvLog.setLayoutParams(layoutParams);
                lytImg.setGravity(Gravity.TOP);
                line2.setVisibility(View.GONE);
                imgClose.setBackgroundResource(R.drawable.ic_sj_down);
                popup = new MarkLogServicePopup(getActivity(), pView, true, 12, R.style.AnimBottom, height);
                popup.showAtLocation(rltRoot, Gravity.END | Gravity.BOTTOM, 0, DipUtil.dip2px(context, 55.5f) + navHeight);
            } else {
                line1.setVisibility(View.GONE);
                // In the top-anchored layout, 17dp of the list height goes to the close bar placed
                // below the list, keeping the total popup height at height.
                rlvLog.getLayoutParams().height = height - DipUtil.dip2px(context, 17);
                layoutParams.height = DipUtil.dip2px(context, 17);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.rlv_log);
                imgClose.setBackgroundResource(R.drawable.ic_sj_up);
                lyt.setLayoutParams(layoutParams);
                lytImg.setGravity(Gravity.BOTTOM);
                popup = new MarkLogServicePopup(getActivity(), pView, true, 10, R.style.AnimTop, height);
                popup.showAtLocation(rltRoot, Gravity.START | Gravity.TOP, 0, downHeight);
            }
            lyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLogPop(false);
                }
            });

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLogPop(false);
                }
            });
        }
    }

    @Override
    public void delLogSuccess(UserLogBean model) {
        // Clears the calendar mark first, then removes the entry from the adapter's list by
        // equality. The popup closes once the list is empty. The adapter must already exist, so
        // this relies on showLogsPop having run.
        List<UserLogBean> userLogBeans = adapter.getData();
        redDraw(model.getLogType(), true);// 去掉标签
        userLogBeans.remove(model);
        adapter.notifyDataSetChanged();
        if (CollectsUtil.isEmpty(adapter.getData())) {
            popup.dismiss();
        }
    }

    @Override
    public void showNoteDialog() {
        dismissLogPop(false);
    }

    @Override
    public void logUpdateSuccess() { // 更新成功

    }

    @Override
    public void rewAllMbMonthDateView() {
        // Only the page now shown is refreshed; a month view keeps its mark day only when its
        // selected day equals clickDay.
        View view = views[index % views.length];
        MB_MonthDateView month1 = (MB_MonthDateView) view.findViewById(R.id.month1);
        MB_MonthDateView month2 = (MB_MonthDateView) view.findViewById(R.id.month2);
        if (clickDay != month1.getSelectDay()) {
            month1.setMarkDay(0);
        }
        if (clickDay != month2.getSelectDay()) {
            month2.setMarkDay(0);
        }
        month1.invalidate();
        month2.invalidate();
    }

    @Override
    public void dismissLogPop(boolean clearLog) {
        if (popup != null && popup.isShowing()) popup.dismiss();
    }

    /**
     * 功能描述 记录类型按钮是否显示
     */
    @Override
    public void logTypeBtnVis(long time) {
        // With no pregnancy records the buttons are left as they are.
        if (CollectsUtil.isEmpty(pgyList)) {
            return;
        }
        PregnancyModel pregnancyModel = pgyList.get(pgyList.size() - 1);
        // Each of the four mark buttons is shown only when the presenter allows that mark type on
        // the given time for the latest pregnancy.
        tvEx.setVisibility(presenter.canMark(time, pregnancyModel, MarkActionType.PGY_NAUSEA.getTypeCode()).isCanMark() ? View.VISIBLE : View.GONE);
        tvCj.setVisibility(presenter.
                canMark(time, pregnancyModel, MarkActionType.PGY_INSPECT.getTypeCode()).isCanMark() ? View.VISIBLE : View.GONE);
        tvTd.setVisibility(presenter.canMark(time, pregnancyModel, MarkActionType.PGY_FETAL_MOVE.getTypeCode()).isCanMark() ? View.VISIBLE : View.GONE);
        tvPill.setVisibility(presenter.
                canMark(time, pregnancyModel, MarkActionType.PGY_PILL.getTypeCode()).isCanMark() ? View.VISIBLE : View.GONE);
    }

    /**
     * 功能描述 底部按钮比例
     */
    public void bottomBtnSize() {
        // Splits the screen width into five equal cells for the pregnancy button and the four mark
        // buttons; a 1080px screen gives 216px each.
        int width = DipUtil.getWidth(getActivity()) / 5; // 5个格子
        rltPgy.getLayoutParams().width = width;
        tvPill.getLayoutParams().width = width;
        tvTd.getLayoutParams().width = width;
        tvCj.getLayoutParams().width = width;
        tvEx.getLayoutParams().width = width;
    }


    @Override
    public void action(int action, Integer value, String note) { // 孕期操作 传递打卡类型
        // The account id comes from the "system" preferences under "user.id". The log is saved for
        // the selected date with a full date-time string.
        SpUtil spUtil = new SpUtil(context, "system");
        String accountId = spUtil.getString("user.id");
        presenter.saveCycleLog(accountId, DateChange.timeStamp2Date(timeStamp, "yyyy-MM-dd HH:mm:ss"), action, value, note);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to the view built by the parent class; onDestroyView unbinds
        // them, so the fields must not be used after that.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an MbBusinessActivity, or this cast throws ClassCastException;
        // businessChoice uses it to switch modes.
        mbBusinessActivity = (MbBusinessActivity) activity;
    }

    @Override // 过滤标记的type
    public List<UserLogBean> filterMcType(List<UserLogBean> existLogs) {
        // Removes pregnancy start and end entries from the given list in place and returns the
        // same list. After each removal i is decreased, so the next entry, now at the same index,
        // is still checked. Example: [START, END, NOTE] leaves [NOTE].
        for (int i = 0; i < existLogs.size(); i++) {
            UserLogBean userLogBean = existLogs.get(i);
            if (MarkActionType.PGY_START.getTypeCode() == userLogBean.getLogType()) {
                existLogs.remove(i);
                i--;
            } else if (MarkActionType.PGY_END.getTypeCode() == userLogBean.getLogType()) {
                existLogs.remove(i);
                i--;
            }
        }

        return existLogs;
    }
}
