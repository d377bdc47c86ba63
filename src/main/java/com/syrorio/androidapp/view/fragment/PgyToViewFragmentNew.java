/*
 * Shows the pregnancy-mode calendar screen: a vertically paged calendar, a row of log buttons for
 * the selected day, a summary of the latest pregnancy record (start date, weeks and days elapsed,
 * due date) and popups listing that day's logs. Pregnancy records arrive as a JSON list in the
 * arguments and are parsed in initView; initData then creates the presenter and fills the summary,
 * so it relies on pgyList and logBtnAdapter that initView sets up. A date tap stores the selected
 * timeStamp and rebuilds the buttons through presenter.canMark. It then asks the presenter for
 * that day's logs, and the presenter answers through showLogsPop, delLogSuccess and redDraw.
 * Marking dialogs report back through the two action methods, which save through the presenter
 * using the same selected timeStamp.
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
import com.syrorio.androidapp.domain.bean.FlowerCardBean;
import com.syrorio.androidapp.domain.bean.LogBtnBean;
import com.syrorio.androidapp.domain.bean.MarkBean;
import com.syrorio.androidapp.domain.bean.UserLogBean;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.presenter.mc.PgyPresenter;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.util.DateUtil;
import com.syrorio.androidapp.util.SystemUtil;
import com.syrorio.androidapp.view.activity.system.MbBusinessActivity;
import com.syrorio.androidapp.view.adapter.CalendarAdapter;
import com.syrorio.androidapp.view.iview.mc.IPgyToView;
import com.syrorio.androidapp.widget.McBaseView;
import com.syrorio.androidapp.widget.McSureDialog;
import com.syrorio.androidapp.widget.RLoopRecyclerView;
import com.syrorio.androidapp.widget.RPagerSnapHelper;
import com.syrorio.androidapp.widget.popup.BaseCustomDialog;
import com.syrorio.androidapp.widget.popup.BaseServicePopup;
import com.syrorio.androidapp.widget.popup.MarkLogServicePopup;
import com.syrorio.androidapp.widget.popup.McMarkStatusDialog;
import com.syrorio.androidapp.widget.popup.NoteBookDialog;
import com.syrorio.androidapp.widget.popup.PpMarkDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PgyToViewFragmentNew extends CanlendarFragment implements IPgyToView, CalendarAdapter.DateClick, BaseCustomDialog.ActionListener, PpMarkDialog.PpActionListener {

    @Bind(R.id.img_pgy)
    ImageView           imgPgy;
    /**
     * Set in initData to the start date of the last pregnancy record, formatted yy.MM.dd.
     */
    @Bind(R.id.tv_pgy_time)
    TextView            tvPgyTime;
    /**
     * bottomBtnSize sets its width to one fifth of the screen width, the same width each bottom
     * log button gets.
     */
    @Bind(R.id.rlt_pgy)
    RelativeLayout      rltPgy;
    @Bind(R.id.tv_title)
    TextView            tvTitle;//标题栏
    @Bind(R.id.tv_to_date)
    TextView            tvToDate;//今天按钮
    @Bind(R.id.tv_mc)
    DLitTextView        tvMc;//业务选择
    @Bind(R.id.tv_weeks)
    TextView            tvWeeks;//孕多少周
    @Bind(R.id.tv_expected_date)
    TextView            tvExpectedDate;//预产期
    /**
     * Shown only while the calendar pager rests on position 800, and always toggled opposite to
     * tvToDate.
     */
    @Bind(R.id.lyt_year)
    LinearLayout        lytYear;
    @Bind(R.id.rlv_pgy)
    RLoopRecyclerView   rlvPgy;//日历界面包含（日期头部与日历本体）
    @Bind(R.id.rlt_root)
    LinearLayout        rltRoot;//根布局
    @Bind(R.id.rlv_btn)
    RecyclerView        rlvBtn;//底部功能按钮
    @Bind(R.id.line)
    View                line;//按钮与日历的分割线
    @Bind(R.id.lyt_log_type)
    LinearLayout        lytLogType;//底部功能按钮容器
    @Bind(R.id.lyt_top)
    LinearLayout        lytTop;//头部容器

    /**
     * Filled in initData from the parallel arrays choices and choicesResId, then listed in the
     * popup built by businessChoice.
     */
    private List<ChoiceBean> choiceBeanList = new ArrayList<>();//业务选择

    /**
     * In businessChoice only index 0 switches the host activity to menstruation mode; tapping any
     * other entry just closes the popup.
     */
    private String[] choices = {
            "生理期",
            "怀孕期"
    };

    /**
     * Paired with choices by index; the filling loop is bounded by choices.length, so only the
     * first two icons are used.
     */
    private int[] choicesResId = {
            R.drawable.xz_lj_icon_50_50,
            R.drawable.xz_hy_icon_50_50,
            R.drawable.xz_by_icon_50_50

    };

    /**
     * Day of month of the selected date; it starts as today and is replaced on each date tap, and
     * showMarkDialog refuses to open while it is 0.
     */
    private int         clickDay;
    /**
     * Created in initData; every method that uses it runs after that.
     */
    private PgyPresenter        presenter;
    private CalendarAdapter               calendarAdapter;
    private int                 index = 498;
    private BaseQuickAdapter<LogBtnBean, BaseViewHolder> logBtnAdapter;//底部按钮适配器
    private MbBusinessActivity                           mbBusinessActivity;

    /**
     * Y position of the last tapped date; showLogsPop compares it with the popup height to choose
     * whether the popup opens below or above.
     */
    private int coordinateY;//日期标记区域位置
    private int navHeight;//虚拟键盘的高度
    /**
     * Added into the top offset used when the log popup is shown above the dates.
     */
    private int notch;//刘海屏手机的高度 :  无刘海屏与状态条高度一致

    /**
     * Selected date in milliseconds; it starts as the current time from DateChange.getDate. Marks,
     * notes, PP entries and redraws all use this value, not the date of a log.
     */
    private long   timeStamp;//底部功能按钮使用的时间戳
    /**
     * Stores the guid of a note log when that note is reopened from the log popup.
     */
    private String logUpdateGuid;
    /**
     * True when the pager settles on a position past 800, false otherwise.
     */
    private boolean isUpSlip;
    private McSureDialog       mcSureDialog;
    /**
     * Parsed from the arguments; the last element is treated as the current pregnancy everywhere
     * it is read.
     */
    private List<PregnancyModel> pgyList;//怀孕期记录
    private BaseQuickAdapter<UserLogBean, BaseViewHolder> adapter;//底部日志记录适配器
    /**
     * At most one log popup is referenced; showLogsPop replaces it each time it builds a new one,
     * and dismissLogPop closes whichever one is stored here.
     */
    MarkLogServicePopup                                   popup = null;//底部日报日志弹框
    private HashMap<Integer, LogBtnBean> logBtnHashMap = new HashMap<>();

    /**
     * The record string is put under the same key that initView reads back, so the fragment must
     * be created here for getArguments to hold the data.
     */
    public static Fragment newInstance(String mcRecord){
        Fragment fragment = new PgyToViewFragmentNew();
        Bundle   bundle   = new Bundle();
        bundle.putString("pgy.record.data", mcRecord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId(){
        return R.layout.fragment_pgy_to_view_layout_new;
    }

    @Override
    public void initView(View view){
        clickDay = DateUtil.getCurrentMonthDay();
        tvTitle.setText("日历");
        int stateBar = SystemUtil.getStateBar(getActivity());
        int notchParams = SystemUtil.getNotchParams(getActivity());
        // Uses the status bar height when SystemUtil.getNotchParams reports 0.
        notch = notchParams == 0 ? stateBar : notchParams;
        timeStamp = DateChange.getDate();
        String json = getArguments().getString("pgy.record.data");
        // pgyList stays empty when no records were passed, and most click handlers return early in
        // that case.
        pgyList = JsonUtil.fromJsonList(json, PregnancyModel.class);

        // Three identical cards built from constant values are handed to calendarAdapter.setDatas
        // below.
        List<FlowerCardBean> flowerCardBeans = new ArrayList<>();
        for(int i = 0; i < 3; i++){
            flowerCardBeans.add(new FlowerCardBean(1, 1, "1", "1"));
        }
        bottomBtnSize();
        // Snaps the calendar one page at a time. Position 800 is treated as the home page: there
        // the year header shows and the today button hides, which is the same state the today
        // button restores. The null checks cover page callbacks that arrive after onDestroyView,
        // because ButterKnife.unbind clears the bound views.
        new RPagerSnapHelper().setOnPageListener(new RPagerSnapHelper.OnPageListener(){
            @Override
            public void onPageSelector(int position){
                if(position > 800){
                    isUpSlip = true;
                }else{
                    isUpSlip = false;
                }
                if(lytYear != null && tvToDate != null){
                    if(position == 800){
                        lytYear.setVisibility(View.VISIBLE);
                        tvToDate.setVisibility(View.GONE);
                    }else{
                        lytYear.setVisibility(View.GONE);
                        tvToDate.setVisibility(View.VISIBLE);
                    }
                }
            }
        }).attachToRecyclerView(rlvPgy);

        List<MenstruationCycle> cycles = DbHelp.queryByUserId(MenstruationCycle.class);
        // cycles.get(0) needs at least one MenstruationCycle for the user; an empty result throws
        // IndexOutOfBoundsException.
        calendarAdapter = new CalendarAdapter(context, BusinessType.PREGNANCY.getType(), DbHelp.getMMList(context, cycles.get(0)));
        calendarAdapter.setDatas(flowerCardBeans);
        rlvPgy.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rlvPgy.setAdapter(calendarAdapter);
        calendarAdapter.setDateClick(this);
        rlvBtn.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Each button is one fifth of the screen width, so five fit across; when six are allowed,
        // the horizontal list scrolls to the sixth.
        rlvBtn.setAdapter(logBtnAdapter = new BaseQuickAdapter<LogBtnBean, BaseViewHolder>(R.layout.item_log_btn){
            @Override
            protected void convert(BaseViewHolder helper, LogBtnBean item){
                LinearLayout log_btn = helper.getView(R.id.log_btn);
                log_btn.getLayoutParams().width = DipUtil.getWidth(context) / 5;
                helper.setText(R.id.tv_log_btn, item.getLogType());
                helper.setBackgroundRes(R.id.img_log_btn, item.getTypeResId());
            }

        });

        // PP goes through pp(), which checks the date, and NOTE opens a blank note dialog. Every
        // other code goes through showMarkDialog, which asks the presenter again whether the mark
        // is allowed.
        logBtnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position){
                LogBtnBean logBtnBean = logBtnAdapter.getItem(position);
                if(MarkActionType.PP.getTypeCode() == logBtnBean.getLogTyeCode()){
                    pp();
                }else if(MarkActionType.NOTE.getTypeCode() == logBtnBean.getLogTyeCode()){
                    showNoteDialog(null);
                }else{
                    showMarkDialog(logBtnBean.getLogTyeCode());
                }

            }
        });

    }

    /**
     * logBtnStr, markType and logTypeResId are parallel arrays read at the same index i in
     * logTypeBtnVis, so all three must keep the same length and order.
     */
    private String[] logBtnStr = {
            "胎动",
            "恶心",
            "产检",
            "服药",
            "啪啪",
            "记录"
    };

    private int[] markType = {
            MarkActionType.PGY_FETAL_MOVE.getTypeCode(),
            MarkActionType.PGY_NAUSEA.getTypeCode(),
            MarkActionType.PGY_INSPECT.getTypeCode(),
            MarkActionType.PGY_PILL.getTypeCode(),
            MarkActionType.PP.getTypeCode(),
            MarkActionType.NOTE.getTypeCode(),
    };

    private int[] logTypeResId = {
            R.drawable.lb_icon4_50_50,
            R.drawable.lb_icon7_50_50,
            R.drawable.lb_icon8_50_50,
            R.drawable.lb_icon5_50_50,
            R.drawable.lb_icon9_50_50,
            R.drawable.lb_icon6_50_50,
    };

    @Override
    public void initData(){
        // navHeight is used later to lift the bottom-anchored log popup above the navigation bar.
        navHeight = SystemUtil.getNavigationBarHeight(getActivity());//获取虚拟键盘的高度
        TLog.e("navHeight", "navHeight =" + navHeight);
        for(int i = 0; i < choices.length; i++){
            choiceBeanList.add(new ChoiceBean(choices[i], choicesResId[i]));
        }
        mcSureDialog = new McSureDialog(context, R.style.CustomDialog);
        presenter = new PgyPresenter(context, this);
        // This first call does nothing when pgyList is empty, because logTypeBtnVis returns at
        // once; otherwise the buttons are built again below for the stored timeStamp.
        logTypeBtnVis(DateChange.getDate());

        if(CollectsUtil.isNotEmpty(pgyList)){
            logTypeBtnVis(timeStamp);

            PregnancyModel pregnancyModel = pgyList.get(pgyList.size() - 1);

            tvPgyTime.setText(DateChange.timeStamp2Date(pregnancyModel.getStartTime(), "yy.MM.dd"));
            // Counts from one day past now (86400000 ms). For example, an interval of 17 gives
            // weeks 2 and day 3, shown as "2周3天". An interval of 14 shows only "2周", and 0 leaves
            // the text empty.
            int intervals = DateChange.intervals(DateChange.getDate() + 86400000L, pregnancyModel.getStartTime());
            int weeks = intervals / 7;
            int day   = intervals % 7;
            StringBuffer buffer = new StringBuffer();
            if(weeks > 0){
                buffer.append(weeks);
                buffer.append("周");
            }
            if(day > 0){
                buffer.append(day);
                buffer.append("天");
            }
            tvWeeks.setText(buffer.toString());
            // 预产期：怀孕开始后 280 天
            tvExpectedDate.setText(DateChange.timeStamp2Date(pregnancyModel.getStartTime() + 24192000000L, "yy.MM.dd"));
        }
    }

    @Override
    @OnClick({
            R.id.img_bar_back,
            R.id.tv_mc,
            R.id.tv_to_date,
    })
    public void onClick(View v){
        // Without pregnancy records, only the back button responds.
        if(CollectsUtil.isEmpty(pgyList) && v.getId() != R.id.img_bar_back){
            return;
        }
        switch(v.getId()){
            case R.id.img_bar_back:
                // The log popup is closed before the host activity finishes.
                dismissLogPop(false);
                getActivity().finish();
                break;
            case R.id.tv_mc:
                businessChoice();
                break;
            case R.id.tv_to_date:
                // Returns to page 800 and sets the same header state the snap listener sets for
                // that page.
                rlvPgy.scrollToPosition(800);
                lytYear.setVisibility(View.VISIBLE);
                tvToDate.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The flow is: close the log popup, check that a day is selected, then ask presenter.canMark
     * about the latest pregnancy record. When allowed, McMarkStatusDialog opens with this fragment
     * as its listener, so its result comes back through action(...); when refused, the presenter's
     * message is shown as a toast.
     */
    private void showMarkDialog(int actionType){
        dismissLogPop(false);
        if(CollectsUtil.isNotEmpty(pgyList)){
            if(clickDay == 0){
                T.show("请先选中日期");
                return;
            }
            PregnancyModel pregnancyModel = pgyList.get(pgyList.size() - 1);

            MarkBean markBean = presenter.canMark(timeStamp, pregnancyModel, actionType);
            if(markBean.isCanMark()){
                McMarkStatusDialog mcMarkStatusDialog = new McMarkStatusDialog(context, timeStamp, actionType);
                mcMarkStatusDialog.setOnActionListener(this);
                mcMarkStatusDialog.show();
            }else{
                T.show(markBean.getPointMsg());
            }
        }


    }

    /**
     * 日历日期点击事件
     *
     * @param timeStamp 日期时间戳
     * @param clickDay  被点击的日子
     */
    @Override
    public void onClickOnDate(long timeStamp, int clickDay, int coordinateY, int position){
        // logTypeBtnVis receives the new timestamp as a parameter, so it can run before the field
        // is updated. MBApplication.logMap keyed by yyyy-MM-dd decides whether any logs are
        // queried; when the day has no entry, an open popup is closed.
        calendarAdapter.notifyDataSetChanged();
        logTypeBtnVis(timeStamp);//判断功能按钮
        this.coordinateY = coordinateY;
        this.timeStamp = timeStamp;
        this.clickDay = clickDay;
        rewAllMbMonthDateView();
        String time = DateChange.timeStamp2Date(String.valueOf(timeStamp), "yyyy-MM-dd");
        if(MBApplication.logMap.containsKey(time)){
            queryLog(time);
        }else{
            dismissLogPop(true);
        }
    }

    /**
     * The presenter answers asynchronously through showLogsPop.
     */
    public void queryLog(String time){
        presenter.getPregnancyLog(time);
    }

    /**
     * 日历长按点击事件
     *
     * @param timeStamp 日期时间戳
     * @param clickDay  被长按的日子
     */
    @Override
    public void onLongClickOnDate(long timeStamp, int clickDay, int position){
        // Long press only closes the log popup and shows a toast.
        dismissLogPop(true);
        T.show("长按点击");
    }

    @Override
    public void mcIsCon(){
    }

    /**
     * Builds a fresh choice popup on each call. The list is shifted right so its icons line up
     * under a one-fifth-width column.
     */
    @Override
    public void businessChoice(){
        dismissLogPop(false);
        View                   rootView = LayoutInflater.from(context).inflate(R.layout.business_choice_pop, null);
        BaseServicePopup       popup    = new BaseServicePopup(getActivity(), rootView, false, 12);
        RecyclerView           rlvChoice;
        rlvChoice = rootView.findViewById(R.id.rlv_choice);
        rlvChoice.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<ChoiceBean, BaseViewHolder> adapter = new BaseQuickAdapter<ChoiceBean, BaseViewHolder>(R.layout.item_choice_pop, choiceBeanList){
            @Override
            protected void convert(BaseViewHolder helper, ChoiceBean item){
                ImageView img_choice = helper.getView(R.id.img_choice);
                img_choice.setImageResource(item.getImgResId());
                helper.setText(R.id.tv_choice, item.getName());
            }
        };

        rlvChoice.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position){
                if(position == 0){
                    mbBusinessActivity.selBusiness(BusinessType.MENSTRUATION.getType());
                }
                // The popup closes for every choice, including ones that change nothing.
                popup.dismiss();
            }
        });
        int width        = DipUtil.getWidth(getActivity()) / 5;
        // For example, on a 1080 px screen at density 3 the width is 216 and 55dp is 165, which
        // gives a left margin of (216 - 165) / 2 = 25 px.
        int padding_left = (width - DipUtil.dip2px(context, 55)) / 2;
        LinearLayout.LayoutParams params_rlv_choice = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_rlv_choice.setMargins(padding_left, 0, 0, 0);
        rlvChoice.setLayoutParams(params_rlv_choice);
        popup.showAtLocation(rltRoot, Gravity.END | Gravity.BOTTOM, 0, 0);
    }

    /**
     * 刷新日历事件
     *
     * @param logType 判断画啥标识
     * @param isDel   是否删除
     */
    @Override
    public void redDraw(int logType, boolean isDel){
        // The mark is drawn on the currently selected date, which matches the popup's day because
        // the popup is only built for the tapped date.
        McBaseView.updateLog(DateChange.timeStamp2Date(timeStamp, "yyyy-MM-dd"), logType, BusinessType.PREGNANCY.getType(), isDel);
        calendarAdapter.notifyDataSetChanged();
    }

    /**
     * 点击日历显示对应数据
     *
     * @param existLogs 当天的日志记录
     */
    @Override
    public void showLogsPop(List<UserLogBean> existLogs){

        // When a popup is already showing, its adapter gets the new list instead of a new window
        // being built; an empty list closes it.
        if(popup != null && popup.isShowing()){
            if(CollectsUtil.isNotEmpty(existLogs)){
                adapter.setNewData(existLogs);
            }else{
                dismissLogPop(true);
            }
            return;
        }

        if(CollectsUtil.isNotEmpty(existLogs)){
            View                   rootView = LayoutInflater.from(context).inflate(R.layout.pop_daily_layout, null);
            RecyclerView           rlvLog;
            LinearLayout           lyt;
            LinearLayout           lytImg;
            ImageView              img;
            rlvLog = rootView.findViewById(R.id.rlv_log);
            // The list is half of the screen height minus 180dp. For example, 1920 px at density 3
            // gives (1920 - 540) / 2 = 690.
            int height = (DipUtil.getHeight(getActivity()) - DipUtil.dip2px(context, 180)) / 2;
            rlvLog.getLayoutParams().height = height;
            rlvLog.setLayoutManager(new LinearLayoutManager(context));
            lyt = rootView.findViewById(R.id.lyt_log_close);
            lytImg = rootView.findViewById(R.id.lyt_img);
            img = rootView.findViewById(R.id.img_down);
            View    line2             = rootView.findViewById(R.id.line2);
            View    line1             = rootView.findViewById(R.id.line1);
            RelativeLayout.LayoutParams rlvLogParams      = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            adapter = new BaseQuickAdapter<UserLogBean, BaseViewHolder>(R.layout.item_daily_log, existLogs){
                @Override
                protected void convert(BaseViewHolder helper, UserLogBean item){
                    ImageView img_log  = helper.getView(R.id.img_log);
                    ImageView img_del  = helper.getView(R.id.img_del);
                    TextView  tvLog = helper.getView(R.id.tv_log_type);
                    int       type  = item.getLogType();
                    img_del.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_log_content, "");
                    LinearLayout item_ll_log = helper.getView(R.id.item);
                    // Each row is a quarter of the list height minus 15dp, so four rows fill it.
                    // With the example above, (690 - 45) / 4 = 161 after integer division.
                    item_ll_log.getLayoutParams().height = (height - DipUtil.dip2px(context, 15)) / 4;//默认最多显示四个，超出隐藏
                    if(type == MarkActionType.NOTE.getTypeCode()){
                        tvLog.setText(MarkActionType.NOTE.getTypeValue());
                        img_log.setBackgroundResource(R.drawable.hyjl_icon_50_50);

                    }else if(type == MarkActionType.PGY_PILL.getTypeCode()){
                        tvLog.setText(MarkActionType.PGY_PILL.getTypeValue());
                        img_log.setBackgroundResource(R.drawable.hyfy_icon_50_50);


                    }else if(type == MarkActionType.PGY_FETAL_MOVE.getTypeCode()){
                        tvLog.setText(MarkActionType.PGY_FETAL_MOVE.getTypeValue());
                        img_log.setBackgroundResource(R.drawable.hytd_icon_30_30);

                    }else if(type == MarkActionType.PGY_INSPECT.getTypeCode()){
                        tvLog.setText(MarkActionType.PGY_INSPECT.getTypeValue());
                        img_log.setBackgroundResource(R.drawable.hycj_icon_70_70);
                    }else if(type == MarkActionType.PGY_NAUSEA.getTypeCode()){
                        tvLog.setText(MarkActionType.PGY_NAUSEA.getTypeValue());
                        img_log.setBackgroundResource(R.drawable.hyex_icon_50_50);
                    }else if(type == MarkActionType.PGY_START.getTypeCode()){
                        // Start and end entries have their delete button hidden, so only the other
                        // log types can be deleted here.
                        img_del.setVisibility(View.GONE);
                        tvLog.setText(MarkActionType.PGY_START.getTypeValue());
                        img_log.setBackgroundResource(R.drawable.xz_hy_icon_50_50);

                    }else if(type == MarkActionType.PGY_END.getTypeCode()){
                        img_del.setVisibility(View.GONE);
                        tvLog.setText(MarkActionType.PGY_END.getTypeValue());
                        img_log.setBackgroundResource(R.drawable.xz_hy_icon_50_50);

                    }else if(type == MarkActionType.PP.getTypeCode()){
                        tvLog.setText(MarkActionType.PP.getTypeValue());
                        // A content of "0" shows one PP text; any other content, including null,
                        // shows the other.
                        helper.setText(R.id.tv_log_content, "0".equals(item.getLogContent()) ? "未使用避孕套" : "使用避孕套");
                        img_log.setBackgroundResource(R.drawable.pp_icon_50_50);
                    }
                    helper.getView(R.id.img_del).setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v){
                            // The deletion result arrives in delLogSuccess, which redraws the
                            // calendar and removes the row.
                            presenter.delLog(item);
                        }
                    });

                    helper.getView(R.id.lyt_item).setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v){
                            // The position is read at click time rather than bound once, because
                            // rows shift after deletions. Only NOTE rows react: the popup closes
                            // and the note opens for editing with its guid stored.
                            int       position = helper.getAdapterPosition();
                            UserLogBean item     = getData().get(position);
                            if(MarkActionType.NOTE.getTypeCode() == item.getLogType()){
                                popup.dismiss();
                                logUpdateGuid = item.getGuid();
                                showNoteDialog(item.getLogContent());
                            }
                        }
                    });
                }
            };

            // Top offset for the popup when it opens above the dates: the bottom button container
            // height, the header height, 44.5dp and the notch height. Measured heights read as 0
            // until layout has run.
            int       total    = lytLogType.getMeasuredHeight() + lytTop.getMeasuredHeight() + DipUtil.dip2px(context,
                    44.5F) + notch;
            rlvLog.setAdapter(adapter);
            // The popup opens below when the tapped row is near the top. For example, with height
            // 690 and total 400, any coordinateY up to 1090 opens it below, anchored to the bottom
            // and raised by 55.5dp plus navHeight.
            if(coordinateY <= height + total){
                //显示在下方
                rlvLogParams.height = height;
                rlvLogParams.setMargins(0, DipUtil.dip2px(context, 15), 0, 0);
                rlvLog.setLayoutParams(rlvLogParams);
                lytImg.setGravity(Gravity.TOP);
                line2.setVisibility(View.GONE);
                img.setBackgroundResource(R.drawable.ic_sj_down);
                popup = new MarkLogServicePopup(getActivity(), rootView, true, 12, R.style.AnimBottom, height);
                popup.showAtLocation(rltRoot, Gravity.END | Gravity.BOTTOM, 0, DipUtil.dip2px(context, 55.5F) + navHeight);
            }else{
                //显示在上方
                line1.setVisibility(View.GONE);
                // When opening above, the list gives up 17dp to a close bar placed under it, with
                // its arrow pointing up.
                rlvLog.getLayoutParams().height = height - DipUtil.dip2px(context, 17);
                rlvLogParams.height = DipUtil.dip2px(context, 17);
                rlvLogParams.addRule(RelativeLayout.BELOW, R.id.rlv_log);
                img.setBackgroundResource(R.drawable.ic_sj_up);
                lyt.setLayoutParams(rlvLogParams);
                lytImg.setGravity(Gravity.BOTTOM);
                popup = new MarkLogServicePopup(getActivity(), rootView, true, 10, R.style.AnimTop, height);
                popup.showAtLocation(rltRoot, Gravity.START | Gravity.TOP, 0, total);
            }

            // The close bar and the arrow both dismiss the popup.
            lyt.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    dismissLogPop(false);
                }
            });


            img.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    dismissLogPop(false);
                }
            });


        }
    }

    @Override
    public void delLogSuccess(UserLogBean userLogBean){
        // This is the adapter's own list, so removing the bean from it changes the shown rows; the
        // calendar mark is cleared first, and the popup closes once no rows remain.
        List<UserLogBean> userLogBeans = adapter.getData();
        redDraw(userLogBean.getLogType(), true);
        userLogBeans.remove(userLogBean);
        adapter.notifyDataSetChanged();
        if(CollectsUtil.isEmpty(adapter.getData())){
            popup.dismiss();
        }
    }

    @Override
    public List<UserLogBean> filterMcType(List<UserLogBean> existLogs){
        // Modifies the list passed in and returns that same list, with pregnancy start and end
        // entries removed through the iterator so iteration stays valid.
        Iterator<UserLogBean> iterator = existLogs.iterator();
        while(iterator.hasNext()){
            UserLogBean userLogBean = iterator.next();
            if(MarkActionType.PGY_START.getTypeCode() == userLogBean.getLogType() || MarkActionType.PGY_END.getTypeCode() == userLogBean.getLogType()){
                iterator.remove();
            }
        }
        return existLogs;
    }

    @Override
    public void showNoteDialog(){
        // This no-argument version only closes the log popup; the note dialog itself is opened by
        // showNoteDialog(String).
        dismissLogPop(false);
    }

    @Override
    public void logUpdateSuccess(){
    }

    @Override
    public void rewAllMbMonthDateView(){
    }

    @Override
    public void dismissLogPop(boolean isReturn){
        // Both values of isReturn behave the same: the popup is closed only if it exists and is
        // showing.
        if(popup != null && popup.isShowing()){
            popup.dismiss();
        }
    }

    /**
     * 功能按钮的显影
     */
    @Override
    public void logTypeBtnVis(long timeStamp){
        // Returns without touching the buttons when there are no records, so the previous buttons
        // stay.
        if(CollectsUtil.isEmpty(pgyList)){
            return;
        }
        List<LogBtnBean> logBtns = new ArrayList();
        PregnancyModel   pregnancyModel;
        pregnancyModel = pgyList.get(pgyList.size() - 1);

        // Each of the six types is checked against the latest pregnancy record, and only the
        // allowed ones become buttons, in array order. When none are allowed, the button row is
        // emptied.
        for(int i = 0; i < markType.length; i++){
            boolean canMark = presenter.canMark(timeStamp, pregnancyModel, markType[i]).isCanMark();
            if(canMark){
                logBtns.add(new LogBtnBean(logBtnStr[i], logTypeResId[i], markType[i]));
            }

        }
        logBtnAdapter.setNewData(logBtns);
    }

    public void bottomBtnSize(){
        // Same one-fifth width as each log button, so this block lines up with the button row.
        int width = DipUtil.getWidth(getActivity()) / 5;
        rltPgy.getLayoutParams().width = width;
    }

    @Override
    public void action(int actionType, Integer value, String note){
        // The account id is read from the "system" SharedPreferences file under "user.id". The
        // selected date is sent with its time of day as yyyy-MM-dd HH:mm:ss.
        String   currentAccount = new SpUtil(context, "system").getString("user.id");
        presenter.saveCycleLog(currentAccount, DateChange.timeStamp2Date(timeStamp, "yyyy-MM-dd HH:mm:ss"), actionType, value, note);

    }

    @Override
    public void action(int actionType, Integer value, String note, String time){
        String currentAccount = new SpUtil(context, "system").getString("user.id");
        // Here the caller supplies the formatted time, and the selected timeStamp is not used.
        presenter.saveCycleLog(currentAccount, time, actionType, value, note);
    }

    /**
     * 啪啪事件监听
     */
    private void pp(){
        // Only dates up to the current time can take a PP mark; later dates show an out-of-range
        // toast.
        if(timeStamp <= DateChange.getDate()){
            dismissLogPop(false);
            PpMarkDialog ppMarkDialog = new PpMarkDialog(context, timeStamp, MarkActionType.PP.getTypeCode());
            ppMarkDialog.setPpActionListen(this);
            ppMarkDialog.show();
        }else{
            T.show("超出可标记范围");
        }
    }

    /**
     * 用于绑定ButterKnife框架，申明注解
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view made by the parent class, so the bound fields exist before
        // initView uses them.
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * 注销ButterKnife框架
     */
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Unbinding clears the bound views, so callbacks that outlive the view must null-check
        // them, as the snap listener does.
        ButterKnife.unbind(this);
    }

    /**
     * 获取宿主的引用
     *
     * @param activity 宿主
     */
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // The host must be an MbBusinessActivity; any other activity throws ClassCastException
        // here.
        mbBusinessActivity = ((MbBusinessActivity) activity);
    }

    /**
     * 打开记事本弹框
     *
     * @param note 已有的记录内容，新建时为 null
     */
    public void showNoteDialog(String note){
        dismissLogPop(false);
        // A null note opens an empty notebook; its result comes back through action(...) and is
        // saved for the selected timeStamp.
        NoteBookDialog noteBookDialog = new NoteBookDialog(context, note, timeStamp, MarkActionType.NOTE.getTypeCode());
        noteBookDialog.setOnActionListener(this);
        noteBookDialog.show();

    }

}
