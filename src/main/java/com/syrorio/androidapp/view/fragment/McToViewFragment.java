/*
 * Shows a vertically paged two-month calendar of period records for the current user, lets the
 * user tap or long-press a day, and marks, edits or deletes daily log entries through dialogs and
 * a popup. Records arrive as JSON arguments and are parsed into mtmList, whose last element is
 * kept as predictMtm. The presenter answers through view callbacks such as showLogsPop,
 * logUpdateSuccess and addMcRecordToDb, which write the local database, update the shared
 * MBApplication.logMap day index and redraw the current page. A tap or long-press stores the
 * selected date in timeStamp and clickDay, and later dialog and presenter callbacks read those
 * fields. initView sets timeStamp to today, and initData uses the pages built in initView and
 * creates the presenter that logTypeBtnVis and the click handlers call.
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
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.bravolor.tool.util.widget.view.DLitTextView;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.MBApplication;
import com.syrorio.androidapp.base.MarkActionType;
import com.syrorio.androidapp.domain.bean.ChoiceBean;
import com.syrorio.androidapp.domain.bean.CycleLogBean;
import com.syrorio.androidapp.domain.bean.DbExistCycleBean;
import com.syrorio.androidapp.domain.bean.UserLogBean;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.mbenum.ClickTypeEnum;
import com.syrorio.androidapp.mbenum.EventBusRefreshTypeEm;
import com.syrorio.androidapp.modle.HomeEventBusModel;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.presenter.mc.McToViewPresenter;
import com.syrorio.androidapp.util.CodeUtil;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.util.DateUtil;
import com.syrorio.androidapp.util.SystemUtil;
import com.syrorio.androidapp.view.activity.system.MbBusinessActivity;
import com.syrorio.androidapp.view.iview.mc.IMcToView;
import com.syrorio.androidapp.widget.McBaseView;
import com.syrorio.androidapp.widget.McSureDialog;
import com.syrorio.androidapp.widget.calendar.CustomViewPagerAdapter;
import com.syrorio.androidapp.widget.calendar.MB_MonthDateView;
import com.syrorio.androidapp.widget.popup.BaseCustomDialog;
import com.syrorio.androidapp.widget.popup.BaseServicePopup;
import com.syrorio.androidapp.widget.popup.HolidayEndDialogNew;
import com.syrorio.androidapp.widget.popup.MarkLogServicePopup;
import com.syrorio.androidapp.widget.popup.McMarkStatusDialog;
import com.syrorio.androidapp.widget.popup.NoteBookDialog;
import com.syrorio.androidapp.widget.popup.PpMarkDialog;
import com.syrorio.androidapp.widget.vertcalViewPager.MbViewPager;
import com.syrorio.androidapp.widget.vertcalViewPager.VerticalViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：月历页面
 */
