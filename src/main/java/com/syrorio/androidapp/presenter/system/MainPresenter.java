/*
 * Presenter for the home screen. Construction at once requests page 1 of news as a refresh and
 * checks the stored business type against the server's user info. requestInitData starts a
 * strictly sequential chain in which each step runs from the previous step's success callback.
 * First the menstrual marks and then the pregnancy marks replace their local DbExistCycleBean
 * rows. Next come the period base info, the menstrual records and the pregnancy records, which are
 * merged into one list and handed to view.updateDB. A failure at any step shows its message and
 * stops the chain.
 */
package com.syrorio.androidapp.presenter.system;

import android.app.Activity;
import android.content.Context;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.base.MarkActionType;
import com.syrorio.androidapp.domain.apiservice.ApiService;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.param.SaveCycleLogParam;
import com.syrorio.androidapp.domain.apiservice.rx.RxSubscribe;
import com.syrorio.androidapp.domain.apiservice.service.mc.IMcService;
import com.syrorio.androidapp.domain.apiservice.service.mc.McService;
import com.syrorio.androidapp.domain.apiservice.service.system.ISystemService;
import com.syrorio.androidapp.domain.apiservice.service.system.SystemService;
import com.syrorio.androidapp.domain.apiservice.service.user.IUserService;
import com.syrorio.androidapp.domain.apiservice.service.user.UserService;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.DbExistCycleBean;
import com.syrorio.androidapp.domain.bean.ExistCycleBean;
import com.syrorio.androidapp.domain.bean.NewsBean;
import com.syrorio.androidapp.domain.bean.PhyPeriodBaseInfoBean;
import com.syrorio.androidapp.domain.bean.PhyPeriodRecordBean;
import com.syrorio.androidapp.domain.bean.SignBean;
import com.syrorio.androidapp.domain.bean.UserInfoBean;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.view.activity.user.UserLoginActivity;
import com.syrorio.androidapp.view.iview.system.IMainView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：主页Presenter
 */
public class MainPresenter {
    private Context context;
    private IMainView view;
    /**
     * Three separate services, all built from the same context: system for news, mc for marks and
     * records, user for profile data.
     */
    private ISystemService service;
    private IMcService mcService;
    private IUserService userService;

    public MainPresenter(Context context, IMainView view) {
        this.context = context;
        this.view = view;
        service = new SystemService(context);
        mcService = new McService(context);
        userService = new UserService(context);
        // These requests are sent from the constructor, so the view passed in must already be able
        // to take their callbacks.
        getNews(true, 1);
        getUserInfo();
    }

