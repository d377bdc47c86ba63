/*
 * Implements IMcService by building a request parameter object for each call, sending it through
 * ApiService's Mc or UserLog endpoints, and turning the response envelope into a call on the
 * caller's Rsp. Each request is subscribed on the io scheduler and delivered on the Android main
 * thread, so Rsp callbacks may touch the UI. A reply with err equal to 0 goes to onSuccess, any
 * other err to onFailure with the server message, and transport errors reach onFailure through
 * _onError. Where no account id is passed in, it is read from the "system" preferences under
 * "user.id", so that value must already be stored before those calls.
 */
package com.syrorio.androidapp.domain.apiservice.service.mc;

import android.content.Context;

import com.bravolor.tool.util.TLog;
import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.MarkActionType;
import com.syrorio.androidapp.domain.apiservice.ApiService;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.param.McParam;
import com.syrorio.androidapp.domain.apiservice.param.SaveCycleLogParam;
import com.syrorio.androidapp.domain.apiservice.param.SaveMenstrualParam;
import com.syrorio.androidapp.domain.apiservice.param.SavePregnancyLogParam;
import com.syrorio.androidapp.domain.apiservice.rx.RxSubscribe;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.CycleLogBean;
import com.syrorio.androidapp.domain.bean.ExistCycleBean;
import com.syrorio.androidapp.domain.bean.PhyPeriodBaseInfoBean;
import com.syrorio.androidapp.domain.bean.PhyPeriodRecordBean;
import com.syrorio.androidapp.domain.bean.PregnancyLogBean;
import com.syrorio.androidapp.domain.bean.SignBean;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.util.SoundUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class McService implements IMcService {

    /**
     * Opened on the "system" preferences file; getAllRecord and getPgyAllRecord read the account
     * id from it, while other methods open their own SpUtil on the same file and key, so both
     * paths see the same stored value.
     */
    private final SpUtil spUtil;
    /**
     * Handed to every RxSubscribe and used to play the save sound; it is held for the life of this
     * service.
     */
    private Context context;

    public McService(Context context) {
        this.context = context;
        this.spUtil = new SpUtil(context, "system");
    }

    /**
     * Sends the account id with the new status code; on success the whole envelope, not just its
     * data, is passed on.
     */
    @Override
    public void ChangePhyStatus(String accountGuid, int Status, final Rsp<BaseBean> rsp) {
        McParam param = new McParam(accountGuid);
        param.setStatus(Status);
        // observeOn comes before subscribeOn here, but in RxJava subscribeOn moves the request to
        // the io scheduler wherever it sits in the chain, and results still arrive on the main
        // thread.
        ApiService.getMcApi().changePhyStatus(param).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new RxSubscribe<BaseBean>(context) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                // err 0 is the success code; for any non-zero value the text comes from getErrMsg.
                if (baseBean.err == 0) {
                    rsp.onSuccess(baseBean);
                } else {
                    rsp.onFailure(baseBean.getErrMsg());
                }
            }


            @Override
            protected void _onError(String message) {
                // Network and parse failures arrive here as a message, so the caller gets them
                // through the same onFailure path as server-reported errors.
                rsp.onFailure(message);
            }
        });
    }


    /**
     * Saves one cycle-day mark of the given type and value. It fills in the time first, plays a
     * short sound on success and hands the returned SignBean to the caller.
     */
    @Override
    public void saveCycleLog(String accountGuid, String logTime, int type, Integer value, String note, String recordID, final Rsp<SignBean> rsp) {
        //兼容老日历数据误差范围至天。需要补齐时、分、秒
        if (TextUtils.isNotEmpty(logTime) && logTime.length() < 16) {
            // A value under 16 characters has no hours and minutes. For example, a ten-character
            // yyyy-MM-dd string is parsed to a timestamp with the day pattern and formatted again
            // with the full pattern, so the server gets a complete date-time. Values of 16 or more
            // characters, and empty or null ones, pass unchanged.
            logTime = DateChange.timeStamp2Date(DateChange.dateTimeStamp(logTime, "yyyy-MM-dd"), "yyyy-MM-dd HH:mm:ss");
        }
        // The constructor takes the four core values; the note and record id are extras set
        // afterwards.
        SaveCycleLogParam param = new SaveCycleLogParam(accountGuid, logTime, type, value);
        param.setNote(note);
        // Only a period-end mark is linked to an existing record; for other types the record id
        // stays unset even if the caller supplies one.
        if (type == MarkActionType.MC_END.getTypeCode()) {
            param.setRecordID(recordID);
        }

        // Goes through the Mc endpoints, while the update, pregnancy and delete calls go through
        // the UserLog endpoints.
        ApiService.getMcApi().saveCycleLog(param).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new RxSubscribe<BaseBean<SignBean>>(context) {
            @Override
            protected void _onNext(BaseBean<SignBean> baseBean) {
                // Logs each reply, successful or not, before err is checked.
                TLog.e("saveCycleLog", "saveCycleLog");
                if (baseBean.err == 0) {
                    //播放声音
                    SoundUtils.playSound(R.raw.subtle, McService.this.context);
                    // The sound plays before onSuccess is called, and only the data part of the
                    // envelope is passed on.
                    rsp.onSuccess(baseBean.getData());
                } else {
                    rsp.onFailure(baseBean.getErrMsg());
                }
            }


            @Override
            protected void _onError(String message) {
                rsp.onFailure(message);
            }
        });
    }

    /**
     * Edits an existing cycle log identified by logGuid. Unlike saveCycleLog, it does not fill in
     * the time and always sends recordID, whatever the type.
     */
    @Override
    public void updateCycleLog(String accountGuid, String logTime, int type, Integer value, String note, String logGuid, String recordID, final Rsp<SignBean> rsp) {

        SaveCycleLogParam param = new SaveCycleLogParam(accountGuid, logTime, type, value);
        param.setNote(note);
        param.setID(logGuid);
        param.setRecordID(recordID);
        ApiService.getUserLogApi().updateCycleLog(param).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new RxSubscribe<BaseBean<SignBean>>(context) {
            @Override
            protected void _onNext(BaseBean<SignBean> baseBean) {
                if (baseBean.err == 0) {
                    //播放声音
                    SoundUtils.playSound(R.raw.subtle, McService.this.context);
                    // Same success handling as saveCycleLog: first the sound, then the SignBean
                    // payload.
                    rsp.onSuccess(baseBean.getData());
                } else {
                    rsp.onFailure(baseBean.getErrMsg());
                }
            }


            @Override
            protected void _onError(String message) {
                rsp.onFailure(message);
            }
        });
    }


    /**
     * Reuses the cycle-log parameter type for a pregnancy update, with the int value boxed into
     * its Integer slot. No log id or record id is set, so the request carries only the account,
     * time, type, value and note.
     */
    @Override
    public void updatePregnancyLog(String accountGuid, String logTime, int type, int value, String note, final Rsp<BaseBean<String>> rsp) {

        SaveCycleLogParam param = new SaveCycleLogParam(accountGuid, logTime, type, value);
        param.setNote(note);
        ApiService.getUserLogApi().updatePregnancyLog(param).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new RxSubscribe<BaseBean<String>>(context) {
            @Override
            protected void _onNext(BaseBean<String> baseBean) {
                if (baseBean.err == 0) {
                    // Passes the full envelope so the caller can read its String data.
                    rsp.onSuccess(baseBean);
                } else {
                    rsp.onFailure(baseBean.getErrMsg());
                }
            }


            @Override
            protected void _onError(String message) {
                rsp.onFailure(message);
            }
        });
    }

    /**
     * Deletes a whole cycle record by its id rather than a single day log.
     */
    @Override
    public void delCycleRecord(String recordID, final Rsp<BaseBean> rsp) {
        // The parameter is built with a null account id; only the record id set below says what to
        // delete.
        McParam param = new McParam(null);
        param.setId(recordID);
        ApiService.getUserLogApi().delCycleRecord(param).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new RxSubscribe<BaseBean>(context) {
            @Override
            protected void _onNext(BaseBean oldBean) {

                if (oldBean.err == 0) {
                    rsp.onSuccess(oldBean);
                } else {
                    rsp.onFailure(oldBean.getErrMsg());
                }
            }


            @Override
            protected void _onError(String message) {
                rsp.onFailure(message);
            }
        });
    }

    /**
     * Stores the user's usual cycle length and period length for the given account.
     */
    @Override
    public void saveMenstrual(String accountGuid, int MenstrualCycle, int MenstrualDay, final Rsp<BaseBean> rsp) {
        SaveMenstrualParam param = new SaveMenstrualParam();
        // The account guid goes into the session id field of this parameter type.
        param.setSessionID(accountGuid);
        param.setCycle(MenstrualCycle);
        param.setDay(MenstrualDay);
        ApiService.getMcApi().saveMenstrual(param).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new RxSubscribe<BaseBean>(context) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                if (baseBean.err == 0) {
                    rsp.onSuccess(baseBean);
                } else {
                    rsp.onFailure(baseBean.getErrMsg());
                }
            }


            @Override
            protected void _onError(String message) {
                rsp.onFailure(message);
            }
        });
    }

    /**
     * Loads the saved cycle settings for the stored account id.
     */
    @Override
    public void getMenstrual(final Rsp<PhyPeriodBaseInfoBean> rsp) {

        // A fresh SpUtil on the same file yields the same value as the shared field would.
        SpUtil spUtil = new SpUtil(context, "system");
        String accountId = spUtil.getString("user.id");
        McParam mcParam = new McParam(accountId);
        ApiService.getMcApi().getMenstrual(mcParam).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new RxSubscribe<BaseBean<PhyPeriodBaseInfoBean>>(context) {
            @Override
            protected void _onNext(BaseBean<PhyPeriodBaseInfoBean> bean) {
                // A success code with no data is still treated as a failure, so onSuccess never
                // receives null here.
                if (bean.err == 0 && bean.getData() != null) {
                    rsp.onSuccess(bean.getData());
                } else {
                    rsp.onFailure(bean.getErrMsg());
                }

            }

            @Override
            protected void _onError(String message) {
                rsp.onFailure(message);

            }


            // The read calls override showDialog to return false, while the save, update and
            // delete calls keep RxSubscribe's default.
            @Override
            protected boolean showDialog() {
                return false;
            }
        });
    }

    /**
     * Fetches every cycle record for the account read from the spUtil field. The list goes to
     * onSuccess as returned, with no emptiness check.
     */
    @Override
    public void getAllRecord(final Rsp<List<PhyPeriodRecordBean>> rsp) {
        McParam param = new McParam(spUtil.getString("user.id"));
        ApiService.getMcApi().getAllRecord(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<BaseBean<List<PhyPeriodRecordBean>>>(context) {
                    @Override
                    protected void _onNext(BaseBean<List<PhyPeriodRecordBean>> listBaseBean) {
                        if (listBaseBean.err == 0) {
                            rsp.onSuccess(listBaseBean.getData());
                        } else {
                            rsp.onFailure(listBaseBean.getErrMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        rsp.onFailure(message);
                    }

                    @Override
                    protected boolean showDialog() {
                        return false;
                    }
                });
    }
    /**
     * Works like getAllRecord but on the pregnancy record endpoint, with the same record bean
     * type.
     */
    @Override
    public void getPgyAllRecord(final Rsp<List<PhyPeriodRecordBean>> rsp) {
        McParam param = new McParam(spUtil.getString("user.id"));
        ApiService.getMcApi().getPgyAllRecord(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<BaseBean<List<PhyPeriodRecordBean>>>(context) {
                    @Override
                    protected void _onNext(BaseBean<List<PhyPeriodRecordBean>> listBaseBean) {
                        if (listBaseBean.err == 0) {
                            rsp.onSuccess(listBaseBean.getData());
                        } else {
                            rsp.onFailure(listBaseBean.getErrMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        rsp.onFailure(message);
                    }

                    @Override
                    protected boolean showDialog() {
                        return false;
                    }
                });
    }

    /**
     * Fetches the cycle logs for the given date and yields only the first entry.
     */
    @Override
    public void getAllByCycleGuidAndTime(String currentData, final Rsp<CycleLogBean> rsp) {

        SpUtil spUtil = new SpUtil(context, "system");
        String accountId = spUtil.getString("user.id");
        McParam param = new McParam(accountId);
        // currentData is sent as the date filter, in whatever format the caller supplies.
        param.setDate(currentData);

        ApiService.getUserLogApi().getAllByCycleGuidAndTime(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<BaseBean<List<CycleLogBean>>>(context) {
                    @Override
                    protected void _onNext(BaseBean<List<CycleLogBean>> listBaseBean) {

                        // The server answers with a list. A list that CollectsUtil.isNotEmpty
                        // rejects counts as a failure even when err is 0, and the message then
                        // comes from getErrMsg of that reply. When the list has several entries,
                        // the later ones are dropped.
                        if (listBaseBean.err == 0 && CollectsUtil.isNotEmpty(listBaseBean.getData())) {
                            rsp.onSuccess(listBaseBean.getData().get(0));
                        } else {
                            rsp.onFailure(listBaseBean.getErrMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        rsp.onFailure(message);
                    }

                    @Override
                    protected boolean showDialog() {
                        return false;
                    }
                });
    }

    /**
     * Pregnancy counterpart of getAllByCycleGuidAndTime, with the same first-entry rule.
     */
    @Override
    public void getAllByPregnancyGuidAndTime(String currentData, final Rsp<PregnancyLogBean> rsp) {
        // The account id again comes from the "system" preferences rather than from a parameter.
        SpUtil spUtil = new SpUtil(context, "system");
        String accountId = spUtil.getString("user.id");
        McParam param = new McParam(accountId);
        param.setDate(currentData);

        ApiService.getUserLogApi().getAllByPregnancyGuidAndTime(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<BaseBean<List<PregnancyLogBean>>>(context) {
                    @Override
                    protected void _onNext(BaseBean<List<PregnancyLogBean>> listBaseBean) {

                        // An empty list goes to onFailure, so onSuccess always receives one
                        // PregnancyLogBean.
                        if (listBaseBean.err == 0 && CollectsUtil.isNotEmpty(listBaseBean.getData())) {
                            rsp.onSuccess(listBaseBean.getData().get(0));
                        } else {
                            rsp.onFailure(listBaseBean.getErrMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        rsp.onFailure(message);
                    }

                    @Override
                    protected boolean showDialog() {
                        return false;
                    }
                });
    }

    /**
     * Lists the existing cycle entries for the stored account; the request carries only that
     * account id.
     */
    @Override
    public void getExistByCycleGuid(String PhyGuid, final Rsp<List<ExistCycleBean>> rsp) {

        SpUtil spUtil = new SpUtil(context, "system");
        String accountId = spUtil.getString("user.id");
        McParam param = new McParam(accountId);

        ApiService.getUserLogApi().getExistByCycleGuid(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<BaseBean<List<ExistCycleBean>>>(context) {
                    @Override
                    protected void _onNext(BaseBean<List<ExistCycleBean>> listBaseBean) {

                        // The list is passed on as returned, with no emptiness check, unlike the
                        // date lookups above.
                        if (listBaseBean.err == 0) {
                            rsp.onSuccess(listBaseBean.getData());
                        } else {
                            rsp.onFailure(listBaseBean.getErrMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        rsp.onFailure(message);
                    }

                    @Override
                    protected boolean showDialog() {
                        return false;
                    }
                });
    }

    /**
     * Pregnancy counterpart of getExistByCycleGuid; the account id it sends is also written to the
     * log.
     */
    @Override
    public void getExistByPregnancyGuid(String PhyGuid, final Rsp<List<ExistCycleBean>> rsp) {

        SpUtil spUtil = new SpUtil(context, "system");
        String accountId = spUtil.getString("user.id");
        TLog.e("getExistByPregnancyGuid", "getExistByPregnancyGuid" + accountId);
        McParam param = new McParam(accountId);

        ApiService.getUserLogApi().getExistByPregnancyGuid(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<BaseBean<List<ExistCycleBean>>>(context) {
                    @Override
                    protected void _onNext(BaseBean<List<ExistCycleBean>> listBaseBean) {

                        if (listBaseBean.err == 0) {
                            rsp.onSuccess(listBaseBean.getData());
                        } else {
                            rsp.onFailure(listBaseBean.getErrMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        rsp.onFailure(message);
                    }

                    @Override
                    protected boolean showDialog() {
                        return false;
                    }
                });
    }

    /**
     * Deletes one pregnancy log by logGuid under the stored account.
     */
    @Override
    public void delPregnancyLog(String logGuid, final Rsp<BaseBean> rsp) {

        SpUtil spUtil = new SpUtil(context, "system");
        String accountId = spUtil.getString("user.id");
        McParam param = new McParam(accountId);
        param.setId(logGuid);
        // Status is set to null explicitly, so the request carries no status value alongside the
        // id.
        param.setStatus(null);
        ApiService.getUserLogApi().delPregnancyLog(param).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new RxSubscribe<BaseBean>(context) {
            @Override
            protected void _onNext(BaseBean oldBean) {

                if (oldBean.err == 0) {
                    rsp.onSuccess(oldBean);
                } else {
                    rsp.onFailure(oldBean.getErrMsg());
                }
            }


            @Override
            protected void _onError(String message) {
                rsp.onFailure(message);
            }
        });
    }

    /**
     * Deletes one cycle-day log by logGuid under the stored account, sending the same parameter
     * shape as delPregnancyLog.
     */
    @Override
    public void delCycleLog(String logGuid, final Rsp<BaseBean> rsp) {

        SpUtil spUtil = new SpUtil(context, "system");
        String accountId = spUtil.getString("user.id");
        McParam param = new McParam(accountId);
        param.setStatus(null);
        param.setId(logGuid);
        ApiService.getUserLogApi().delCycleLog(param).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new RxSubscribe<BaseBean>(context) {
            @Override
            protected void _onNext(BaseBean oldBean) {

                if (oldBean.err == 0) {
                    rsp.onSuccess(oldBean);
                } else {
                    rsp.onFailure(oldBean.getErrMsg());
                }
            }


            @Override
            protected void _onError(String message) {
                rsp.onFailure(message);
            }
        });
    }

    /**
     * Saves a pregnancy-day mark. Unlike saveCycleLog, the time is sent as given and recordID is
     * attached for every type.
     */
    @Override
    public void savePregnancyLog(String accountGuid, String logTime, int type, Integer value, String note, String recordID, final Rsp<SignBean> rsp) {

        SavePregnancyLogParam param = new SavePregnancyLogParam(accountGuid, logTime, type, value);
        param.setNote(note);
        param.setRecordID(recordID);

        ApiService.getUserLogApi().savePregnancyLog(param).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new RxSubscribe<BaseBean<SignBean>>(context) {
            @Override
            protected void _onNext(BaseBean<SignBean> oldBean) {

                if (oldBean.err == 0) {
                    //播放声音
                    SoundUtils.playSound(R.raw.subtle, McService.this.context);
                    // On success this plays the same sound as the cycle saves, then passes on the
                    // SignBean payload.
                    rsp.onSuccess(oldBean.getData());
                } else {
                    rsp.onFailure(oldBean.getErrMsg());
                }
            }


            @Override
            protected void _onError(String message) {
                rsp.onFailure(message);
            }
        });
    }

}