public class McToViewFragment extends CanlendarFragment implements IMcToView, MB_MonthDateView.DateClick,
        BaseCustomDialog.ActionListener, PpMarkDialog.PpActionListener {

    /**
     * Bound by ButterKnife in onCreateView and released in onDestroyView, so these views are only
     * usable between those two calls.
     */
    @Bind(R.id.rlt_mc)
    RelativeLayout rltMc;
    @Bind(R.id.tv_pill)
    DLitTextView tvPill;
    @Bind(R.id.tv_pp)
    DLitTextView tvPp;
    @Bind(R.id.tv_lj)
    DLitTextView tvLj;
    @Bind(R.id.tv_note)
    DLitTextView tvNote;
    @Bind(R.id.tv_mc)
    DLitTextView tvMc;
    @Bind(R.id.lyt)
    LinearLayout lyt;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_year)
    TextView tvYear;
    @Bind(R.id.tv_last)
    TextView tvLast;
    @Bind(R.id.tv_record)
    TextView tvRecord;
    @Bind(R.id.lyt_log_type)
    LinearLayout lytLogType;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.lyt_top)
    LinearLayout lytTop;
    @Bind(R.id.tv_to_date)
    TextView tvToDate;
    @Bind(R.id.lyt_year)
    LinearLayout lytYear;
    @Bind(R.id.rlt_root)
    LinearLayout rltRoot;

    /**
     * Last entry of mtmList, refreshed whenever mtmList is rebuilt; when its isCon flag is false,
     * several methods fall back to the second-to-last entry instead, which needs at least two
     * entries.
     */
    private MenstruationModel predictMtm;
    /**
     * Date of the day last tapped or long-pressed, starting at today's value from initView; mark
     * dialogs, redraws and log saves all read it, so it has to stay in step with clickDay.
     */
    private long timeStamp;


    /**
     * Only three page views exist; the pager position is mapped onto them with position % 3, so
     * each view is reused for many months.
     */
    private View[] views = new View[3];          // 需要滑动的页卡

    /**
     * Starts at 498 to match setCurrentItem(498); 498 % 3 = 0, so views[0] is the first page
     * shown. onPageSelected reads the previous page from it before moving it to the new position.
     */
    private int index = 498;   //当前滑到那个页卡

    /**
     * Assigned in onPageSelected to the page now in view.
     */
    private View curView;

    /**
     * Preferences named "system", read for the user id and the stored business type.
     */
    private SpUtil spUtil;
    private String userId;

    private VerticalViewPager viewPager;

    // 选择提示框Id
    private int[] choicesResId = new int[]{R.drawable.xz_hy_icon_50_50,
            R.drawable.xz_lj_icon_50_50,
            R.drawable.xz_by_icon_50_50};
    // 选择提示框字符
    private String[] choices = new String[]{"怀孕期",
            "生理期"};

    /**
     * Filled in initData with one entry per label in choices; since choices has two labels, only
     * the first two icons of choicesResId are used.
     */
    private List<ChoiceBean> choiceBeanList = new ArrayList<>();
    private McSureDialog mcSureDialog;

    // 点击的item 位置
    private int clickDay, coordinateY;
    /**
     * Log popup created by showLogsPop; dismissLogPop, delLogSuccess and the list item handlers
     * close it. It stays non-null after dismissal, so callers check isShowing.
     */
    MarkLogServicePopup popup = null;
    /**
     * Host activity, cast in onAttach; the business choice popup asks it to switch to the
     * pregnancy business.
     */
    private MbBusinessActivity mbBusinessActivity;
    /**
     * Latest PregnancyModel, loaded in initData; a period record whose begin time equals its start
     * time is not offered for editing by tap or long press.
     */
    private PregnancyModel pgyModel;
    /**
     * Navigation bar height, added to the bottom offset of the log popup so it sits above the bar.
     */
    private int navHeight;
    /**
     * Top inset used in the log popup's vertical offset: the notch height, or the status bar
     * height when no notch is reported.
     */
    private int notch;

    /**
     * Period records whose last element is predictMtm; parsed from arguments, rebuilt by
     * DbHelp.getMMList after each record change, then handed to the month views.
     */
    public List<MenstruationModel> mtmList;
    /**
     * First MenstruationCycle of the user; its cycle length and default duration feed new and
     * edited records.
     */
    private MenstruationCycle mCycle;
    /**
     * Date of the last long-pressed day as yyyy-MM-dd; logUpdateSuccess uses it to take the moved
     * entry off that day.
     */
    private String longClickTime;
    /**
     * Created in initData; every mark, save, update and delete action goes through it.
     */
    private McToViewPresenter presenter;
    /**
     * Guid of the note being edited, set when a note item is tapped in the log popup; while set,
     * action updates that log instead of saving a new one. logUpdateSuccess and addMcRecordToDb
     * clear it.
     */
    private String logUpdateGuid;

    @Override
    public int getLayoutId() {
        return R.layout.mb_calendar_layout;
    }

    /**
     * Stores the record JSON under "mc.record.data"; initView reads it back and parses it into
     * mtmList, so the string should be a JSON list of MenstruationModel.
     */
    public static Fragment newInstance(String mcRecord) {
        McToViewFragment fragment = new McToViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mc.record.data", mcRecord);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads preferences, the cycle and the passed records, fills the header texts, builds the
     * three calendar pages and wires the pager so each page change carries the selected year and
     * month over from the page being left.
     */
    @Override
    public void initView(View view) {
        tvTitle.setText("日历");
        int stateBar = SystemUtil.getStateBar(getActivity());
        int notchParams = SystemUtil.getNotchParams(getActivity());
        // A reported value of 0 is replaced by the status bar height so the popup offset still
        // clears the top inset.
        if (notchParams == 0) {
            notchParams = stateBar;
        }
        notch = notchParams;

        spUtil = new SpUtil(context, "system");
        userId = spUtil.getString("user.id");
        // The selected day defaults to today until the user taps another date.
        timeStamp = DateChange.getDate();

        String json = getArguments().getString("mc.record.data");
        List<MenstruationCycle> menstruationCycles = DbHelp.queryByUserId(MenstruationCycle.class);
        // Null when the user has no cycle row; later edits call mCycle.getCycle() and so expect a
        // row to exist.
        mCycle = CollectsUtil.isNotEmpty(menstruationCycles) ? menstruationCycles.get(0) : null;

        // Without argument JSON, mtmList stays null and onClick ignores every button except back.
        if (TextUtils.isNotEmpty(json)) {
            mtmList = JsonUtil.fromJsonList(json, MenstruationModel.class);
        }
        if (CollectsUtil.isNotEmpty(mtmList)) {
            predictMtm = mtmList.get(mtmList.size() - 1);
            // Counts all records except the last one, which is kept as predictMtm.
            tvRecord.setText(String.valueOf(mtmList.size() - 1));
            // With two or more records, shows the second-to-last record's begin date as MM.dd; a
            // single record leaves tvLast unchanged.
            if (mtmList.size() > 1) {
                long time = mtmList.get(mtmList.size() - 2).getBeginTime();
                String timeStr = DateChange.timeStamp2Date(String.valueOf(time), "MM.dd");
                tvLast.setText(timeStr);
            }
            tvYear.setText(String.valueOf(DateUtil.getYear()));
        }
        viewPager = (VerticalViewPager) view.findViewById(R.id.viewpager);
        lyt.setOnClickListener(this);

        // Each page holds two month views with their own month and year labels; this fragment
        // receives their tap and long-press callbacks.
        for (int i = 0; i < views.length; i++) {
            View inflate = getLayoutInflater().inflate(R.layout.activity_mb__calendar, null);
            MB_MonthDateView monthDateView1 = (MB_MonthDateView) inflate.findViewById(R.id.month1);
            MB_MonthDateView monthDateView2 = (MB_MonthDateView) inflate.findViewById(R.id.month2);
            TextView tv_month1 = (TextView) inflate.findViewById(R.id.tv_month1);
            TextView tv_month2 = (TextView) inflate.findViewById(R.id.tv_month2);

            TextView tvYear1 = (TextView) inflate.findViewById(R.id.tv_year1);
            TextView tvYear2 = (TextView) inflate.findViewById(R.id.tv_year2);
            // getSelectMonth is zero-based (onPageSelected compares it with DateUtil.getMonth() -
            // 1), so one is added for display.
            tv_month1.setText(String.valueOf(monthDateView1.getSelectMonth() + 1));
            tv_month2.setText(String.valueOf(monthDateView2.getSelectMonth() + 1));

            tvYear1.setText(String.valueOf(monthDateView1.getSelectYear()));
            tvYear2.setText(String.valueOf(monthDateView2.getSelectYear()));

            monthDateView1.setDateClick(this);
            monthDateView2.setDateClick(this);

            views[i] = inflate;
        }
        viewPager.setAdapter(new CustomViewPagerAdapter(views));
        // Starts far from position 0 so the user can page both ways; 498 matches the initial
        // index.
        viewPager.setCurrentItem(498);

        viewPager.addOnPageChangeListener(new MbViewPager.OnPageChangeListener() {
            // 当滑动状态改变时调用
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // 当前页面被滑动时调用
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // 当新的页面被选中时调用
            @Override
            public void onPageSelected(final int position) {

                // An open day popup belongs to the page being left, so it is closed first.
                dismissLogPop(false);

                // 当前页面
                final View currentVie = views[position % views.length];
                curView = currentVie;

                // Read before index is updated below, so this is the page being left; e.g. going
                // from 498 to 499 uses views[0] as previous and views[1] as current.
                View preView = views[(index) % views.length];
                final MB_MonthDateView currentMonthDateView1 = (MB_MonthDateView) currentVie
                        .findViewById(R.id.month1);
                final MB_MonthDateView currentMonthDateView2 = (MB_MonthDateView) currentVie
                        .findViewById(R.id.month2);

                final MB_MonthDateView preMonthDateView1 = (MB_MonthDateView) preView.findViewById(R.id.month1);
                final MB_MonthDateView preMonthDateView2 = (MB_MonthDateView) preView.findViewById(R.id.month2);

                final TextView tv_month1 = (TextView) currentVie.findViewById(R.id.tv_month1);
                final TextView tv_month2 = (TextView) currentVie.findViewById(R.id.tv_month2);

                final TextView tvYear1 = (TextView) currentVie.findViewById(R.id.tv_year1);
                final TextView tvYear2 = (TextView) currentVie.findViewById(R.id.tv_year2);

                // A rising position means a move forward: the previous page's months step with
                // up(), otherwise with down(). The stepped selection is then copied to the new
                // page, because its reused month views may still hold an older month.
                if (position > index) {
                    index = position;
                    preMonthDateView1.up();
                    preMonthDateView2.up();
                } else {
                    index = position;
                    preMonthDateView1.down();
                    preMonthDateView2.down();
                }

                // Clears the highlighted day on the old page so no stale mark remains when that
                // view is reused.
                preMonthDateView1.setMarkDay(0);
                preMonthDateView2.setMarkDay(0);
                currentMonthDateView1.setSelectYearMonth(preMonthDateView1.getSelectYear(), preMonthDateView1.getSelectMonth(), preMonthDateView1.getSelectDay());
                currentMonthDateView2.setSelectYearMonth(preMonthDateView2.getSelectYear(), preMonthDateView2.getSelectMonth(), preMonthDateView2.getSelectDay());
                // The business type from preferences chooses how the new page draws mtmList.
                int businessType = spUtil.getInt("business.type");
                currentMonthDateView1.initData(businessType, mtmList);
                currentMonthDateView2.initData(businessType, mtmList);

                tv_month1.setText(String.valueOf(currentMonthDateView1.getSelectMonth() + 1));
                tv_month2.setText(String.valueOf(currentMonthDateView2.getSelectMonth() + 1));
                tvYear1.setText(String.valueOf(currentMonthDateView1.getSelectYear()));
                tvYear2.setText(String.valueOf(currentMonthDateView2.getSelectYear()));

                // If the first month on the new page is the current month, the year header shows
                // and the back-to-today button hides; otherwise the reverse.
                if (currentMonthDateView1.getSelectYear() == DateUtil.getYear() && currentMonthDateView1.getSelectMonth() == (DateUtil.getMonth() - 1)) {
                    lytYear.setVisibility(View.VISIBLE);
                    tvToDate.setVisibility(View.GONE);
                } else {
                    lytYear.setVisibility(View.GONE);
                    tvToDate.setVisibility(View.VISIBLE);
                }
            }
        });

        // Bottom buttons are sized once the views are bound; see bottomBtnSize.
        bottomBtnSize();
    }


    /**
     * Loads the latest pregnancy record, builds the choice list, draws the first page and sets
     * which mark buttons show for today.
     */
    @Override
    public void initData() {
        // 获取孕期最后一条数据
        List<PregnancyModel> pgys = DbHelp.queryByUserId(PregnancyModel.class);
        pgyModel = CollectsUtil.isNotEmpty(pgys) ? pgys.get(pgys.size() - 1) : null;
        // Loops over choices, so its two labels pair with the first two icons.
        for (int i = 0; i < choices.length; i++) {
            choiceBeanList.add(new ChoiceBean(choices[i], choicesResId[i]));
        }

        mcSureDialog = new McSureDialog(context, R.style.CustomDialog);

        // Draws the current page with the records parsed in initView.
        iniMbCalendarView(mtmList);

        // Must exist before logTypeBtnVis below, which asks the presenter whether a period mark is
        // allowed.
        presenter = new McToViewPresenter(context, this);

        // 设定流水的可标记开关
        logTypeBtnVis(timeStamp);
        navHeight = SystemUtil.getNavigationBarHeight(getActivity());
        TLog.e("navHeight", "navHeight =" + navHeight);
    }


    /**
     * Resets the current page: clickDay becomes today's day of month, the first month highlights
     * today, the second has no highlight, and both redraw from mtmList as the period business
     * type. Called again after records change so the page reflects the new list.
     */
    private void iniMbCalendarView(List<MenstruationModel> mtmList) {
        View view = views[index % views.length];
        MB_MonthDateView mb_monthDateView1 = (MB_MonthDateView) view.findViewById(R.id.month1);
        MB_MonthDateView mb_monthDateView2 = (MB_MonthDateView) view.findViewById(R.id.month2);
        clickDay = DateUtil.getCurrentMonthDay();

        mb_monthDateView1.setMarkDay(DateChange.getDate());
        mb_monthDateView2.setMarkDay(0);

        mb_monthDateView1.initData(BusinessType.MENSTRUATION.getType(), mtmList);
        mb_monthDateView2.initData(BusinessType.MENSTRUATION.getType(), mtmList);
    }

    /**
     * Handles the header and bottom buttons; every action except back needs a non-empty mtmList.
     */
    @OnClick({R.id.tv_to_date, R.id.tv_lj, R.id.tv_pill, R.id.tv_pp, R.id.tv_note, R.id.img_bar_back, R.id.tv_mc})
    @Override
    public void onClick(View v) {

        if (CollectsUtil.isEmpty(mtmList) && v.getId() != R.id.img_bar_back) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_bar_back:
                dismissLogPop(false);
                getActivity().finish();
                break;
            case R.id.tv_pill:
                // A pill mark is allowed only on or before today; otherwise showMarkDialog shows
                // the out-of-range message.
                showMarkDialog(MarkActionType.PILLS.getTypeCode(), (timeStamp <= DateChange.getDate()), null);
                break;
            case R.id.tv_pp:
                // Same date rule as the pill button, but this mark opens its own PpMarkDialog,
                // answered through the four-argument action.
                if (timeStamp <= DateChange.getDate()) {
                    dismissLogPop(false);
                    PpMarkDialog pmark = new PpMarkDialog(context, timeStamp, MarkActionType.PP.getTypeCode());
                    pmark.setPpActionListen(this);
                    pmark.show();
                } else {
                    com.bravolor.tool.util.bossonz.T.show("超出可标记范围");
                }
                break;
            case R.id.tv_lj:
                // Uses predictMtm when its isCon flag is set, else the second-to-last record, and
                // asks the presenter whether the selected date can take a period mark.
                if (predictMtm != null) {
                    MenstruationModel mm;
                    if (predictMtm.isCon()) {
                        mm = predictMtm;
                    } else {
                        mm = mtmList.get(mtmList.size() - 2);
                    }
                    // The answer is read as at least three dash-separated parts: a flag where only
                    // "false" (any case) refuses, an action type code and a message. For
                    // "false-5-text", isMark is false, so the message "text" is shown instead of a
                    // dialog.
                    String[] split = presenter.canMarkLj(timeStamp, mm).split("-");
                    boolean isMark = !"false".equalsIgnoreCase(split[0]);
                    int actionType = Integer.valueOf(split[1]);
                    String point = split[2];
                    showMarkDialog(actionType, isMark, point);
                }
                break;
            case R.id.tv_mc:
                businessChoice();
                break;
            case R.id.tv_note:
                showNoteDialog(null);
                break;

            case R.id.tv_to_date:
                // Inherited helper called with the pages and current index to return to today's
                // month; the header is then switched to the current-month state.
                backToDay(views, index, BusinessType.MENSTRUATION.getType(), mtmList);
                lytYear.setVisibility(View.VISIBLE);
                tvToDate.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Closes the day log popup if it is showing; the field keeps the old instance.
     */
    private void dismissLogPop(boolean isReturn) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }

    }

    /**
     * Opens the mark status dialog for the selected date when marking is allowed; its result
     * arrives in the three-argument action. When refused, shows point, or a default out-of-range
     * message if point is empty.
     */
    private void showMarkDialog(int actionType, boolean isMark, String point) {
        if (isMark) {
            dismissLogPop(false);
            McMarkStatusDialog mcMarkStatusDialog = new McMarkStatusDialog(context, timeStamp, actionType);
            mcMarkStatusDialog.setOnActionListener(this);
            mcMarkStatusDialog.show();
        } else {
            com.bravolor.tool.util.bossonz.T.show(TextUtils.isEmpty(point) ? "超出可标记范围" : point);
        }
    }

    /**
     * 点击 item
     *
     * @param timeStamp  时间戳
     * @param clickDay   选中item 号数
     * @param coordinateY 被点击item 纵坐标
     */
    @Override
    public void onClickOnDate(long timeStamp, int clickDay, int coordinateY) {
        // Stores the tapped position and date for later callbacks, refreshes which mark buttons
        // show, clears other highlights, then decides from the day's logged types whether to fetch
        // the log list through the presenter or close the popup.
        this.coordinateY = coordinateY;
        this.timeStamp = timeStamp;
        this.clickDay = clickDay;
        // logMap is keyed by this yyyy-MM-dd string, each value a JSON list of log type codes.
        String logDate = DateChange.timeStamp2Date(timeStamp, "yyyy-MM-dd");

        logTypeBtnVis(timeStamp);

        rewAllMbMonthDateView();
        // 显示当前选中日期的记录
        if (MBApplication.logMap.containsKey(logDate)) {
            List<Integer> dailyLogTypes = JsonUtil.fromJsonList(MBApplication.logMap.get(logDate), Integer.class);
            if (CollectsUtil.isNotEmpty(dailyLogTypes)) {
                // 健康类型
                int healthType = MB_MonthDateView.judgmentType(dailyLogTypes, BusinessType.MENSTRUATION.getType());
                // 例假类型
                int mcType = MB_MonthDateView.judgmentMcType(dailyLogTypes);
                // Days that are neither a period start nor an end always fetch their logs; start
                // and end days fetch only when judgmentType reports a positive health type.
                if (mcType != MarkActionType.MC_START.getTypeCode()
                        && mcType != MarkActionType.MC_END.getTypeCode()) {
                    presenter.getMenstrualLog(logDate, ClickTypeEnum.SINGLE_CLICK.getType());
                } else {
                    // 若选中的是例假起始日或终止日，则提示可长按修改
                    List<MenstruationModel> models = DbHelp.queryByUserId(MenstruationModel.class);
                    // Only the newest record qualifies, and only if the tapped date is its begin
                    // or end date and it does not begin on the pregnancy start date; then a hint
                    // about long-pressing to edit is shown.
                    MenstruationModel model = CollectsUtil.isNotEmpty(models) ? models.get(models.size() - 1) : null;
                    if (model != null
                            && (timeStamp == model.getBeginTime() || timeStamp == model.getEndTime())
                            && (pgyModel == null || model.getBeginTime() != pgyModel.getStartTime())) {
                        String sure = mcType == MarkActionType.MC_START.getTypeCode() ?
                                "长按可修改此次例假第一天日期" : "长按可修改此次例假最后一天日期";
                        com.bravolor.tool.util.bossonz.T.show(sure);
                    }
                    // 只有经期类型
                    if (healthType > 0) {
                        presenter.getMenstrualLog(logDate, ClickTypeEnum.SINGLE_CLICK.getType());
                    } else { // 其他类型
                        // Nothing to list for this day, so any open popup is closed.
                        dismissLogPop(true);
                    }
                }
            } else {
                dismissLogPop(true);
            }
        } else {
            dismissLogPop(true);
        }
    }

    /**
     * A long press on the start or end day of the newest editable period record asks the presenter
     * for that day's log with the long-press type; other days only close the popup.
     */
    @Override
    public void onLongClickOnDate(long timeStamp, int clickDay) {
        this.clickDay = clickDay;
        this.timeStamp = timeStamp;
        dismissLogPop(false);
        // Kept after the press so logUpdateSuccess can take the moved type off this day.
        longClickTime = DateChange.timeStamp2Date(timeStamp, "yyyy-MM-dd");
        if (MBApplication.logMap.containsKey(longClickTime)) {
            List<Integer> dailyLogTypes = JsonUtil.fromJsonList(MBApplication.logMap.get(longClickTime), Integer.class);
            int mcType = MB_MonthDateView.judgmentMcType(dailyLogTypes);
            if (mcType == MarkActionType.MC_START.getTypeCode() || mcType == MarkActionType.MC_END.getTypeCode()) {
                List<MenstruationModel> models = DbHelp.queryByUserId(MenstruationModel.class);
                MenstruationModel model = CollectsUtil.isNotEmpty(models) ? models.get(models.size() - 1) : null;
                if (model != null && (timeStamp == model.getBeginTime() || timeStamp == model.getEndTime())
                        && (pgyModel == null || model.getBeginTime() != pgyModel.getStartTime())) {
                    // 修改例假日期
                    presenter.getMenstrualLog(longClickTime, ClickTypeEnum.LONG_PROCESS.getType());
                }
            }
        }
    }

    /**
     * Has no body, so this callback changes nothing here.
     */
    @Override
    public void mcIsCon() {

    }

    /**
     * 选择添加服务
     */
    @Override
    public void businessChoice() {

        // Shows a bottom popup listing choiceBeanList; choosing the first entry switches the host
        // activity to the pregnancy business, and any choice closes the popup.
        dismissLogPop(false);
        View pView = LayoutInflater.from(context).inflate(R.layout.business_choice_pop,
                null);
        // A local popup, separate from the log popup field, so dismissLogPop does not close it.
        BaseServicePopup popup = new BaseServicePopup(getActivity(), pView, false, 12);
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
                if (position == 0) {
                    mbBusinessActivity.selBusiness(BusinessType.PREGNANCY.getType());
                }
                popup.dismiss();
            }
        });

        // 设置mc选择框在底部对齐
        int width = DipUtil.getWidth(getActivity()) / 5;
        // Offsets the list so a 55dp item centres in one fifth of the screen, the width
        // bottomBtnSize gives each bottom button; e.g. 1080px wide at density 3 gives width 216
        // and space (216 - 165) / 2 = 25px.
        int space = (width - DipUtil.dip2px(context, 55)) / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(space, 0, 0, 0);
        rlvChoice.setLayoutParams(params);

        popup.showAtLocation(rltRoot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * @param logType
     * @param isDel(是否删除)
     */
    @Override
    public void redDraw(int logType, boolean isDel) {
        // Records the change for the selected date in the shared log index through
        // McBaseView.updateLog, then redraws only the month view whose day clickDay maps to
        // timeStamp; if neither month shows that date, no view redraws.
        View view = views[index % views.length];
        final MB_MonthDateView mb_monthDateView1 = (MB_MonthDateView) view.findViewById(R.id.month1);
        final MB_MonthDateView mb_monthDateView2 = (MB_MonthDateView) view.findViewById(R.id.month2);

        McBaseView.updateLog(DateChange.timeStamp2Date(timeStamp, "yyyy-MM-dd"),
                logType, BusinessType.MENSTRUATION.getType(), isDel);

        if (timeStamp == mb_monthDateView1.getNowDate(clickDay)) { // 选择的日期是否是当前显示在pano1的日期
            // 重绘月经期
            mb_monthDateView1.reDrawed(logType, clickDay, isDel);
        } else if (timeStamp == mb_monthDateView2.getNowDate(clickDay)) {

            // 重绘月经期
            mb_monthDateView2.reDrawed(logType, clickDay, isDel);
        }
    }

    /**
     * 显示日志 pop
     *
     * @param existLogs
     */
    @Override
    public void showLogsPop(List<UserLogBean> existLogs) {

        // An open popup is reused by swapping in the new list, so its position and layout from the
        // first show stay unchanged.
        if (popup != null && popup.isShowing()) {
            adapter.setNewData(existLogs);
        } else {
            View pView = LayoutInflater.from(context).inflate(R.layout.pop_daily_layout,
                    null);
            RecyclerView rlvLog = (RecyclerView) pView.findViewById(R.id.rlv_log);
            LinearLayout lyt = (LinearLayout) pView.findViewById(R.id.lyt_log_close);
            LinearLayout lytImg = (LinearLayout) pView.findViewById(R.id.lyt_img);

            // List height is half of the screen height left after 180dp; e.g. 1920px tall at
            // density 3 gives (1920 - 540) / 2 = 690px.
            int height = (DipUtil.getHeight(getActivity()) - DipUtil.dip2px(context, 180)) / 2;
            rlvLog.getLayoutParams().height = height;
            rlvLog.setLayoutManager(new LinearLayoutManager(context));

            ImageView imgClose = (ImageView) pView.findViewById(R.id.img_down);
            View line2 = pView.findViewById(R.id.line2);
            View line1 = pView.findViewById(R.id.line1);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adapter = new BaseQuickAdapter<UserLogBean, BaseViewHolder>(R.layout.item_daily_log, existLogs) {
                @Override
                protected void convert(BaseViewHolder helper, UserLogBean item) {
                    ImageView imgType = helper.getView(R.id.img_log);
                    TextView tvLog = helper.getView(R.id.tv_log_type);
                    ImageView imgDel = helper.getView(R.id.img_del);
                    // Each row gets a quarter of the list height less 15dp, so four rows fill the
                    // list; with height 690 at density 3 a row is (690 - 45) / 4 = 161px.
                    LinearLayout itemView = helper.getView(R.id.item);
                    // RecycleView 根据个数减少改变其高度
                    itemView.getLayoutParams().height = (height - DipUtil.dip2px(McToViewFragment.this.context, 15)) / 4;

                    helper.setText(R.id.tv_log_content, item.getLogContent());
                    int logType = item.getLogType();
                    // Pill entries keep the layout's remark text. For PP entries the first ten
                    // characters of the remark are dropped, so a PP remark must be at least ten
                    // characters long.
                    if (logType != MarkActionType.PILLS.getTypeCode()) {
                        helper.setText(R.id.tv_log_remark, item.getLogType() ==
                                MarkActionType.PP.getTypeCode() ? item.getRemark().substring(10, item.getRemark().length()) : item.getRemark());
                    }

                    // Delete shows by default and is hidden for period start and end entries,
                    // which this list offers no delete for.
                    imgDel.setVisibility(View.VISIBLE);
                    if (logType == MarkActionType.NOTE.getTypeCode()) {
                        tvLog.setText(MarkActionType.NOTE.getTypeValue());
                        imgType.setBackgroundResource(R.drawable.rj_icon_50_50);
                        // Note content is shown after URL decoding.
                        helper.setText(R.id.tv_log_content, CodeUtil.toUrlDecoder(item.getLogContent()));
                    } else if (logType == MarkActionType.PILLS.getTypeCode()) {
                        tvLog.setText("避孕药");
                        // "0" in the log content shows the not-taken text and any other value the
                        // taken text; PP entries follow the same rule.
                        helper.setText(R.id.tv_log_content, ("0".equals(item.getLogContent()) ?
                                "未服用避孕药" : "服用避孕药"));
                        imgType.setBackgroundResource(R.drawable.hyfy_icon_50_50);
                    } else if (logType == MarkActionType.PP.getTypeCode()) {
                        tvLog.setText(MarkActionType.PP.getTypeValue());
                        helper.setText(R.id.tv_log_content, ("0".equals(item.getLogContent()) ?
                                "未使用避孕套" : "使用避孕套"));
                        imgType.setBackgroundResource(R.drawable.pp_icon_50_50);
                    } else if (logType == MarkActionType.MC_START.getTypeCode()) {
                        imgType.setBackgroundResource(R.drawable.ljq_icon_70_70);
                        imgDel.setVisibility(View.INVISIBLE);
                    } else if (logType == MarkActionType.MC_END.getTypeCode()) {
                        imgType.setBackgroundResource(R.drawable.ljq_icon_70_70);
                        imgDel.setVisibility(View.INVISIBLE);
                    }

                    // Deletion goes through the presenter, which reports back in delLogSuccess.
                    imgDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.delLog(item);
                        }
                    });

                    helper.getView(R.id.lyt_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time because deletes can shift rows;
                            // only note entries open the editor, with logUpdateGuid set so the
                            // save becomes an update.
                            UserLogBean ulb = getData().get(helper.getAdapterPosition());
                            if (MarkActionType.NOTE.getTypeCode() == ulb.getLogType()) {
                                popup.dismiss();
                                logUpdateGuid = ulb.getGuid();
                                showNoteDialog(ulb.getLogContent());
                            }
                        }
                    });
                }
            };

            // Vertical space taken above the calendar: the log type bar, the top bar, 44.5dp and
            // the top inset.
            int downHeight = lytLogType.getMeasuredHeight() + lytTop.getMeasuredHeight()
                    + DipUtil.dip2px(context, 44.5f) + notch;

            // scrollview 高度会根据 设定具体数值的 recycleview 个数变化
            rlvLog.setAdapter(adapter);
            // Taps less than the list height below the top area put the popup at the bottom corner
            // with a down arrow; lower taps put it at the top, just under the top area. E.g.
            // height 690 and downHeight 400 send any coordinateY below 1090 to the first branch.
            if (coordinateY < (height + downHeight)) {
                lytImg.setGravity(Gravity.TOP);
                // 设置空白区域margin
                layoutParams.height = height;
                // Leaves a 15dp gap above the list, and the upper divider line2 is hidden.
                layoutParams.setMargins(0, DipUtil.dip2px(context, 15), 0, 0);
                rlvLog.setLayoutParams(layoutParams);
                line2.setVisibility(View.GONE);

                imgClose.setBackgroundResource(R.drawable.ic_sj_down);
                // 纵坐标相对屏幕更加靠下
                popup = new MarkLogServicePopup(getActivity(), pView, true,
                        12, R.style.AnimBottom, height);

                // The offset keeps the popup above the navigation bar.
                popup.showAtLocation(rltRoot, Gravity.END | Gravity.BOTTOM, 0, DipUtil.dip2px(context, 55.5f) + navHeight);
            } else {
                // In the top placement the arrow row sits below the list, which is shortened by
                // 17dp to make room for it.
                lytImg.setGravity(Gravity.BOTTOM);
                rlvLog.getLayoutParams().height = (height - DipUtil.dip2px(context, 17));
                // 设置空白区域margin
                layoutParams.height = DipUtil.dip2px(context, 17);
                line1.setVisibility(View.GONE);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.rlv_log);

                imgClose.setBackgroundResource(R.drawable.ic_sj_up);

                // The close row is laid out below the list with the 17dp height.
                lyt.setLayoutParams(layoutParams);
                // 纵坐标相对屏幕更加靠上
                popup = new MarkLogServicePopup(getActivity(), pView, true,
                        10, R.style.AnimTop, height);

                // downHeight places the popup's top edge just under the top area.
                popup.showAtLocation(rltRoot, Gravity.START | Gravity.TOP, 0, downHeight);
            }

            // The close row dismisses the popup in either placement.
            lyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLogPop(false);
                }
            });
        }
    }

    /**
     * Adapter of the log popup, replaced each time a new popup is built and reused by
     * delLogSuccess and the open-popup branch of showLogsPop.
     */
    private BaseQuickAdapter<UserLogBean, BaseViewHolder> adapter;

    /**
     * Removes a deleted entry from the open popup and redraws the calendar with isDel true;
     * expects showLogsPop to have created adapter and popup.
     */
    @Override
    public void delLogSuccess(UserLogBean userLogBean) {
        List<UserLogBean> userLogBeans = adapter.getData();

        redDraw(userLogBean.getLogType(), true);
        userLogBeans.remove(userLogBean);
        adapter.notifyDataSetChanged();
        // An empty list closes the popup.
        if (CollectsUtil.isEmpty(userLogBeans)) {
            popup.dismiss();
        }
    }

    /**
     * Opens the note editor for the selected date, prefilled with logContent when editing or empty
     * when null; the result returns through the three-argument action.
     */
    @Override
    public void showNoteDialog(String logContent) {
        dismissLogPop(false);

        NoteBookDialog noteBookDialog = new NoteBookDialog(context, logContent, timeStamp, MarkActionType.NOTE.getTypeCode());
        noteBookDialog.setOnActionListener(this);
        noteBookDialog.show();

    }

    /**
     * Runs after a period start or end date was moved: finds the record by the old date still held
     * in timeStamp, sets the new date, recomputes its duration, stores it, moves the type code
     * from the long-pressed day to the new day in logMap and the database, then redraws and posts
     * a refresh event. Other log types only clear logUpdateGuid.
     */
    @Override
    public void logUpdateSuccess(final int logType, String time) {
        logUpdateGuid = null;
        if (MarkActionType.MC_START.getTypeCode() == logType
                || MarkActionType.MC_END.getTypeCode() == logType) {
            // time arrives as yyyy-MM-dd HH:mm:ss; logDate is its day key for logMap.
            long time1 = DateChange.dateTimeStamp(time, "yyyy-MM-dd HH:mm:ss");
            String logDate = DateChange.timeStamp2Date(time1, "yyyy-MM-dd");

            DataContext dc = new DataContext();

            Map<String, Object> map = new HashMap<>();
            map.put("userId", userId);
            if (MarkActionType.MC_START.getTypeCode() == logType) {
                // timeStamp still holds the long-pressed date, which is the old start or end of
                // the record.
                map.put("beginTime", timeStamp);
            } else if (MarkActionType.MC_END.getTypeCode() == logType) {
                map.put("endTime", timeStamp);
            }

            List<MenstruationModel> models = dc.queryByEq(MenstruationModel.class, map);

            if (CollectsUtil.isNotEmpty(models)) {
                MenstruationModel model = models.get(models.size() - 1);
                if (MarkActionType.MC_START.getTypeCode() == logType) {
                    model.setBeginTime(time1);
                    model.setCon(true);
                } else if (MarkActionType.MC_END.getTypeCode() == logType) {
                    model.setEndTime(time1);
                    model.setCon(true);
                }

                // If today is at least durationDay days after the begin date, the duration grows
                // to the days elapsed plus one; e.g. begin 7 days ago with duration 5 becomes 8
                // when intervals returns 7. A non-zero end date then overrides this with end minus
                // begin plus one.
                int durationDay = model.getDurationDay();
                // 通过例假开始日和今天日期确定持续日期
                if (DateChange.getDate() >= model.getBeginTime() + model.getDurationDay() * 86400000L) {
                    // 开始日相差的天数 +1为例假时长
                    durationDay = DateChange.intervals(DateChange.getDate(), model.getBeginTime()) + 1;
                }

                // 通过例假开始日和例假结束日确定持续日期，有终止日则终止日 - 开始日
                model.setDurationDay((model.getEndTime() != 0) ?
                        DateChange.intervals(model.getEndTime(), model.getBeginTime()) + 1 : durationDay);
                // mCycle must be non-null at this point.
                model.setCycle(mCycle.getCycle());
                dc.addOrUpdate(model, MenstruationModel.class);

                // 更新mc list
                mtmList = DbHelp.getMMList(context, mCycle);
                // The rebuilt list replaces predictMtm, so buttons and dialogs use the edited
                // data.
                predictMtm = mtmList.get(mtmList.size() - 1);

                // Log codes of the long-pressed (old) day; longClickTime must still hold that day.
                List<Integer> logs = JsonUtil.fromJsonList(MBApplication.logMap.get(longClickTime), Integer.class);
                // 更新数据库
                DbExistCycleBean dbExistCycleBean = new DbExistCycleBean();
                dbExistCycleBean.setUserId(userId);
                dbExistCycleBean.setBusinessType(BusinessType.MENSTRUATION.getType());
                dbExistCycleBean.setLogDate(logDate);
                // Same key format that updateLogForDb uses to find a day row: business type, date,
                // then user id.
                dbExistCycleBean.setLogId(BusinessType.MENSTRUATION.getType() + logDate + userId);
                // 先移除旧 item
                for (int i = 0; i < logs.size(); i++) {
                    // Removes only the first matching code, leaving the day's other entries.
                    if (logs.get(i) == logType) {
                        logs.remove(Integer.valueOf(logType));
                        break;
                    }
                }
                MBApplication.logMap.put(longClickTime, JsonUtil.toJson(logs));
                // 记录流水到数据库
                updateLogForDb(MBApplication.logMap.get(longClickTime));

                // 在重新追加新 item
                if (MBApplication.logMap.containsKey(logDate)) {
                    // Adds the type to the new day, creating the day's list when missing, and puts
                    // the same JSON into the day row.
                    List<Integer> newDateLogs = JsonUtil.fromJsonList(MBApplication.logMap.get(logDate), Integer.class);
                    newDateLogs.add(logType);
                    String json = JsonUtil.toJson(newDateLogs);
                    MBApplication.logMap.put(logDate, json);
                    dbExistCycleBean.setLogType(json);
                } else {
                    List<Integer> list = new ArrayList<>();
                    list.add(logType);
                    String json = JsonUtil.toJson(list);
                    MBApplication.logMap.put(logDate, json);
                    dbExistCycleBean.setLogType(json);
                }

                // 追加 item 到数据库
                dc.addOrUpdate(dbExistCycleBean, DbExistCycleBean.class);

                // Redraws the current page from the rebuilt list.
                iniMbCalendarView(mtmList);

                // Posts an RF_MCFLOWER_DATA refresh event on the default EventBus for its
                // subscribers.
                HomeEventBusModel homeEventBusModel = new HomeEventBusModel(null, null);
                homeEventBusModel.setRefreshType(EventBusRefreshTypeEm.RF_MCFLOWER_DATA.getTypeCode());
                EventBus.getDefault().post(homeEventBusModel);
            }
        }
    }

    /**
     * Opens the date editor for a period start or end: a non-null isEndBean means the end date is
     * changed, otherwise the start date with isStartBean's ID. Month and year come from whichever
     * month view on the current page shows the selected date, defaulting to the second.
     */
    @Override
    public void showUpdateMcMarkDialog(CycleLogBean.IsStartBean isStartBean, CycleLogBean.IsEndBean isEndBean) {
        View view = views[index % views.length];
        final MB_MonthDateView mb_monthDateView1 = (MB_MonthDateView) view.findViewById(R.id.month1);
        final MB_MonthDateView mb_monthDateView2 = (MB_MonthDateView) view.findViewById(R.id.month2);

        int month, year;
        if (timeStamp == mb_monthDateView1.getNowDate(clickDay)) {
            month = mb_monthDateView1.getSelectMonth();
            year = mb_monthDateView1.getSelectYear();
        } else {
            month = mb_monthDateView2.getSelectMonth();
            year = mb_monthDateView2.getSelectYear();
        }

        TLog.e("showUpdateMcMarkDialog", "month =" + month);
        int type = (isEndBean != null) ? MarkActionType.MC_END.getTypeCode() :
                MarkActionType.MC_START.getTypeCode();

        MenstruationModel model;
        // Same record choice as the mark buttons: predictMtm if flagged, else the second-to-last
        // record.
        if (predictMtm.isCon()) {
            model = predictMtm;
        } else {
            model = mtmList.get(mtmList.size() - 2);
        }
        final MenstruationModel model1 = model;
        // Confirming sends the chosen time to the presenter as an update of that log; the delete
        // action removes the whole cycle record.
        final HolidayEndDialogNew dialog = new HolidayEndDialogNew(context, BusinessType.MENSTRUATION.getType(), type, month, year, clickDay, new HolidayEndDialogNew.OnSureListener() {
            @Override
            public void sure(int businessType, String time) {
                if (isEndBean != null) {
                    presenter.updateCycleLog(userId, time, MarkActionType.MC_END.getTypeCode(), 0,
                            null, isEndBean.getID(), model1.getGuid());
                } else {
                    presenter.updateCycleLog(userId, time, MarkActionType.MC_START.getTypeCode(), 0,
                            null, isStartBean.getID(), model1.getGuid());
                }
            }

            @Override
            public void delCycleRecord() {
                presenter.delCycleRecord(model1);
            }
        });

        if (isEndBean != null) {
            dialog.setTitle("修改例假结束日期");
        } else {
            dialog.setTitle("修改例假起始日期");
        }
        dialog.setPoint("请谨慎选择日期，不要频繁的进行修改！");
        dialog.show();
    }

    /**
     * Clears the highlight on any month view of the current page that does not show the selected
     * date, then redraws both.
     */
    @Override
    public void rewAllMbMonthDateView() {
        View view = views[index % views.length];
        final MB_MonthDateView monthDateView1 = (MB_MonthDateView) view.findViewById(R.id.month1);
        final MB_MonthDateView monthDateView2 = (MB_MonthDateView) view.findViewById(R.id.month2);

        if (timeStamp != monthDateView1.getNowDate(clickDay)) {
            monthDateView1.setMarkDay(0);
        }
        if (timeStamp != monthDateView2.getNowDate(clickDay)) {
            monthDateView2.setMarkDay(0);
        }
        monthDateView1.invalidate();
        monthDateView2.invalidate();
    }

    /**
     * Stores a new or closed period record after the presenter saved a start or end mark. An end
     * mark closes the newest flagged record with no end date; any other type creates a new record
     * with the cycle's default duration. When an end mark finds no open record, nothing else
     * happens.
     */
    @Override
    public void addMcRecordToDb(long time, int logType, String guid) {
        logUpdateGuid = null;
        DataContext dc = new DataContext();
        MenstruationModel model = null;

        Map<String, Object> map = new HashMap<>();
        if (MarkActionType.MC_END.getTypeCode() == logType) {
            map.put("userId", userId);
            map.put("endTime", 0);
            // Only flagged records without an end date can be closed; among matches the last one
            // is taken.
            map.put("isCon", true);
            List<MenstruationModel> models = dc.queryByEq(MenstruationModel.class, map);
            if (CollectsUtil.isNotEmpty(models)) {
                model = models.get(models.size() - 1);
                // Duration becomes end minus begin plus one, e.g. 4 whole days apart gives 5.
                model.setEndTime(time);
                // 结束日减开始日,确定持续日期
                model.setDurationDay(DateChange.intervals(model.getEndTime(), model.getBeginTime()) + 1);
            }
        } else {
            model = new MenstruationModel();
            model.setBeginTime(time);
            model.setDurationDay(mCycle.getDurationDay());
        }

        if (model != null) {
            model.setCycle(mCycle.getCycle());
            model.setUserId(userId);
            model.setCon(true);
            model.setId(userId + guid + BusinessType.MENSTRUATION.getType());
            model.setGuid(guid);
            model.setDate(DateChange.dateTimeStamp(DateUtil.getCurrentTime("yyyy-MM-dd"), "yyyy-MM-dd"));
            dc.addOrUpdate(model, MenstruationModel.class);

            // 先更新缓存
            mtmList = DbHelp.getMMList(context, mCycle);
            predictMtm = mtmList.get(mtmList.size() - 1);

            String logDate = DateChange.timeStamp2Date(time, "yyyy-MM-dd");

            // Adds the mark to the shared day index before the page is redrawn.
            McBaseView.updateLog(logDate, logType, BusinessType.MENSTRUATION.getType(), false);

            iniMbCalendarView(mtmList);

            HomeEventBusModel homeEventBusModel = new HomeEventBusModel(null, null);
            homeEventBusModel.setRefreshType(EventBusRefreshTypeEm.RF_MCFLOWER_DATA.getTypeCode());
            EventBus.getDefault().post(homeEventBusModel);

            // A start mark already at least cycle - 1 days old with no end gets an end mark saved
            // automatically at begin plus durationDay - 1 days; e.g. cycle 28, duration 5 and a
            // start 30 days ago give an end 4 days after the start.
            if (MarkActionType.MC_START.getTypeCode() == logType) {
                // 今天距例假开始日的间隔
                int interval = DateChange.intervals(DateChange.getDate(), time);
                // 间隔 > = 周期 - 1 并且无例假终止日
                if (interval >= (model.getCycle() - 1) && model.getEndTime() <= 0) {
                    // 自动保存一条例假终结日标记
                    long end = time + (model.getDurationDay() - 1) * 86400000L;
                    presenter.saveCycleLog(userId, DateChange.timeStamp2Date(end, "yyyy-MM-dd HH:mm:ss"),
                            MarkActionType.MC_END.getTypeCode(), 1, null, model.getGuid());
                }
            }
        }
    }

    /**
     * Sets which bottom mark buttons show for the given date: the period button follows the
     * presenter's answer for the chosen record, while pill and PP buttons show only for today or
     * earlier. Does nothing while predictMtm is null.
     */
    @Override
    public void logTypeBtnVis(long timeStamp) {

        // 设定流水的可标记开关
        if (predictMtm != null) {

            MenstruationModel mm;
            if (predictMtm.isCon()) {
                mm = predictMtm;
            } else {
                mm = mtmList.get(mtmList.size() - 2);
            }

            String[] str = presenter.canMarkLj(timeStamp, mm).split("-");
            boolean isLj = !"false".equalsIgnoreCase(str[0]);
            tvLj.setVisibility(isLj ? View.VISIBLE : View.GONE);
            // 避孕套与避孕药未来时间标记不显示
            isLj = (timeStamp <= DateChange.getDate());
            tvPp.setVisibility(isLj ? View.VISIBLE : View.GONE);
            tvPill.setVisibility(isLj ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Removes period start and end entries in place and returns the same list, so the log popup
     * lists only other types; null or empty input comes back unchanged.
     */
    @Override
    public List<UserLogBean> filterMcType(List<UserLogBean> existLogs) {
        if (CollectsUtil.isNotEmpty(existLogs)) {
            Iterator<UserLogBean> iterator = existLogs.iterator();
            while (iterator.hasNext()) {
                UserLogBean userLogBean = iterator.next();
                if (MarkActionType.MC_START.getTypeCode() == userLogBean.getLogType()
                        || MarkActionType.MC_END.getTypeCode() == userLogBean.getLogType()) {
                    iterator.remove();
                }
            }
        }
        return existLogs;
    }

    /**
     * Deletes the record locally once the presenter reports success.
     */
    @Override
    public void delCycleRecordSuccess(MenstruationModel record) {
        DbHelp.delByUserId(record, MenstruationModel.class);
    }


    /**
     * Splits the screen width into five equal slots and gives one to each bottom button; e.g.
     * 1080px gives 216px each.
     */
    public void bottomBtnSize() {
        int width = DipUtil.getWidth(getActivity()) / 5;
        rltMc.getLayoutParams().width = width;
        tvPill.getLayoutParams().width = width;
        tvPp.getLayoutParams().width = width;
        tvLj.getLayoutParams().width = width;
        tvNote.getLayoutParams().width = width;
    }

    /**
     * Receives results from the mark status and note dialogs. With logUpdateGuid set, updates that
     * log at the selected date; otherwise saves a new one. For period start and end marks the
     * remark carries the chosen time string and is not stored as a remark, and only end marks are
     * linked to the chosen record's guid.
     */
    @Override
    public void action(int markType, Integer value, String remark) {

        SpUtil spUtil = new SpUtil(context, "system");
        String userId = spUtil.getString("user.id");
        MenstruationModel mm;
        if (predictMtm.isCon()) {
            mm = predictMtm;
        } else {
            mm = mtmList.get(mtmList.size() - 2);
        }
        String logId = mm.getGuid();
        if (TextUtils.isNotEmpty(logUpdateGuid)) {
            presenter.updateCycleLog(userId, DateChange.timeStamp2Date(String.valueOf(timeStamp), "yyyy-MM-dd HH:mm:ss"),
                    markType, value, remark, logUpdateGuid, logId);
        } else {
            String clickTime = (MarkActionType.MC_START.getTypeCode() == markType
                    || MarkActionType.MC_END.getTypeCode() == markType) ? remark :
                    DateChange.timeStamp2Date(String.valueOf(timeStamp), "yyyy-MM-dd HH:mm:ss");
            String remark1 = (MarkActionType.MC_START.getTypeCode() == markType
                    || MarkActionType.MC_END.getTypeCode() == markType) ? null : remark;
            // 例假终结日与logId 关联
            presenter.saveCycleLog(userId, clickTime, markType, value, remark1,
                    (MarkActionType.MC_END.getTypeCode() == markType ? logId : null));
        }
    }

    /**
     * Binds the annotated fields to the layout the base class inflates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The host must be an MbBusinessActivity; any other activity makes this cast fail.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mbBusinessActivity = (MbBusinessActivity) activity;
    }


    /**
     * Receives the PP dialog result with its own time and saves it as a new log that is not linked
     * to any record.
     */
    @Override
    public void action(int markType, Integer value, String remark, String time) {
        SpUtil spUtil = new SpUtil(context, "system");
        String userId = spUtil.getString("user.id");
        presenter.saveCycleLog(userId, time, markType, value, remark, null);
    }


    /**
     * 更新数据库中长按日期的流水类型
     *
     * @param logTypes
     */
    private void updateLogForDb(String logTypes) {
        // Finds the day row of longClickTime by the same key built in logUpdateSuccess and
        // replaces its type list; if no row exists, nothing is written.
        DataContext dc = new DataContext();
        Map<String, Object> map = new HashMap<>();
        map.put("logId", BusinessType.MENSTRUATION.getType() + longClickTime + userId);
        List<DbExistCycleBean> dbExistCycleBeans = dc.queryByEq(DbExistCycleBean.class, map);
        if (CollectsUtil.isNotEmpty(dbExistCycleBeans)) {
            DbExistCycleBean dbExistCycleBean = dbExistCycleBeans.get(0);
            dbExistCycleBean.setLogType(logTypes);
            dc.update(dbExistCycleBean, DbExistCycleBean.class);
        }
    }

}
