/*
 * Drives a menstrual calendar screen: a vertically paged, looping RecyclerView of months, a bottom
 * bar of mark buttons, and popups for listing, adding, moving and deleting a day's marks. Period
 * records come from the fragment arguments as JSON and later from the database. Each date's mark
 * types live in MBApplication.logMap, keyed by "yyyy-MM-dd" with a JSON list of integer type codes
 * as the value. User actions are handed to McToViewPresenter, which calls back through IMcToView
 * (showLogsPop, addMcRecordToDb, logUpdateSuccess, delLogSuccess, delCycleRecordSuccess). Those
 * callbacks write to the database, rebuild mtmList and predictMtm, redraw the adapter and post a
 * HomeEventBusModel refresh. timeStamp, clickDay and longClickTime hold the selected date between
 * these steps, so the last tap or long press decides which day a dialog acts on.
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
import com.syrorio.androidapp.base.RxBaseFragment;
import com.syrorio.androidapp.domain.bean.ChoiceBean;
import com.syrorio.androidapp.domain.bean.CycleLogBean;
import com.syrorio.androidapp.domain.bean.DbExistCycleBean;
import com.syrorio.androidapp.domain.bean.FlowerCardBean;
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
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.util.DateUtil;
import com.syrorio.androidapp.util.SystemUtil;
import com.syrorio.androidapp.view.activity.system.MbBusinessActivity;
import com.syrorio.androidapp.view.adapter.CalendarAdapter;
import com.syrorio.androidapp.view.iview.mc.IMcToView;
import com.syrorio.androidapp.widget.McBaseView;
import com.syrorio.androidapp.widget.McSureDialog;
import com.syrorio.androidapp.widget.RLoopRecyclerView;
import com.syrorio.androidapp.widget.RPagerSnapHelper;
import com.syrorio.androidapp.widget.calendar.MB_MonthDateView;
import com.syrorio.androidapp.widget.popup.BaseCustomDialog;
import com.syrorio.androidapp.widget.popup.BaseServicePopup;
import com.syrorio.androidapp.widget.popup.HolidayEndDialogNew;
import com.syrorio.androidapp.widget.popup.MarkLogServicePopup;
import com.syrorio.androidapp.widget.popup.McMarkStatusDialog;
import com.syrorio.androidapp.widget.popup.NoteBookDialog;
import com.syrorio.androidapp.widget.popup.PpMarkDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 姨妈日历
 */
