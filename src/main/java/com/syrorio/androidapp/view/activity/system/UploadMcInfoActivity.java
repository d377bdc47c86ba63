/*
 * Collects a user's cycle length, period length and, outside edit mode, the start date of the
 * latest period, then hands them to UploadMcInfoPresenter for saving. Two wheels update the cycle
 * and duration fields through listeners, while the date comes from a WheelTime picker. When opened
 * from MineFragment the screen runs in edit mode: it preloads the stored cycle and only updates
 * it, whereas other entries also save a menstruation or pregnancy record chosen by the "status"
 * extra. After a save the presenter calls back into addMenstrualToDB and uploadMcInfoSuccess,
 * which write local records and then either notify the caller or move on to MainActivity.
 */
package com.syrorio.androidapp.view.activity.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.MBApplication;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.modle.HomeEventBusModel;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.presenter.system.UploadMcInfoPresenter;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.util.DateUtil;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.view.fragment.MineFragment;
import com.syrorio.androidapp.view.iview.system.IUploadMcInfoView;
import com.syrorio.androidapp.widget.wheel.NumericWheelAdapter;
import com.syrorio.androidapp.widget.wheel.OnItemSelectedListener;
import com.syrorio.androidapp.widget.wheel.WheelTime;
import com.syrorio.androidapp.widget.wheel.WheelView;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadMcInfoActivity extends RxBaseActivity implements IUploadMcInfoView {

    @Bind(R.id.img_title_bar)
    ImageView imgTitleBar;
    @Bind(R.id.img_bar_back)
    ImageView imgBarBack;
    @Bind(R.id.flt_date)
    LinearLayout fltDate;
    @Bind(R.id.wheel_cycle)
    WheelView wheelCycle;
    @Bind(R.id.wheel_days)
    WheelView wheelDays;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.lyt_mc)
    LinearLayout lytMc;

    private UploadMcInfoPresenter presenter;
    private WheelTime wheelTime;
    /**
     * Kept equal to the cycle wheel's value, which is its index plus 21; 28 matches the wheel's
     * default index 7.
     */
    private int menstrualCycle = 28;//默认
    /**
     * Kept equal to the duration wheel's value, which is its index plus 2; 5 matches the wheel's
     * default index 3.
     */
    private int menstrualDay = 5;//默认
    /**
     * Assigned only in saveMenstrual, so addMenstrualToDB relies on saveMenstrual having run
     * first.
     */
    private String accountId;
    private int status;
    private SpUtil spUtil;
    /**
     * Class name of the caller; it equals MineFragment's name in edit mode.
     */
    private String jumpForm;


    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_register_info;
    }

    @Override
    public void initView() {
        // Read before initDatePicker and the edit-mode check, which both depend on the wheels and
        // on this value.
        jumpForm = getIntent().getStringExtra("jump.form");
        imgTitleBar.setBackgroundResource(R.drawable.top2);
        spUtil = new SpUtil(context, "system");
        // The wheels get their adapters here, before the edit-mode branch below moves them to
        // stored positions.
        initDatePicker();
        if (MineFragment.class.getName().equals(jumpForm)) {
            tvSure.setText("修改");
            lytMc.setVisibility(View.GONE);
            DataContext dc = new DataContext();
            List<MenstruationCycle> list = DbHelp.queryByUserId(MenstruationCycle.class);
            if (CollectsUtil.isNotEmpty(list)) {
                MenstruationCycle cycle = list.get(0);
                this.menstrualCycle = cycle.getCycle();
                this.menstrualDay = cycle.getDurationDay();
                // Turns stored values into wheel indexes by subtracting each adapter's lower
                // bound, e.g. a 30-day cycle gives index 9 and a 6-day period gives index 4.
                wheelCycle.setCurrentItem(menstrualCycle - 21);
                wheelDays.setCurrentItem(menstrualDay - 2);
            }
        }

    }

    @Override
    public void initData() {
        presenter = new UploadMcInfoPresenter(context, this);
        // Falls back to 0 when the extra is absent, and is later saved as the business type.
        status = getIntent().getIntExtra("status", 0);

    }

    @Override
    public String actionBarTitle() {
        return "生理期";
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onKeyBack() {
        finish();
    }

    @Override
    @OnClick({R.id.img_bar_back, R.id.tv_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_bar_back:
                onKeyBack();
                break;
            case R.id.tv_sure:
                long clickTime = DateChange.dateTimeStamp(wheelTime.getTime(), "yyyy-MM-dd");
                // Blocks a start date later than the value DateChange.getDate returns, so no save
                // is sent.
                if (clickTime > DateChange.getDate()) {
                    T.show("最近一次例假期开始时间不能大于当前日期");
                    return;
                }
                saveMenstrual();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initDatePicker() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.date_pick_layout, null);
        fltDate.addView(view);
        // Cycle lengths run from 21 to 35 days and period lengths from 2 to 8, so index 0 stands
        // for each lower bound.
        wheelCycle.setAdapter(new NumericWheelAdapter(21, 35));
        wheelDays.setAdapter(new NumericWheelAdapter(2, 8));
        wheelDays.setCyclic(false);
        wheelCycle.setCyclic(false);
        //默认值（推荐值）
        wheelCycle.setCurrentItem(7);
        wheelDays.setCurrentItem(3);

        wheelTime = new WheelTime(view, "year.month.day");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The selectable dates run from January 1 of last year up to today, so a later year or
        // month cannot be picked.
        wheelTime.setStartYear(year - 1);
        wheelTime.setEndYear(year);
        wheelTime.setEndMonth(month + 1);
        wheelTime.setEndDay(day);
        wheelTime.setStartMonth(1);
        wheelTime.setStartDay(1);
        // Calendar.MONTH is zero-based, which is why the end month above adds 1.
        wheelTime.setPicker(year, month, day);
        wheelTime.setCyclic(false);

        wheelCycle.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Converts the wheel index back to days, e.g. index 7 gives 28.
                menstrualCycle = index + 21;
            }
        });
        wheelDays.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                menstrualDay = index + 2;
            }
        });
    }

    @Override
    public void saveMenstrual() {
        accountId = new SpUtil(context, "system").getString("user.id");
        long clickTime = DateChange.dateTimeStamp(wheelTime.getTime(), "yyyy-MM-dd");
        Long currentTim = DateChange.getDate();
        // Whole days between the chosen start and now, counting the start day; a start two days
        // back gives 2 + 1 = 3, and integer division drops any part day.
        Long passedDays = (currentTim - clickTime) / (1000 * 60 * 60 * 24) + 1;//这里的默认当天也算
        boolean isUpLoad = false;
        // The flag is set only once more days have passed than the period lasts, e.g. 11 days
        // against a 5-day period sets it, 3 days against 5 does not.
        if (passedDays > menstrualDay) {
            isUpLoad = true;
        }
        if (MineFragment.class.getName().equals(jumpForm)) {
            presenter.updateCycle(accountId, menstrualCycle, menstrualDay);
        }else if ((BusinessType.MENSTRUATION.getType() == getIntent().getIntExtra("status", -1))) {//生理期开始时间
            presenter.saveMenstrual(accountId, menstrualCycle, menstrualDay, status, wheelTime.getTime(), isUpLoad);
        } else {
            presenter.savePgy(accountId, menstrualCycle, menstrualDay, status, wheelTime.getTime(), isUpLoad);
        }
    }

    @Override
    public void uploadMcInfoSuccess() {
        SpUtil sp = new SpUtil(context, "system");
        if (MineFragment.class.getName().equals(jumpForm)) {
            // Edit mode hands the new cycle back to waiting screens through this flag and the
            // event below, then closes instead of starting MainActivity.
            sp.save("update.cycle", true);
            MenstruationCycle cycle = new MenstruationCycle();
            cycle.setCycle(menstrualCycle);
            cycle.setDurationDay(menstrualDay);
            EventBus.getDefault().post(new HomeEventBusModel(null, cycle));
            finish();
        } else {
            sp.save("business.type", status);
            // The theme is rebuilt after the new business type is stored and before MainActivity
            // opens.
            MBApplication.initTheme();
            InterfaceJumpUtil.slideActivity(this, MainActivity.class, null, true);
        }
    }

    @Override
    public void addMenstrualToDB(String endTime, String guid, String pgyGuid) {
        DataContext dc = new DataContext();
        MenstruationCycle mc = new MenstruationCycle();
        mc.setDurationDay(menstrualDay);
        mc.setCycle(menstrualCycle);
        mc.setUserId(accountId);
        mc.setCreatTime(DateUtil.getCurrentTime("yyyy-MM-dd"));
        // The cycle record is written on every path, edit mode included.
        dc.addOrUpdate(mc, MenstruationCycle.class);
        if (!MineFragment.class.getName().equals(jumpForm)) {
            if (BusinessType.PREGNANCY.getType() == status) {
                PregnancyModel pgy = new PregnancyModel();
                pgy.setUserId(accountId);
                pgy.setGuid(guid);
                // The id joins account, guid and type, so saving again with the same guid replaces
                // the same pregnancy row through addOrUpdate.
                String id = accountId + guid + BusinessType.PREGNANCY.getType();
                pgy.setId(id);
                pgy.setStartTime(DateChange.dateTimeStamp(wheelTime.getTime(),"yyyy-MM-dd"));
                pgy.setUpdateTime(DateChange.dateTimeStamp(DateUtil.getCurrentTime("yyyy-MM-dd"),"yyyy-MM-dd"));
                dc.addOrUpdate(pgy, PregnancyModel.class);
            } else {
                MenstruationModel mtm = new MenstruationModel();
                mtm.setBeginTime(DateChange.dateTimeStamp(wheelTime.getTime(), "yyyy-MM-dd"));
                // An empty end time leaves the end unset, for example while the period may still
                // be running.
                if (TextUtils.isNotEmpty(endTime)) {
                    mtm.setEndTime(DateChange.dateTimeStamp(endTime, "yyyy-MM-dd"));
                }
                mtm.setCycle(menstrualCycle);
                mtm.setDurationDay(menstrualDay);
                mtm.setUserId(accountId);
                mtm.setCon(true);
                // Same id scheme as the pregnancy row but with the menstruation type, so the two
                // kinds of rows get different ids.
                mtm.setId(accountId + guid + BusinessType.MENSTRUATION.getType());
                mtm.setGuid(guid);
                mtm.setDate(DateChange.dateTimeStamp(DateUtil.getCurrentTime("yyyy-MM-dd"),"yyyy-MM-dd"));
                dc.addOrUpdate(mtm, MenstruationModel.class);
            }
        }
        // Local writes finish before the success handling, which may close this screen or start
        // MainActivity.
        uploadMcInfoSuccess();
    }

}
