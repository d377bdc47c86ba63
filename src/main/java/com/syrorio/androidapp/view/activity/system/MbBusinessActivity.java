/*
 * Hosts a calendar screen that fills the flt_mb container with either the pregnancy fragment or
 * the menstruation fragment, chosen by the integer stored under "business.type" in the "system"
 * preferences. selBusiness checks the latest menstruation record, then opens a HolidayEndDialog
 * whose confirmation asks MbBusinessPresenter to change the status. The presenter answers through
 * changePhyStatusSuccess, which saves the new type, updates or creates a PregnancyModel, swaps the
 * fragment and posts a HomeEventBusModel.
 */
package com.syrorio.androidapp.view.activity.system;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bravolor.tool.util.TLog;
import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.MBApplication;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.mbenum.EventBusRefreshTypeEm;
import com.syrorio.androidapp.modle.BusinessModel;
import com.syrorio.androidapp.modle.HomeEventBusModel;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.presenter.system.MbBusinessPresenter;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.view.fragment.McToViewFragmentNew;
import com.syrorio.androidapp.view.fragment.PgyToViewFragmentNew;
import com.syrorio.androidapp.view.iview.system.IMbBuinessView;
import com.syrorio.androidapp.widget.McBaseView;
import com.syrorio.androidapp.widget.popup.HolidayEndDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MbBusinessActivity extends RxBaseActivity implements IMbBuinessView {
    @Bind(R.id.flt_mb)
    FrameLayout fltMb;
    private MbBusinessPresenter presenter;
    /**
     * Latest menstruation record found by selBusiness. It keeps its old value when a later query
     * returns nothing, and the dialog callback reads it.
     */
    private MenstruationModel menstruationModel;
    /**
     * First cycle row for the user, set in initView. It stays null when there are none, and it is
     * passed to DbHelp.getMMList when switching back to menstruation.
     */
    private MenstruationCycle cycle;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mb_business;
    }

    @Override
    public void initView() {
        TLog.e("标记日志",""+ JsonUtil.toJson(MBApplication.logMap));
        List<MenstruationCycle> cycles=DbHelp.queryByUserId(MenstruationCycle.class);
        if (CollectsUtil.isNotEmpty(cycles)){
            cycle=cycles.get(0);
        }
        // JSON handed to whichever fragment is shown. Either extra is null when the launching
        // Intent did not set it.
        String mcJson=getIntent().getStringExtra("mc.record.data");
        String pgyJson=getIntent().getStringExtra("pgy.record.data");
        // Only the pregnancy type code selects the pregnancy fragment. Any other stored value,
        // including whatever getInt returns for a key never saved, falls through to the
        // menstruation fragment.
        int businessType=new SpUtil(context,"system").getInt("business.type");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        McBaseView.getLogRecord(context, businessType);
            //初始化生育期
            if (BusinessType.PREGNANCY.getType() == businessType) {
                ft.replace(R.id.flt_mb, PgyToViewFragmentNew.newInstance(pgyJson));
            } else {//默认生理期
                ft.replace(R.id.flt_mb, McToViewFragmentNew.newInstance(mcJson));
            }
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // replacement can then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        presenter=new MbBusinessPresenter(context,this);
    }

    @Override
    public String actionBarTitle() {
        return "日历";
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
    public void onClick(View v) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void selBusiness(int businessType) {
        List<MenstruationModel> menstruationModels=DbHelp.queryByUserId(MenstruationModel.class);
        if (CollectsUtil.isNotEmpty(menstruationModels)){
            // Takes the last row the query returns as the latest record.
            menstruationModel=menstruationModels.get(menstruationModels.size()-1);
        }
        // Switching is refused until that record has a non-zero end time, so the dialog built
        // below always sees a non-null menstruationModel.
        if (menstruationModel==null ||menstruationModel.getEndTime()==0){
            T.show("请先标记例假结束时间");
            return;
        }
        HolidayEndDialog dialog=new HolidayEndDialog(context, businessType, new HolidayEndDialog.OnSureListener() {
            @Override
            public void sure(int businessType,String time) {
                // Here businessType is the dialog's value, which shadows the method parameter.
                // Returning to menstruation sends the date picked in the dialog. Entering
                // pregnancy ignores that date and sends the latest period's begin time formatted
                // as yyyy-MM-dd.
                if (businessType==BusinessType.MENSTRUATION.getType()){
                    presenter.changePhyStatus(businessType,time);
                }else {
                    if (menstruationModel!=null){
                        presenter.changePhyStatus(businessType, DateChange.timeStamp2Date(menstruationModel.getBeginTime(),"yyyy-MM-dd"));
                    }else {
                        T.show("请先确认例假起始日期");
                    }
                }
            }
        });
        // Uses the same type test as the callback: the menstruation target asks for the pregnancy
        // end date, and the other asks the user to confirm the last period start, shown in the
        // yyyy年MM月dd日 pattern.
        if (businessType==BusinessType.MENSTRUATION.getType()){
            dialog.setTitle("请确认终止妊娠的日期");
            dialog.setPoint("确认怀孕终止后，将进入例假生理期功能模式。再次来例假需要您自行标记。");
        }else {
            dialog.setTitle("请确认怀孕日期");
            dialog.setPoint("一般来说，最后一次来例假的起始日期，就是怀孕的日期，您最后一次例假的起始日期是 "+ DateChange.timeStamp2Date(menstruationModel.getBeginTime(),"yyyy年MM月dd日") +"。确认进入孕育功能模式。如果该日期不是最后一次例假日期，请您将例假记录补充完整再进行切换");
        }
        dialog.show();
    }

    @Override
    public void changePhyStatusSuccess(int businessType,long date,int logType,String guid) {
        DataContext dc=new DataContext();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        SpUtil spUtil=new SpUtil(context,"system");
        // The type is saved first so that initView on a later launch opens the matching fragment.
        spUtil.save("business.type", businessType);
        String userId=spUtil.getString("user.id");
        McBaseView.getLogRecord(context, businessType);
        List<PregnancyModel> pregnancyModelList = DbHelp.queryByUserId(PregnancyModel.class);
        if (businessType == BusinessType.MENSTRUATION.getType()) {
            // Closes the most recent pregnancy row by setting its end time to the confirmed date,
            // then rebuilds the menstruation view from DbHelp.getMMList for the stored cycle.
            PregnancyModel pregnancyModel=pregnancyModelList.get(pregnancyModelList.size()-1);
            pregnancyModel.setEndTime(date);
            dc.addOrUpdate(pregnancyModel,PregnancyModel.class);
            ft.replace(R.id.flt_mb,McToViewFragmentNew.newInstance(JsonUtil.toJson(DbHelp.getMMList(context,cycle))));
        } else {
            PregnancyModel pgyModel=new PregnancyModel();
            pgyModel.setStartTime(date);
            pgyModel.setUserId(userId);
            // The id joins user id, guid and pregnancy type code as strings. User "u1" with guid
            // "g9" gives "u1g9" followed by the type code.
            pgyModel.setId(userId+ guid +BusinessType.PREGNANCY.getType());
            pgyModel.setGuid(guid);
            dc.addOrUpdate(pgyModel,PregnancyModel.class);
            // The list is queried after addOrUpdate returns, so the JSON the fragment receives
            // reflects the save.
            ft.replace(R.id.flt_mb,PgyToViewFragmentNew.newInstance(JsonUtil.toJson(DbHelp.queryByUserId(PregnancyModel.class))));
        }
        ft.commitAllowingStateLoss();
        BusinessModel businessModel = new BusinessModel(businessType);
        HomeEventBusModel homeEventBusModel = new HomeEventBusModel(businessModel,null);
        // EventBus subscribers can tell from this refresh type that the business type changed.
        homeEventBusModel.setRefreshType(EventBusRefreshTypeEm.RF_BUSINRSS_TYPE.getTypeCode());
        EventBus.getDefault().post(homeEventBusModel);
    }
}