public class McToViewFragmentNew extends RxBaseFragment implements IMcToView,
        CalendarAdapter.DateClick, BaseCustomDialog.ActionListener, PpMarkDialog.PpActionListener {

    @Bind(R.id.tv_record)
    TextView tvRecord;
    @Bind(R.id.tv_last)
    TextView tvLast;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_mc)
    DLitTextView tvMc;
    @Bind(R.id.tv_pill)
    DLitTextView tvPill;
    @Bind(R.id.tv_pp)
    DLitTextView tvPp;
    @Bind(R.id.tv_lj)
    DLitTextView tvLj;
    @Bind(R.id.rlt_root)
    LinearLayout rltRoot;
    @Bind(R.id.rlt_mc)
    RelativeLayout rltMc;
    @Bind(R.id.rlv_mc)
    RLoopRecyclerView rlvMc;
    @Bind(R.id.tv_year)
    TextView tvYear;
    @Bind(R.id.tv_note)
    DLitTextView tvNote;
    @Bind(R.id.lyt_year)
    LinearLayout lytYear;
    @Bind(R.id.tv_to_date)
    TextView tvToDate;
    @Bind(R.id.lyt_top)
    LinearLayout lytTop;
    @Bind(R.id.lyt_log_type)
    LinearLayout lytLogType;
    @Bind(R.id.lyt)
    LinearLayout lyt;

    /**
     * Month adapter that owns the calendar pages; it receives mtmList and must be given the
     * rebuilt list and notified after every record change.
     */
    private CalendarAdapter calendarAdapter;
    /**
     * Created in initData, not initView, so presenter is null until initData runs; logTypeBtnVis
     * and every mark action depend on it.
     */
    private McToViewPresenter presenter;
    private SpUtil spUtil;
    /**
     * Period records used to paint the calendar; the last element is read as the predicted period
     * and the one before it as the latest real one when the prediction is unconfirmed.
     */
    public List<MenstruationModel> mtmList; //日历数据源
    private MenstruationCycle mCycle; //事件周期实体类
    private int index = 498;
    /**
     * Always the last element of mtmList after a reload; its isCon flag decides whether it or
     * mtmList.get(size - 2) is passed to canMarkLj.
     */
    private MenstruationModel predictMtm;  //预测例假实体

    /**
     * Last pregnancy record of the user; a period whose begin time equals its start time does not
     * get the long-press hint or long-press editing.
     */
    private PregnancyModel pgyModel; //当前妊娠档案
    private boolean isUpSlip; //是否上滑
    private View curView;
    /**
     * Day number of the last tapped or long-pressed date, passed to HolidayEndDialogNew to
     * preselect the day.
     */
    private int clickDay;//点击日期
    /**
     * Y position of the last tap, compared in showLogsPop to decide whether the log popup opens
     * below or above the calendar.
     */
    private int coordinateY; //点击日期y轴坐标
    /**
     * Selected date in milliseconds; starts as DateChange.getDate() and is replaced on every tap
     * and long press, and every mark dialog saves against it.
     */
    private long timeStamp;//年月日时间戳
    private int navHeight; // 导航高度
    /**
     * Height used to offset the top-anchored popup: the notch height, or the status bar height
     * when the device reports no notch.
     */
    private int notch;

    /**
     * Adapter of the daily log popup, rebuilt on each new popup and reused by delLogSuccess and by
     * showLogsPop while the popup stays open.
     */
    private BaseQuickAdapter<UserLogBean, BaseViewHolder> adapter;
    private McSureDialog mcSureDialog;
    /**
     * Guid of the note being edited; when set, action() updates that log instead of saving a new
     * one, and the success callbacks reset it to null.
     */
    private String logUpdateGuid; //正在修改的标记Id


    @Override
    public int getLayoutId() {
        return R.layout.mb_calendar_layout_new;
    }

    /**
     * Builds the fragment with the serialized period list stored under "mc.record.data"; initView
     * parses it back with JsonUtil.
     */
    public static Fragment newInstance(String mcRecord) {
        McToViewFragmentNew fragment = new McToViewFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putString("mc.record.data", mcRecord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        tvTitle.setText("日历");
        int stateBar = SystemUtil.getStateBar(getActivity());
        int notchParams = SystemUtil.getNotchParams(getActivity());
        // A zero notch value means no notch was detected, so the status bar height is used
        // instead; e.g. notchParams 0 and stateBar 72 gives notch 72.
        this.notch = notchParams == 0 ? stateBar : notchParams;
        spUtil = new SpUtil(context, "system");
        timeStamp = DateChange.getDate();
        String json = getArguments().getString("mc.record.data");
        // Only the first stored MenstruationCycle is used; it supplies default cycle length and
        // duration for new records, and the later mCycle.getCycle() calls assume one exists.
        List<MenstruationCycle> menstruationCycles = DbHelp.queryByUserId(MenstruationCycle.class);
        mCycle = CollectsUtil.isNotEmpty(menstruationCycles) ? menstruationCycles.get(0) : null;
        // Without the argument JSON, mtmList stays null and predictMtm unset, so logTypeBtnVis
        // leaves the bar buttons as laid out and the tv_lj click is ignored.
        if (TextUtils.isNotEmpty(json)) {
            mtmList = JsonUtil.fromJsonList(json, MenstruationModel.class);
            setBaseMcRecordInfo();
        }
        lyt.setOnClickListener(this);
        bottomBtnSize();
        // Three identical FlowerCardBean entries are given to the calendar adapter as its data
        // list.
        List<FlowerCardBean> flowerCardBeans = new ArrayList<>();
        for (int i = 0; i < 3; i++)
            flowerCardBeans.add(new FlowerCardBean(1, 1, "1", "1"));
        // Position 800 is the page shown for the current month (tv_to_date scrolls back to it);
        // only there the year row shows, on any other page the back-to-today button replaces it.
        // The null checks cover callbacks arriving after ButterKnife has unbound the views.
        new RPagerSnapHelper().setOnPageListener(new RPagerSnapHelper.OnPageListener() {
            @Override
            public void onPageSelector(int position) {
                if (position > 800)
                    isUpSlip = true;
                else isUpSlip = false;
                if (lytYear != null && tvToDate != null) {
                    if (position == 800) {
                        lytYear.setVisibility(View.VISIBLE);
                        tvToDate.setVisibility(View.GONE);
                    } else {
                        lytYear.setVisibility(View.GONE);
                        tvToDate.setVisibility(View.VISIBLE);
                    }
                }
            }
        }).attachToRecyclerView(rlvMc);
        calendarAdapter = new CalendarAdapter(context, BusinessType.MENSTRUATION.getType(), mtmList);
        calendarAdapter.setDatas(flowerCardBeans);
        rlvMc.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rlvMc.setAdapter(calendarAdapter);
        calendarAdapter.setDateClick(this);
    }

    @Override
    public void initData() {
        List<PregnancyModel> pgys = DbHelp.queryByUserId(PregnancyModel.class);
        // The last pregnancy record in query order is taken as the current one, or null when there
        // is none.
        pgyModel = CollectsUtil.isNotEmpty(pgys) ? pgys.get(pgys.size() - 1) : null;
        // Pairs each choice name with the drawable at the same index; only choices.length entries
        // are built, so the list has two items.
        for (int i = 0; i < choices.length; i++)
            choiceBeanList.add(new ChoiceBean(choices[i], choicesResId[i]));
        mcSureDialog = new McSureDialog(context, R.style.CustomDialog);
        presenter = new McToViewPresenter(context, this);
        // Must follow presenter creation, because logTypeBtnVis calls presenter.canMarkLj whenever
        // predictMtm is set.
        logTypeBtnVis(timeStamp);
        navHeight = SystemUtil.getNavigationBarHeight(getActivity());
        TLog.e("navHeight", "navHeight =" + navHeight);
    }

    private String[] choices = new String[]{"怀孕期", "生理期"};
    private int[] choicesResId = new int[]{R.drawable.xz_hy_icon_50_50, R.drawable.xz_lj_icon_50_50,
            R.drawable.xz_by_icon_50_50};
    private List<ChoiceBean> choiceBeanList = new ArrayList<>();

    @Override
    @OnClick({R.id.img_bar_back, R.id.tv_pill, R.id.tv_note, R.id.tv_pp,
            R.id.tv_mc, R.id.tv_lj, R.id.tv_to_date})
    public void onClick(View view) {
        // With no period data only the tv_lj button is blocked; all other buttons still work.
        if (!CollectsUtil.isEmpty(mtmList) || view.getId() != R.id.tv_lj) {
            switch (view.getId()) {
                case R.id.tv_lj: //来例假
                    // canMarkLj answers with a dash-separated string: part 0 is "false" when
                    // marking is not allowed, part 1 is the action type code passed to the dialog,
                    // and part 2 is the hint shown when marking is refused.
                    if (predictMtm != null) {
                        // An unconfirmed prediction is skipped in favour of the entry before it,
                        // the latest recorded period.
                        MenstruationModel model = predictMtm.isCon() ? predictMtm : mtmList.get(mtmList.size() - 2);
                        String[] split = presenter.canMarkLj(timeStamp, model).split("-");
                        boolean isMark = !"false".equalsIgnoreCase(split[0]);
                        showMarkDialog(Integer.valueOf(split[1]), isMark, split[2]);
                    }
                    break;
                case R.id.tv_pill: //服用避孕药
                    // Pill marks are only allowed for today or earlier; for a future date
                    // showMarkDialog shows the out-of-range toast instead.
                    showMarkDialog(MarkActionType.PILLS.getTypeCode(), timeStamp <= DateChange.getDate(), null);
                    break;
                case R.id.tv_pp: //使用避孕套
                    // Condom marks follow the same today-or-earlier rule, and PpMarkDialog reports
                    // back through the four-argument action callback.
                    if (timeStamp <= DateChange.getDate()) {
                        dismissLogPop(false);
                        PpMarkDialog ppMarkDialog = new PpMarkDialog(context, timeStamp, MarkActionType.PP.getTypeCode());
                        ppMarkDialog.setPpActionListen(this);
                        ppMarkDialog.show();
                    } else
                        com.bravolor.tool.util.bossonz.T.show("超出可标记范围");
                    break;
                case R.id.tv_mc: //选择业务类型
                    businessChoice();
                    break;
                case R.id.tv_note:
                    showNoteDialog(null);
                    break;
                case R.id.tv_to_date: //回到当前日期
                    // Jumps straight to the current-month page and switches the header back,
                    // because scrollToPosition may not trigger the snap helper's page callback.
                    rlvMc.scrollToPosition(800);
                    lytYear.setVisibility(View.VISIBLE);
                    tvToDate.setVisibility(View.GONE);
                    break;
                case R.id.img_bar_back:
                    dismissLogPop(false);
                    getActivity().finish();
                    break;
            }
        }
    }

    /**
     * Daily log popup; stays null until showLogsPop first builds it, and later calls check
     * isShowing before reusing it.
     */
    MarkLogServicePopup popup = null;

    /**
     * Closes the daily log popup if it is on screen; the flag does not change what happens.
     */
    private void dismissLogPop(boolean isReturn) {
        if (popup != null && popup.isShowing())
            popup.dismiss();
    }

    /**
     * 标记例假弹窗
     *
     * @param actionType    标记类型
     * @param isMark        是否可标记
     * @param point         不可标记提示消息
     */
    private void showMarkDialog(int actionType, boolean isMark, String point) {
        // When marking is refused, an empty hint falls back to the generic out-of-range message.
        if (isMark) {
            dismissLogPop(false);
            McMarkStatusDialog mcMarkStatusDialog = new McMarkStatusDialog(context, timeStamp, actionType);
            mcMarkStatusDialog.setOnActionListener(this);
            mcMarkStatusDialog.show();
        } else
            com.bravolor.tool.util.bossonz.T.show(TextUtils.isEmpty(point) ? "超出可标记范围" : point);
    }

    /**
     * @param timeStamp 当期点击日期时间戳
     * @param clickDay  点击的天数
     * @param positionY 当前点击Y轴坐标
     * @param position  位置
     */
    @Override
    public void onClickOnDate(long timeStamp, int clickDay, int positionY, int position) {
        // Redraws first so the new selection shows, then records the tap state that later dialogs
        // and the popup position rely on.
        calendarAdapter.notifyDataSetChanged();
        this.coordinateY = positionY;
        this.timeStamp = timeStamp;
        this.clickDay = clickDay;
        String time = DateChange.timeStamp2Date(timeStamp, "yyyy-MM-dd");
        logTypeBtnVis(timeStamp);
        // Days with no entry in logMap, or an empty type list, close any open popup instead of
        // loading logs.
        if (MBApplication.logMap.containsKey(time)) {
            List<Integer> dailyLogTypes = JsonUtil.fromJsonList(MBApplication.logMap.get(time), Integer.class);
            if (CollectsUtil.isNotEmpty(dailyLogTypes)) {
                int healthType = MB_MonthDateView.judgmentType(dailyLogTypes, BusinessType.MENSTRUATION.getType());
                int mcType = MB_MonthDateView.judgmentMcType(dailyLogTypes);
                // Period start or end days get extra handling; any other marked day loads its logs
                // at once.
                if (mcType == MarkActionType.MC_START.getTypeCode() || mcType == MarkActionType.MC_END.getTypeCode()) {
                /*查询例假档案*/
                    List<MenstruationModel> mms = DbHelp.queryByUserId(MenstruationModel.class);
                    MenstruationModel mcModle = CollectsUtil.isNotEmpty(mms) ? mms.get(mms.size() - 1) : null;
                    // The hint appears only when the tapped day is the begin or end of the latest
                    // stored period and that period is not the one that starts the current
                    // pregnancy.
                    if (mcModle != null && (timeStamp == mcModle.getBeginTime() || timeStamp == mcModle.getEndTime())) {
                        if (pgyModel == null || mcModle.getBeginTime() != pgyModel.getStartTime()) {
                            com.bravolor.tool.util.bossonz.T.show(mcType == MarkActionType.MC_START.getTypeCode() ?
                                    "长按可修改此次例假第一天日期" : "长按可修改此次例假最后一天日期");
                        }
                    }
                    // On a period day a negative health type means nothing to list, so the popup
                    // is closed rather than requesting logs.
                    if (healthType >= 0)
                        presenter.getMenstrualLog(time, ClickTypeEnum.SINGLE_CLICK.getType());
                    else
                        dismissLogPop(true);
                } else {
                    presenter.getMenstrualLog(time, ClickTypeEnum.SINGLE_CLICK.getType());
                }
            } else
                dismissLogPop(true);
        } else
            dismissLogPop(true);
    }

    private String longClickTime; //长按日期

    /**
     * 长按日历日期监听
     *
     * @param timeStamp 当期点击日期时间戳
     * @param clickDay  点击的天数
     * @param position  位置
     */
    @Override
    public void onLongClickOnDate(long timeStamp, int clickDay, int position) {
        // A long press also moves the selection, so the move dialog and logUpdateSuccess act on
        // this date.
        this.clickDay = clickDay;
        this.timeStamp = timeStamp;
        dismissLogPop(false);
        longClickTime = DateChange.timeStamp2Date(timeStamp, "yyyy-MM-dd");
        if (MBApplication.logMap.containsKey(longClickTime)) {
            List<Integer> types = JsonUtil.fromJsonList(MBApplication.logMap.get(longClickTime), Integer.class);
            int mcType = MB_MonthDateView.judgmentMcType(types);
            // Long press only edits the start or end day of the latest stored period, and not one
            // that starts the current pregnancy; any other day does nothing after closing the
            // popup.
            if (mcType == MarkActionType.MC_START.getTypeCode() || mcType == MarkActionType.MC_END.getTypeCode()) {
                List<MenstruationModel> mms = DbHelp.queryByUserId(MenstruationModel.class);
                MenstruationModel mcModle = CollectsUtil.isNotEmpty(mms) ? mms.get(mms.size() - 1) : null;
                if (mcModle != null && (timeStamp == mcModle.getBeginTime() || timeStamp == mcModle.getEndTime())) {
                    if (pgyModel == null || mcModle.getBeginTime() != pgyModel.getStartTime())
                        presenter.getMenstrualLog(longClickTime, ClickTypeEnum.LONG_PROCESS.getType());
                }
            }
        }
    }

    @Override
    public void mcIsCon() {

    }

    /**
     * 选择业务类型
     */
    @Override
    public void businessChoice() {
        dismissLogPop(false);
        View inflate = LayoutInflater.from(context).inflate(R.layout.business_choice_pop, null);
        // The popup is rebuilt from scratch on every call and uses the shared choiceBeanList.
        BaseServicePopup servicePopup = new BaseServicePopup(getActivity(), inflate, false, 12);
        RecyclerView rlvChoice = (RecyclerView) inflate.findViewById(R.id.rlv_choice);
        rlvChoice.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<ChoiceBean, BaseViewHolder> adapter = new BaseQuickAdapter<ChoiceBean, BaseViewHolder>
                (R.layout.item_choice_pop, choiceBeanList) {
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
                // Only the first entry switches the host activity to the pregnancy business; any
                // other choice just closes the popup.
                if (position == 0)
                    mbBusinessActivity.selBusiness(BusinessType.PREGNANCY.getType());
                servicePopup.dismiss();
            }
        });
        // Centres the 55dp list inside the first of five equal bottom slots; e.g. a 1080px screen
        // at density 3 gives slot 216 and margin (216 - 165) / 2 = 25px.
        int width = DipUtil.getWidth(getActivity()) / 5;
        int marginLeft = (width - DipUtil.dip2px(context, 55)) / 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(marginLeft, 0, 0, 0);
        rlvChoice.setLayoutParams(layoutParams);
        servicePopup.showAtLocation(rltRoot, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void redDraw(int logType, boolean isDel) {
        // Updates the cached marks for the selected date through McBaseView, then redraws so the
        // calendar icons follow the change.
        McBaseView.updateLog(DateChange.timeStamp2Date(timeStamp, "yyyy-MM-dd"), logType, BusinessType.MENSTRUATION.getType(), isDel);
        calendarAdapter.notifyDataSetChanged();
    }

    /**
     * 弹出当前日期的标记数据窗口
     *
     * @param existLogs 当前日期已有标记
     */
    @Override
    public void showLogsPop(final List<UserLogBean> existLogs) {
        // While the popup is open the same popup is reused: new data replaces the list, and an
        // empty result closes it.
        if (popup != null && popup.isShowing()) {
            if (CollectsUtil.isNotEmpty(existLogs))
                adapter.setNewData(existLogs);
            else
                dismissLogPop(true);
        } else {
            if (CollectsUtil.isNotEmpty(existLogs)) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.pop_daily_layout, null);
                RecyclerView rlvLog = (RecyclerView) inflate.findViewById(R.id.rlv_log);
                final LinearLayout lyt = (LinearLayout) inflate.findViewById(R.id.lyt_log_close);
                LinearLayout lytImg = (LinearLayout) inflate.findViewById(R.id.lyt_img);
                // List height is half of the screen height minus 180dp; e.g. 1920px at density 3
                // gives (1920 - 540) / 2 = 690px.
                int height = (DipUtil.getHeight(getActivity()) - DipUtil.dip2px(context, 180)) / 2;
                rlvLog.getLayoutParams().height = height;
                rlvLog.setLayoutManager(new LinearLayoutManager(context));
                final ImageView imgClose = (ImageView) inflate.findViewById(R.id.img_down);
                View line2 = inflate.findViewById(R.id.line2);
                View line1 = inflate.findViewById(R.id.line1);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                adapter = new BaseQuickAdapter<UserLogBean, BaseViewHolder>(R.layout.item_daily_log, existLogs) {
                    @Override
                    protected void convert(BaseViewHolder helper, final UserLogBean item) {
                        ImageView imgType = helper.getView(R.id.img_log);
                        TextView tvLog = helper.getView(R.id.tv_log_type);
                        ImageView imgDel = helper.getView(R.id.img_del);
                        LinearLayout itemView = helper.getView(R.id.item);
                        // Each row takes a quarter of the list height after 15dp, so about four
                        // rows are visible; with height 690 at density 3 a row is (690 - 45) / 4 =
                        // 161px.
                        itemView.getLayoutParams().height = (height - DipUtil.dip2px(McToViewFragmentNew.this.context, 15)) / 4;
                        helper.setText(R.id.tv_log_content, item.getLogContent());
                        int markType = item.getLogType();
                        // Pill marks show no remark; condom marks drop the first ten characters of
                        // their remark, and every other type shows it whole.
                        if (markType != MarkActionType.PILLS.getTypeCode())
                            helper.setText(R.id.tv_log_remark, item.getLogType() == MarkActionType.PP.getTypeCode() ?
                                    item.getRemark().substring(10, item.getRemark().length()) : item.getRemark());
                        else
                            helper.setText(R.id.tv_log_remark, "");
                        imgDel.setVisibility(View.VISIBLE);
                        if (markType == MarkActionType.NOTE.getTypeCode()) {
                            tvLog.setText(MarkActionType.NOTE.getTypeValue());
                            imgType.setBackgroundResource(R.drawable.rj_icon_50_50);
                            helper.setText(R.id.tv_log_content, item.getLogContent());
                        } else if (markType == MarkActionType.PILLS.getTypeCode()) {
                            tvLog.setText("避孕药");
                            helper.setText(R.id.tv_log_content, "0".equals(item.getLogContent()) ? "未服用避孕药" : "服用避孕药");
                            imgType.setBackgroundResource(R.drawable.hyfy_icon_50_50);
                        } else if (markType == MarkActionType.PP.getTypeCode()) {
                            tvLog.setText(MarkActionType.PP.getTypeValue());
                            helper.setText(R.id.tv_log_content, "0".equals(item.getLogContent()) ? "未使用避孕套" : "使用避孕套");
                            imgType.setBackgroundResource(R.drawable.pp_icon_50_50);
                        } else if (markType == MarkActionType.MC_START.getTypeCode()) {
                            imgType.setBackgroundResource(R.drawable.ljq_icon_70_70);
                            imgDel.setVisibility(View.INVISIBLE);
                        } else if (markType == MarkActionType.MC_END.getTypeCode()) {
                            imgType.setBackgroundResource(R.drawable.ljq_icon_70_70);
                            imgDel.setVisibility(View.INVISIBLE);
                        }
                        imgDel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Deletion goes through the presenter, and delLogSuccess then
                                // updates the list and the calendar.
                                presenter.delLog(item);
                            }
                        });
                        helper.getView(R.id.lyt_item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The row is read by its current adapter position rather than the
                                // bound item, so it stays correct after rows are removed.
                                UserLogBean userLogBean = getData().get(helper.getAdapterPosition());
                                if (MarkActionType.NOTE.getTypeCode() == userLogBean.getLogType()) {
                                    // Only notes are editable here; storing the guid makes the
                                    // next action() call update this note instead of adding one.
                                    popup.dismiss();
                                    logUpdateGuid = userLogBean.getGuid();
                                    showNoteDialog(userLogBean.getLogContent());
                                }
                            }
                        });
                    }
                };
                // Height from the screen top to the bottom of the bars: log type bar, top bar, a
                // fixed 44.5dp and the notch or status bar.
                final int downHeight = lytLogType.getMeasuredHeight() + lytTop.getMeasuredHeight() + DipUtil.dip2px(context, 44.5f) + notch;
                rlvLog.setAdapter(adapter);
                // A tap in the upper part of the screen (above list height plus that top area)
                // opens the popup from the bottom with a down arrow; a lower tap opens it from the
                // top, just under the bars, with an up arrow.
                if (coordinateY < height + downHeight) {
                    lytImg.setGravity(Gravity.TOP);
                    layoutParams.height = height;
                    layoutParams.setMargins(0, DipUtil.dip2px(context, 15), 0, 0);
                    rlvLog.setLayoutParams(layoutParams);
                    line2.setVisibility(View.GONE);
                    imgClose.setBackgroundResource(R.drawable.ic_sj_down);
                    popup = new MarkLogServicePopup(getActivity(), inflate, true,
                            12, R.style.AnimBottom, height);
                    // Bottom offset of 55.5dp plus the navigation bar keeps the popup above the
                    // bottom button row.
                    popup.showAtLocation(rltRoot, Gravity.END | Gravity.BOTTOM, 0,
                            DipUtil.dip2px(context, 55.5f) + navHeight);
                } else {
                    lytImg.setGravity(Gravity.BOTTOM);
                    // In the top variant the list gives up 17dp to the close strip placed under
                    // it, so the whole popup keeps the same height.
                    rlvLog.getLayoutParams().height = height - DipUtil.dip2px(context, 17);
                    layoutParams.height = DipUtil.dip2px(context, 17);
                    line1.setVisibility(View.GONE);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.rlv_log);
                    imgClose.setBackgroundResource(R.drawable.ic_sj_up);
                    lyt.setLayoutParams(layoutParams);
                    popup = new MarkLogServicePopup(getActivity(), inflate, true,
                            10, R.style.AnimTop, height);
                    popup.showAtLocation(rltRoot, Gravity.START | Gravity.TOP, 0, downHeight);
                }
                lyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissLogPop(false);
                    }
                });
            }
        }
    }

    @Override
    public void delLogSuccess(UserLogBean userLogBean) {
        // The redraw uses the deleted log's type first; then the row leaves the adapter list, and
        // the popup closes once no rows are left.
        List<UserLogBean> userLogBeans = adapter.getData();
        redDraw(userLogBean.getLogType(), true);
        userLogBeans.remove(userLogBean);
        adapter.notifyDataSetChanged();
        if (CollectsUtil.isEmpty(userLogBeans))
            popup.dismiss();
    }


    /**
     * 标记笔记弹窗
     */
    @Override
    public void showNoteDialog(String note) {
        dismissLogPop(false);
        // Opens the note editor for the selected date; a null note starts a new entry, while a
        // text comes from editing an existing note.
        NoteBookDialog noteBookDialog = new NoteBookDialog(context, note, timeStamp, MarkActionType.NOTE.getTypeCode());
        noteBookDialog.setOnActionListener(this);
        noteBookDialog.show();
    }

    /**
     * 移动例假成功
     */
    @Override
    public void logUpdateSuccess(int actionType, String data) {
        // Clears the edit guid first, so a later mark action saves a new log again.
        logUpdateGuid = null;
        if (MarkActionType.MC_START.getTypeCode() == actionType || MarkActionType.MC_END.getTypeCode() == actionType) {
            // data carries the new date as "yyyy-MM-dd HH:mm:ss"; md is its day key for logMap.
            long mdNew = DateChange.dateTimeStamp(data, "yyyy-MM-dd HH:mm:ss");
            String md = DateChange.timeStamp2Date(mdNew, "yyyy-MM-dd");
            DataContext dc = new DataContext();
            Map<String, Object> map = new HashMap<>();
            map.put("userId", spUtil.getString("user.id"));
            // The record being moved is found by matching its old begin or end time with
            // timeStamp, the date set by the long press.
            if (MarkActionType.MC_START.getTypeCode() == actionType)
                map.put("beginTime", timeStamp);
            else if (MarkActionType.MC_END.getTypeCode() == actionType)
                map.put("endTime", timeStamp);
            List<MenstruationModel> menstruationModels = dc.queryByEq(MenstruationModel.class, map);
            if (CollectsUtil.isNotEmpty(menstruationModels)) {
                MenstruationModel menstruationModel = menstruationModels.get(menstruationModels.size() - 1);
                if (MarkActionType.MC_START.getTypeCode() == actionType) {
                    menstruationModel.setBeginTime(mdNew);
                    menstruationModel.setCon(true);
                    tvLast.setText(DateChange.timeStamp2Date(mdNew, "MM.dd"));
                } else if (MarkActionType.MC_END.getTypeCode() == actionType) {
                    menstruationModel.setEndTime(mdNew);
                    menstruationModel.setCon(true);
                }
                // Without an end date, a period whose default span has already passed grows to run
                // up to today; e.g. duration 5 with begin 10 days back gives an interval of 10, so
                // 11. With an end date the duration is end minus begin plus one.
                int durationDay = menstruationModel.getDurationDay();
                durationDay = DateChange.getDate() >= menstruationModel.getBeginTime() + menstruationModel.getDurationDay() * 86400000L ?
                        DateChange.intervals(DateChange.getDate(), menstruationModel.getBeginTime()) + 1 : durationDay;
                menstruationModel.setDurationDay(menstruationModel.getEndTime() != 0 ?
                        DateChange.intervals(menstruationModel.getEndTime(), menstruationModel.getBeginTime()) + 1 : durationDay);
                menstruationModel.setCycle(mCycle.getCycle());
                dc.addOrUpdate(menstruationModel, MenstruationModel.class);
                // Reloading rebuilds the predicted period from the changed record, and predictMtm
                // is re-read as the new last element.
                mtmList = DbHelp.getMMList(context, mCycle);
                predictMtm = mtmList.get(mtmList.size() - 1);
                List<Integer> logs = JsonUtil.fromJsonList(MBApplication.logMap.get(longClickTime), Integer.class);

                DbExistCycleBean dbExistCycleBean = new DbExistCycleBean();
                dbExistCycleBean.setUserId(spUtil.getString("user.id"));
                dbExistCycleBean.setBusinessType(BusinessType.MENSTRUATION.getType());
                dbExistCycleBean.setLogDate(md);
                // Same key layout that updateLogForDb queries with: business type, then day, then
                // user id.
                dbExistCycleBean.setLogId(BusinessType.MENSTRUATION.getType() + md + spUtil.getString("user.id"));
                // Only the first matching code is removed from the old day. Integer.valueOf makes
                // remove act on the value, whereas remove(int) would remove by index.
                for (int i = 0; i < logs.size(); i++) {
                    if (logs.get(i) == actionType) {
                        logs.remove(Integer.valueOf(actionType));
                        break;
                    }
                }
                MBApplication.logMap.put(longClickTime, JsonUtil.toJson(logs));
                // Stores the old day's reduced list, then adds the type to the new day, creating
                // its list when the day had no marks.
                updateLogForDb(MBApplication.logMap.get(longClickTime));
                if (MBApplication.logMap.containsKey(md)) {
                    List<Integer> newDateLogs = JsonUtil.fromJsonList(MBApplication.logMap.get(md), Integer.class);
                    newDateLogs.add(actionType);
                    String json = JsonUtil.toJson(newDateLogs);
                    MBApplication.logMap.put(md, json);
                    dbExistCycleBean.setLogType(json);
                } else {
                    List<Integer> newDateLogs = new ArrayList<>();
                    newDateLogs.add(actionType);
                    String json = JsonUtil.toJson(newDateLogs);
                    MBApplication.logMap.put(md, json);
                    dbExistCycleBean.setLogType(json);
                }
                dc.addOrUpdate(dbExistCycleBean, DbExistCycleBean.class);

                calendarAdapter.setMtmList(mtmList);
                calendarAdapter.notifyDataSetChanged();
                HomeEventBusModel homeEventBusModel = new HomeEventBusModel(null, null);
                homeEventBusModel.setRefreshType(EventBusRefreshTypeEm.RF_MCFLOWER_DATA.getTypeCode());
                // Lets other screens listening on EventBus refresh their period data.
                EventBus.getDefault().post(homeEventBusModel);
                logTypeBtnVis(timeStamp);
            }
        }
    }


    /**
     * 显示例假更新弹窗
     */
    @Override
    public void showUpdateMcMarkDialog(final CycleLogBean.IsStartBean isStartBean,
                                       final CycleLogBean.IsEndBean isEndBean) {
        String md = DateChange.timeStamp2Date(timeStamp, "yyyy-MM-dd");
        String[] split = md.split("-");
        // Month strings such as "03" become 3, and m - 1 is handed to the dialog.
        int y = split[0].startsWith("0") ? Integer.valueOf(split[0].replaceAll("0", ""))
                : Integer.valueOf(split[0]);
        int m = split[1].startsWith("0") ? Integer.valueOf(split[1].replaceAll("0", ""))
                : Integer.valueOf(split[1]);
        TLog.e("showUpdateMcMarkDialog", "month =" + m);
        int actionType = isEndBean != null ?
                MarkActionType.MC_END.getTypeCode() : MarkActionType.MC_START.getTypeCode();
        // The edit and delete callbacks act on the latest real period: the prediction when
        // confirmed, otherwise the entry before it.
        MenstruationModel model = predictMtm.isCon() ? predictMtm : mtmList.get(mtmList.size() - 2);
        HolidayEndDialogNew dialog = new HolidayEndDialogNew(context, BusinessType.MENSTRUATION.getType(),
                actionType, m - 1, y, clickDay, new HolidayEndDialogNew.OnSureListener() {
            @Override
            public void sure(int businessType, String time) {
                if (isEndBean != null) {
                    presenter.updateCycleLog(spUtil.getString("user.id"), time, MarkActionType.MC_END.getTypeCode(),
                            0, null, isEndBean.getID(), model.getGuid());
                } else {
                    presenter.updateCycleLog(spUtil.getString("user.id"), time, MarkActionType.MC_START.getTypeCode(),
                            0, null, isStartBean.getID(), model.getGuid());
                }
            }

            @Override
            public void delCycleRecord() {
                presenter.delCycleRecord(model);
            }
        });
        if (isEndBean != null)
            dialog.setTitle("删除或修改|例假结束日期");
        else
            dialog.setTitle("删除或修改|例假起始日期");
        dialog.setPoint("请谨慎选择日期，不要频繁的进行修改！");
        dialog.show();
    }


    @Override
    public void rewAllMbMonthDateView() {

    }

    /**
     * 添加例假记录
     *
     * @param timestamp 选择的时间戳
     */
    @Override
    public void addMcRecordToDb(long timestamp, int type, String guid) {
        logUpdateGuid = null;
        DataContext dc = new DataContext();
        MenstruationModel mtm = null;
        Map<String, Object> map = new HashMap<>();
        // An end mark closes the last confirmed record whose endTime is still 0; when none exists
        // mtm stays null and nothing is saved.
        if (MarkActionType.MC_END.getTypeCode() == type) {
            map.put("userId", spUtil.getString("user.id")); //用户Id
            map.put("endTime", 0); //尚未结束的例假
            map.put("isCon", true); //已确认的例假
            List<MenstruationModel> menstruationModels = dc.queryByEq(MenstruationModel.class, map);
            if (CollectsUtil.isNotEmpty(menstruationModels)) {
                mtm = menstruationModels.get(menstruationModels.size() - 1);
                mtm.setEndTime(timestamp);
                mtm.setDurationDay(DateChange.intervals(mtm.getEndTime(), mtm.getBeginTime()) + 1);
            }
        } else {
            // A start mark makes a new record with the cycle's default duration and shows its date
            // as the last period.
            mtm = new MenstruationModel();
            mtm.setBeginTime(timestamp);
            mtm.setDurationDay(mCycle.getDurationDay()); //默认经期时长设置
            tvLast.setText(DateChange.timeStamp2Date(timestamp, "MM.dd"));
        }
        if (mtm != null) {
            mtm.setCycle(mCycle.getCycle()); //设置默认周期
            mtm.setUserId(spUtil.getString("user.id"));
            mtm.setCon(true);
            // The id joins user id, record guid and business type, so saving the same guid again
            // updates rather than duplicates.
            mtm.setId(spUtil.getString("user.id") + guid + BusinessType.MENSTRUATION.getType());
            mtm.setGuid(guid);
            mtm.setDate(DateChange.dateTimeStamp(DateUtil.getCurrentTime("yyyy-MM-dd"), "yyyy-MM-dd"));
            dc.addOrUpdate(mtm, MenstruationModel.class);
            mtmList = DbHelp.getMMList(context, mCycle);
            // setBaseMcRecordInfo already sets predictMtm to the last element; the next line sets
            // it the same way.
            setBaseMcRecordInfo();
            predictMtm = mtmList.get(mtmList.size() - 1);
            McBaseView.updateLog(DateChange.timeStamp2Date(timestamp, "yyyy-MM-dd"), type, BusinessType.MENSTRUATION.getType(), false);
            calendarAdapter.setMtmList(mtmList);
            calendarAdapter.notifyDataSetChanged();
            HomeEventBusModel homeEventBusModel = new HomeEventBusModel(null, null);
            homeEventBusModel.setRefreshType(EventBusRefreshTypeEm.RF_MCFLOWER_DATA.getTypeCode());
            EventBus.getDefault().post(homeEventBusModel);
            // 起始日期已过去20天以上且未结束时，按经期时长自动补记结束日期
            if (MarkActionType.MC_START.getTypeCode() == type
                    && DateChange.intervals(DateChange.getDate(), timestamp) >= 20
                    && mtm.getEndTime() <= 0) {
                // The end falls on day duration - 1 after the start, counting the start as day
                // one; e.g. duration 5 puts it 4 days later.
                long intervalsTime = timestamp + ((mtm.getDurationDay() - 1) * 86400000L);
                presenter.saveCycleLog(spUtil.getString("user.id"),
                        DateChange.timeStamp2Date(intervalsTime, "yyyy-MM-dd HH:mm:ss"), MarkActionType.MC_END.getTypeCode(), 1, null, mtm.getGuid());
            }
            logTypeBtnVis(timeStamp);
        }
    }

    /**
     * 控制标记按钮是否显示
     */
    @Override
    public void logTypeBtnVis(long timeStamp) {
        // Nothing changes until period data exists; tv_lj follows canMarkLj, and the condom and
        // pill buttons show only for today or past dates.
        if (predictMtm != null) {
            MenstruationModel model = predictMtm.isCon() ? predictMtm : mtmList.get(mtmList.size() - 2);
            String[] split = presenter.canMarkLj(timeStamp, model).split("-");
            boolean isLj = !"false".equalsIgnoreCase(split[0]);
            tvLj.setVisibility(isLj ? View.VISIBLE : View.GONE);
            boolean isPastOrToday = timeStamp <= DateChange.getDate();
            tvPp.setVisibility(isPastOrToday ? View.VISIBLE : View.GONE);
            tvPill.setVisibility(isPastOrToday ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 过滤返回的例假数据
     *
     * @param existLogs 当前日期所有标记项目
     * @return 去掉例假起止标记后的列表
     */
    @Override
    public List<UserLogBean> filterMcType(List<UserLogBean> existLogs) {
        // Removes period start and end entries in place and returns the same list; a null or empty
        // list is returned unchanged.
        if (CollectsUtil.isNotEmpty(existLogs)) {
            Iterator<UserLogBean> iterator = existLogs.iterator();
            while (iterator.hasNext()) {
                UserLogBean userLogBean = iterator.next();
                if (MarkActionType.MC_START.getTypeCode() == userLogBean.getLogType()
                        || MarkActionType.MC_END.getTypeCode() == userLogBean.getLogType())
                    iterator.remove();
            }
        }
        return existLogs;
    }

    /**
     * 删除周期表成功后 更新相对日历
     *
     * @param record 被删除的例假记录
     */
    @Override
    public void delCycleRecordSuccess(MenstruationModel record) {
        DbHelp.delByUserId(record, MenstruationModel.class);
        // A zero begin or end time means that side was never marked, so only stored sides are
        // cleared from the calendar.
        if (record.getBeginTime() != 0) //例假起始
            McBaseView.updateLog(DateChange.timeStamp2Date(record.getBeginTime(),
                    "yyyy-MM-dd"), MarkActionType.MC_START.getTypeCode(), BusinessType.MENSTRUATION.getType(), true);
        if (record.getEndTime() != 0) //例假结束
            McBaseView.updateLog(DateChange.timeStamp2Date(record.getEndTime(),
                    "yyyy-MM-dd"), MarkActionType.MC_END.getTypeCode(), BusinessType.MENSTRUATION.getType(), true);
        mtmList = DbHelp.getMMList(context, mCycle);
        // Cleared before setBaseMcRecordInfo, which sets it again only when the reloaded list is
        // not empty.
        predictMtm = null;
        setBaseMcRecordInfo();
        calendarAdapter.setMtmList(mtmList);
        calendarAdapter.notifyDataSetChanged();
        HomeEventBusModel homeEventBusModel = new HomeEventBusModel(null, null);
        homeEventBusModel.setRefreshType(EventBusRefreshTypeEm.RF_MCFLOWER_DATA.getTypeCode());
        EventBus.getDefault().post(homeEventBusModel);
    }

    public void bottomBtnSize() {
        // Splits the screen width into five equal buttons; e.g. 1080px gives 216px each.
        int bW = DipUtil.getWidth(getActivity()) / 5;
        rltMc.getLayoutParams().width = bW;
        tvPill.getLayoutParams().width = bW;
        tvPp.getLayoutParams().width = bW;
        tvLj.getLayoutParams().width = bW;
        tvNote.getLayoutParams().width = bW;
    }

    @Override
    public void action(int actionType, Integer value, String data) {
        String accountId = new SpUtil(context, "system").getString("user.id");
        // A null predictMtm gives a null model and no record guid; otherwise an unconfirmed
        // prediction falls back to the entry before it.
        MenstruationModel model = predictMtm == null || predictMtm.isCon() ? predictMtm : mtmList.get(mtmList.size() - 2);
        String recordId = model == null ? null : model.getGuid();
        // A pending note edit updates that log instead of creating one.
        if (TextUtils.isNotEmpty(logUpdateGuid))
            presenter.updateCycleLog(accountId, DateChange.timeStamp2Date(String.valueOf(timeStamp),
                    "yyyy-MM-dd HH:mm:ss"), actionType, value, data, logUpdateGuid, recordId);
        else {
            // Period start and end take their date from the dialog's data with no remark; other
            // types use the selected date and keep data as the remark. Only an end mark is linked
            // to the current record guid.
            String date = actionType == MarkActionType.MC_START.getTypeCode() ||
                    actionType == MarkActionType.MC_END.getTypeCode() ? data :
                    DateChange.timeStamp2Date(String.valueOf(timeStamp), "yyyy-MM-dd HH:mm:ss");
            String remark = actionType == MarkActionType.MC_START.getTypeCode() ||
                    actionType == MarkActionType.MC_END.getTypeCode() ? null : data;
            presenter.saveCycleLog(accountId, date, actionType, value, remark,
                    actionType == MarkActionType.MC_END.getTypeCode() ? recordId : null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound after the base class inflates the layout, so every @Bind field is null
        // before this call returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private MbBusinessActivity mbBusinessActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an MbBusinessActivity, otherwise this cast throws; businessChoice uses
        // it to switch business.
        mbBusinessActivity = (MbBusinessActivity) activity;
    }

    @Override
    public void action(int actionType, Integer value, String remark, String time) {
        String accountId = new SpUtil(context, "system").getString("user.id");
        // Used by PpMarkDialog, which supplies its own time and remark, so the selected timeStamp
        // is not used here.
        presenter.saveCycleLog(accountId, time, actionType, value, remark, null);
    }

    private void updateLogForDb(String markTypes) {
        DataContext dc = new DataContext();
        Map<String, Object> map = new HashMap<>();
        // Looks up the long-pressed day's row by the combined key and stores the given JSON type
        // list; when no row exists nothing is written.
        map.put("logId", BusinessType.MENSTRUATION.getType() + longClickTime + spUtil.getString("user.id"));
        List<DbExistCycleBean> dbExistCycleBeans = dc.queryByEq(DbExistCycleBean.class, map);
        if (CollectsUtil.isNotEmpty(dbExistCycleBeans)) {
            DbExistCycleBean dbExistCycleBean = dbExistCycleBeans.get(0);
            dbExistCycleBean.setLogType(markTypes);
            dc.update(dbExistCycleBean, DbExistCycleBean.class);
        }
    }

    /**
     * 设置基础月经信息
     */
    private void setBaseMcRecordInfo() {
        // Counts confirmed records for the record count and uses the last confirmed one as the
        // last period date.
        if (CollectsUtil.isNotEmpty(mtmList)) {
            int recordCount = 0;
            MenstruationModel recordModel = null;
            for (int i = 0; i < mtmList.size(); i++) {
                MenstruationModel menstruationModel = mtmList.get(i);
                if (menstruationModel.isCon()) {
                    ++recordCount;
                    recordModel = menstruationModel;
                }
            }
            predictMtm = mtmList.get(mtmList.size() - 1);
            tvRecord.setText(String.valueOf(recordCount));
            tvLast.setText(DateChange.timeStamp2Date(String.valueOf(recordModel.getBeginTime()), "MM.dd"));
            tvYear.setText(String.valueOf(DateUtil.getYear()));
        }
    }
}