    /**
     * 获取新闻
     *
     * @param isRefresh true: 刷新列表, false: 加载更多（loadMore）
     * @param current   加载数据的位置
     */
    public void getNews(final boolean isRefresh, int current) {
        service.getNews(new Rsp<List<NewsBean>>() {
            @Override
            public void onSuccess(List<NewsBean> newsBeans) {
                // isRefresh is passed back unchanged so the view knows whether to replace the list
                // or append to it.
                view.creatNewsList(isRefresh, newsBeans);
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        }, current);
    }

    /**
     * 从服务器获取月经信息，再获取标记记录
     */
    public void getMenstrual() {
        mcService.getMenstrual(new Rsp<PhyPeriodBaseInfoBean>() {
            @Override
            public void onSuccess(final PhyPeriodBaseInfoBean phyPeriodBaseInfoBean) {
                // Chains directly into the record fetch; the base info is only carried along until
                // updateDB.
                getAllRecord(phyPeriodBaseInfoBean);
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }


    /**
     * 获取月经期标记的记录
     *
     * @param phyPeriodBaseInfoBean 月经信息
     */
    public void getAllRecord(final PhyPeriodBaseInfoBean phyPeriodBaseInfoBean) {
        mcService.getAllRecord(new Rsp<List<PhyPeriodRecordBean>>() {
            @Override
            public void onSuccess(List<PhyPeriodRecordBean> recordBeans) {
                // A new list is used so that a null or empty server result still gives
                // getPgyAllRecord a list it can append to.
                final List<PhyPeriodRecordBean> recordBeanList = new ArrayList<>();
                if (CollectsUtil.isNotEmpty(recordBeans)) {
                    recordBeanList.addAll(recordBeans);
                }
                getPgyAllRecord(phyPeriodBaseInfoBean, recordBeanList);
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
                // On failure the chain ends here, updateDB is never called, and refreshFlower is
                // called on the view.
                view.refreshFlower();
            }
        });
    }

    /**
     * 获取怀孕期间标记的记录
     *
     * @param phyPeriodBaseInfoBean 怀孕信息
     * @param recordBeanList        月经期标记的信息
     */
    public void getPgyAllRecord(final PhyPeriodBaseInfoBean phyPeriodBaseInfoBean, final List<PhyPeriodRecordBean> recordBeanList) {
        mcService.getPgyAllRecord(new Rsp<List<PhyPeriodRecordBean>>() {
            @Override
            public void onSuccess(final List<PhyPeriodRecordBean> recordBeans) {
                if (CollectsUtil.isNotEmpty(recordBeans)) {
                    // Pregnancy records are appended after the menstrual ones, so the merged list
                    // keeps that order.
                    recordBeanList.addAll(recordBeans);
                }
                // The merged list holds both record kinds, but the business type passed is always
                // PREGNANCY.
                view.updateDB(phyPeriodBaseInfoBean, recordBeanList, BusinessType.PREGNANCY.getType());
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
                view.refreshFlower();
            }
        });
    }


    /**
     * 获取月经标记的note内容列表
     */
    public void getExistByCycleGuid() {
        // Runs with a null first argument. Deleting before adding makes the stored menstrual rows
        // a replacement, not an addition, and the pregnancy step starts only after this one
        // succeeds.
        mcService.getExistByCycleGuid(null, new Rsp<List<ExistCycleBean>>() {
            @Override
            public void onSuccess(final List<ExistCycleBean> existCycleBeans) {

                delLogDb(BusinessType.MENSTRUATION.getType());
                view.addLogToDB(existCycleBeans, null);
                getExistByPregnancyGuid();
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }

    /**
     * 删除月经，怀孕标记信息
     */
    private void delLogDb(final int businessType) {
        // Reads the current user id from the "system" preferences, the same store getUserInfo
        // uses.
        SpUtil spUtil = new SpUtil(context, "system");
        DataContext dc = new DataContext();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", spUtil.getString("user.id"));
        map.put("businessType", businessType);
        // Removes every stored row matching both the user id and the business type, so rows of the
        // other type and of other users stay.
        dc.deleteForAll(map, DbExistCycleBean.class);
    }

    /**
     * 获取怀孕标记列表
     */
    public void getExistByPregnancyGuid() {
        mcService.getExistByPregnancyGuid(null, new Rsp<List<ExistCycleBean>>() {
            @Override
            public void onSuccess(final List<ExistCycleBean> existCycleBeans) {
                // Same replace-then-add pattern as the menstrual step, with the list passed in the
                // second slot. Its success moves the chain on to getMenstrual.
                delLogDb(BusinessType.PREGNANCY.getType());
                view.addLogToDB(null, existCycleBeans);
                getMenstrual();
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }

    /**
     * 从服务器获取用户数据
     */
    private void getUserInfo() {
        final SpUtil spUtil = new SpUtil(context, "system");
        // The stored type is read before the request and captured, so the comparison uses the
        // value from when the call started.
        final int businessType = spUtil.getInt("business.type");
        userService.getUserIfo(spUtil.getString("user.id"), new Rsp<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // A server status that differs from the stored type sends the user to the login
                // screen. Otherwise the status is written back under the same key.
                if (userInfoBean.getPhyStatus() != businessType) {
                    // The cast requires this presenter's context to be an Activity.
                    InterfaceJumpUtil.slideActivity((Activity) context, UserLoginActivity.class, null, true);
                } else {
                    spUtil.save("business.type", userInfoBean.getPhyStatus());
                }

            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }

    /**
     * 获取标记信息
     */
    public void requestInitData() {
        // Starting point of the whole marks-and-records chain; see getExistByCycleGuid.
        getExistByCycleGuid();
    }

    /**
     * Saves a menstruation-end mark with value 1 and no note for the given record. It calls the Rx
     * API directly instead of going through mcService.
     */
    public void saveCycleLog(String accountGuid, String logTime, String recordID) {
        SaveCycleLogParam cycleLogParam = new SaveCycleLogParam(accountGuid, logTime, MarkActionType.MC_END.getTypeCode(), 1);
        cycleLogParam.setNote(null);
        cycleLogParam.setRecordID(recordID);
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where view callbacks are made.
        ApiService.getMcApi()
                .saveCycleLog(cycleLogParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<BaseBean<SignBean>>(context) {
                    @Override
                    protected void _onNext(BaseBean<SignBean> baseBean) {
                        // Only err == 0 counts as success. Any other code, and any error, leaves
                        // the view without a callback.
                        if (baseBean.err == 0) {
                            view.autoSaveMcEndSuccess();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected boolean showDialog() {
                        // showDialog returns false for this save.
                        return false;
                    }
                });
    }

}
