/*
 * Declares the asynchronous operations for menstrual-cycle and pregnancy logs: changing the
 * status, saving cycle settings, and creating, reading, updating and deleting day logs and whole
 * records. Every method returns nothing and reports through the supplied Rsp callback, with
 * onSuccess carrying the typed result and onFailure a message.
 */
package com.syrorio.androidapp.domain.apiservice.service.mc;

import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.CycleLogBean;
import com.syrorio.androidapp.domain.bean.ExistCycleBean;
import com.syrorio.androidapp.domain.bean.PhyPeriodBaseInfoBean;
import com.syrorio.androidapp.domain.bean.PhyPeriodRecordBean;
import com.syrorio.androidapp.domain.bean.PregnancyLogBean;
import com.syrorio.androidapp.domain.bean.SignBean;

import java.util.List;

public interface IMcService {
    public void ChangePhyStatus(String accountGuid, int Status, Rsp<BaseBean> rsp);//变更生理周期状态
    /**
     * recordID is only sent by McService when type is the period-end mark code; for other types it
     * is ignored.
     */
    public void saveCycleLog(String accountGuid, String logTime, int type, Integer value, String note, String recordID, Rsp<SignBean> rsp);//保存经期记录
    public void saveMenstrual(String accountGuid, int MenstrualCycle, int MenstrualDay, Rsp<BaseBean> rsp);//保存月经信息
    public void getMenstrual(Rsp<PhyPeriodBaseInfoBean> rsp);//获取月经信息
    public void getAllRecord(Rsp<List<PhyPeriodRecordBean>> rsp);//获取经期所有记录
    /**
     * Unlike saveCycleLog, logTime is sent as given, and logGuid picks the existing log to change.
     */
    public void updateCycleLog(String accountGuid, String logTime, int type, Integer value, String note, String logGuid, String recordID, Rsp<SignBean> rsp);    public void getPgyAllRecord(Rsp<List<PhyPeriodRecordBean>> rsp);//获取经期所有记录
    public void getAllByCycleGuidAndTime(String currentData, Rsp<CycleLogBean> rsp);//获取经期记录
    public void getAllByPregnancyGuidAndTime(String currentData, Rsp<PregnancyLogBean> rsp);//获取孕期记录
    public void getExistByCycleGuid(String PhyGuid, Rsp<List<ExistCycleBean>> rsp);//获取存在生理记录
    public void getExistByPregnancyGuid(String PhyGuid, Rsp<List<ExistCycleBean>> rsp);//获取存在孕期记录
    public void savePregnancyLog(String accountGuid, String logTime, int type, Integer value, String note, String recordID, Rsp<SignBean> rsp);
    /**
     * Yields the whole response envelope rather than its data, so callers read the String payload
     * themselves.
     */
    public void updatePregnancyLog(String accountGuid, String logTime, int type, int Value, String note, Rsp<BaseBean<String>> rsp);
    public void delPregnancyLog(String logGuid, Rsp<BaseBean> rsp);//删除生理信息
    public void delCycleLog(String logGuid, Rsp<BaseBean> rsp);//删除生理信息  和周期
    public void delCycleRecord(String reordID, Rsp<BaseBean> rsp);//删除周期整个记录
}
