/*
 * Implements ISystemService by building a request from each method's arguments and calling the
 * matching ApiService endpoint through RxJava. The request runs on the io scheduler, and the
 * result is delivered on the Android main thread to an RxSubscribe built with the stored Context.
 * Each reply is mapped onto the caller's Rsp: a zero err code, or for news a non-empty list, goes
 * to onSuccess, and any other reply becomes an onFailure message.
 */
package com.syrorio.androidapp.domain.apiservice.service.system;

import android.content.Context;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.syrorio.androidapp.domain.apiservice.ApiService;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.param.LoginParam;
import com.syrorio.androidapp.domain.apiservice.param.RegisterParam;
import com.syrorio.androidapp.domain.apiservice.param.VersionUpdateParam;
import com.syrorio.androidapp.domain.apiservice.rx.RxSubscribe;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.NewsBean;
import com.syrorio.androidapp.util.updateutil.AppUpdateInfoBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemService implements ISystemService {
    /**
     * Passed to every RxSubscribe this service creates, so it lives as long as the service does.
     */
    private Context context;

    public SystemService(Context context) {
        this.context = context;
    }

    @Override
    public void login(String phone, String pwd, final Rsp<BaseBean<String>> rsp) {
        LoginParam param=new LoginParam(phone, pwd);
        // Runs the request on the io scheduler and delivers results on the main thread, so the rsp
        // callbacks run on the main thread.
        ApiService.getSystemApi().login(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<BaseBean<String>>(context) {
                    @Override
                    protected void _onNext(BaseBean<String> baseBean) {
                        // Only err 0 counts as success; any other code sends the server's own text
                        // from getErrMsg to onFailure.
                        if (baseBean.err == 0) {
                            rsp.onSuccess(baseBean);
                        } else {
                            rsp.onFailure(baseBean.getErrMsg());
                        }
                    }
                    @Override
                    protected void _onError(String message) {
                        // Errors that RxSubscribe turns into a message string are passed through
                        // unchanged, so callers see one failure path for both server and transport
                        // problems.
                        rsp.onFailure(message);
                    }
                });
    }

    @Override
    public void register(String Phone, String Password,String PhoneIMEI,final Rsp<BaseBean<String>> rsp) {
        RegisterParam param=new RegisterParam(Phone, Password,PhoneIMEI);
        // observeOn comes before subscribeOn here, but in RxJava subscribeOn sets the subscription
        // thread wherever it sits in the chain, so threading matches login.
        ApiService.getSystemApi().register(param).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<BaseBean<String>>(context) {
                    @Override
                    protected void _onNext(BaseBean<String> baseBean) {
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

    @Override
    public void getNews(final Rsp<List<NewsBean>> rsp, final int current) {
        // current is the page number, sent as its decimal string; for example, page 3 is requested
        // as "3".
        ApiService.getOtherApi("http://www.news.example/app/xinxi_jk/").news(String.valueOf(current))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<List<NewsBean>>(context) {
                    @Override
                    protected void _onNext(List<NewsBean> newsBeans) {
                        if (CollectsUtil.isNotEmpty(newsBeans)) {
                            rsp.onSuccess(newsBeans);
                        } else {
                            // An empty reply on page 2 or later is reported as the end of paging,
                            // while on page 1 or lower it is reported as no data at all, so
                            // callers can tell the two apart.
                            if (current > 1) {
                                rsp.onFailure("没有更多数据");
                            } else {
                                rsp.onFailure("暂无数据");
                            }
                        }
                    }
                    @Override
                    protected void _onError(String message) {
                        rsp.onFailure(message);
                    }
                });
    }

    @Override
    public void versionUpdate(String version, final Rsp<AppUpdateInfoBean> rsp) {
        VersionUpdateParam param = new VersionUpdateParam(version);
        // Uses a different API object from the other three calls, so this request may go to a
        // different service.
        ApiService.geLebanApiApi().versionUpdate(param).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<BaseBean<AppUpdateInfoBean>>(context) {
                    @Override
                    protected void _onNext(BaseBean<AppUpdateInfoBean> appUpdateInfoBeanBaseBean) {
                        AppUpdateInfoBean data = appUpdateInfoBeanBaseBean.getData();
                        // All three checks must pass: err 0, a data object, and a non-empty
                        // version in it. For example, err 0 with an empty version is reported as
                        // already up to date.
                        if (appUpdateInfoBeanBaseBean.err==0&&data!=null&&TextUtils.isNotEmpty(data.getVersion())){
                            rsp.onSuccess(appUpdateInfoBeanBaseBean.getData());
                        }else {
                            //当前为最新版本
                            rsp.onFailure("当前为最新版本");
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }

                    // Returns false here, while the other three calls keep RxSubscribe's default
                    // showDialog.
                    @Override
                    protected boolean showDialog() {
                        return false;
                    }
                });
    }

}
