/*
 * Sends the app's coupon and invitation requests and hands each result to the caller's Rsp
 * callback. Every method builds an observable from ApiService, runs the request on the RxJava io
 * scheduler and delivers results on the Android main thread, wrapping them in an RxSubscribe that
 * is built with the shared context. The invite methods first read the session id from the "system"
 * store under "user.id". Calls are asynchronous and return at once, so results arrive later
 * through the callback.
 */
package com.syrorio.androidapp.domain.apiservice.service.activities;

import android.content.Context;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.domain.apiservice.ApiService;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.param.InviteParam;
import com.syrorio.androidapp.domain.apiservice.rx.RxSubscribe;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.CouponListBean;
import com.syrorio.androidapp.domain.bean.CouponRuleBean;
import com.syrorio.androidapp.domain.bean.InviteBean;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述：优惠券接口
 */
public class ActivitiesService implements IActivitiesService {
    /**
     * Shared by every request, both to build the SpUtil store and to construct each RxSubscribe,
     * so it must stay valid while requests are in flight.
     */
    private Context context;

    public ActivitiesService(Context context) {
        this.context = context;
    }

    @Override
    public void getCouponList(int current, int condition, final Rsp<List<CouponListBean>> rsp) {
        // The coupon endpoint takes its own base URL; current is sent as text while condition is
        // sent as an int.
        ApiService.getOtherApi("http://coupons.example/app/xinxi_jk/").conupons(String.valueOf(current), condition)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<List<CouponListBean>>(context) {
                    @Override
                    protected void _onNext(List<CouponListBean> couponListBeans) {
                        // The list is passed on as received, without a null or empty check.
                        rsp.onSuccess(couponListBeans);
                    }

                    @Override
                    protected void _onError(String message) {
                        rsp.onFailure(message);
                    }
                });
    }

    @Override
    public void cliclCount(String couponId) {
        // Reports a click for the coupon and gives the caller no callback, so nothing comes back
        // from this call.
        ApiService.getOtherApi("http://service.example/xinxi_jk/").clickRead(couponId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<BaseBean>(context) {
                    @Override
                    protected void _onNext(BaseBean baseBean) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected boolean showDialog() {
                        // Returning false turns the subscriber's dialog option off for this
                        // request.
                        return false;
                    }
                });
    }

    @Override
    public void couponRule(final Rsp<CouponRuleBean> rsp) {
        ApiService.getOtherApi("http://service.example/xinxi_jk/").couponRule()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<CouponRuleBean>(context) {
                    @Override
                    protected void _onNext(CouponRuleBean couponRuleBean) {
                        // A null rule body is dropped, so rsp is not called at all in that case.
                        if (couponRuleBean != null) {
                            rsp.onSuccess(couponRuleBean);
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    @Override
    public void inviteInfo(final String couponId, final Rsp<InviteBean> rsp) {
        // A new store handle is built on each call, so the session id is read fresh every time.
        SpUtil spUtil = new SpUtil(context, "system");
        InviteParam inviteParam = new InviteParam();
        inviteParam.setSessionID(spUtil.getString("user.id"));
        inviteParam.setGiftID(couponId);

        ApiService.getActivitiesApi().getInvitationOfDate(inviteParam)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<BaseBean<Map<String, Integer>>>(context) {
                    @Override
                    protected void _onNext(BaseBean<Map<String, Integer>> inviteBeanBaseBean) {
                        // An err of 0 counts as success; any other code sends getErrMsg to
                        // onFailure instead of data.
                        if (inviteBeanBaseBean.getErr() == 0) {
                            Map<String, Integer> map = inviteBeanBaseBean.getData();
                            InviteBean inviteBean = new InviteBean();
                            // The map mixes a per-coupon count, keyed by the coupon id, with fixed
                            // keys for the totals.
                            if (map != null && map.size() > 0) {
                                // The coupon's own count is looked up only when couponId is
                                // non-empty per TextUtils.isNotEmpty, and an absent key becomes 0.
                                // Example: couponId "c1" with map {"c1":3, "invitationNum":5}
                                // gives couponInviteNum 3, invitationNum 5 and successNum 0.
                                inviteBean.setCouponInviteNum(TextUtils.isNotEmpty(couponId) && map.get(couponId) != null ? map.get(couponId) : 0);
                                inviteBean.setInvitationNum(map.get("invitationNum") != null ? map.get("invitationNum") : 0);
                                inviteBean.setSuccessNum(map.get("successNum") != null ? map.get("successNum") : 0);
                            } else {
                                inviteBean.setCouponInviteNum(0);
                                inviteBean.setSuccessNum(0);
                            }
                            // A fresh InviteBean is always sent on success, even when the map was
                            // null or empty.
                            rsp.onSuccess(inviteBean);
                        } else {
                            rsp.onFailure(inviteBeanBaseBean.getErrMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        rsp.onFailure(message);
                    }

                    @Override
                    protected boolean showDialog() {
                        // Turns the subscriber's dialog option on only for a coupon-specific
                        // query; a call with no coupon id has it off.
                        return TextUtils.isNotEmpty(couponId);
                    }
                });
    }

    @Override
    public void inviteInfoForMine(final Rsp<InviteBean> rsp) {
        SpUtil spUtil = new SpUtil(context, "system");
        InviteParam inviteParam = new InviteParam();
        // No gift id is set, so the request carries only the session id.
        inviteParam.setSessionID(spUtil.getString("user.id"));

        ApiService.getActivitiesApi().getInvitationOfDate2(inviteParam)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<BaseBean<InviteBean>>(context) {
                    @Override
                    protected void _onNext(BaseBean<InviteBean> inviteBeanBaseBean) {
                        if (inviteBeanBaseBean.getErr() == 0) {
                            // The server's InviteBean is passed through unchanged and may be null
                            // if the response has no data.
                            rsp.onSuccess(inviteBeanBaseBean.getData());
                        } else {
                            rsp.onFailure(inviteBeanBaseBean.getErrMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        rsp.onFailure(message);
                    }

                    @Override
                    protected boolean showDialog() {
                        // Returning false turns the subscriber's dialog option off for this
                        // request.
                        return false;
                    }
                });
    }

    @Override
    public void getInviteCode(final String couponId, final Rsp<String> rsp) {
        SpUtil spUtil = new SpUtil(context, "system");
        InviteParam inviteParam = new InviteParam();
        // Both the session id and the coupon id go to the server, which returns the invite code as
        // the data string.
        inviteParam.setSessionID(spUtil.getString("user.id"));
        inviteParam.setGiftID(couponId);

        ApiService.getActivitiesApi().getInvitationCode(inviteParam)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<BaseBean<String>>(context) {
                    @Override
                    protected void _onNext(BaseBean<String> inviteBeanBaseBean) {
                        if (inviteBeanBaseBean.getErr() == 0) {
                            // The invite code string is passed through unchanged.
                            rsp.onSuccess(inviteBeanBaseBean.getData());
                        } else {
                            rsp.onFailure(inviteBeanBaseBean.getErrMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        rsp.onFailure(message);
                    }
                });
    }

    @Override
    public void bindInviteCode(String inviteCode, final Rsp<BaseBean> rsp) {
        SpUtil spUtil = new SpUtil(context, "system");
        InviteParam inviteParam = new InviteParam();
        inviteParam.setSessionID(spUtil.getString("user.id"));
        // The code entered by the user is sent with the current session id.
        inviteParam.setCode(inviteCode);

        ApiService.getActivitiesApi().bindInvitationCode(inviteParam)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<BaseBean>(context) {
                    @Override
                    protected void _onNext(BaseBean baseBean) {
                        if (baseBean.getErr() == 0) {
                            // The whole response is passed on, so the caller can read its other
                            // fields.
                            rsp.onSuccess(baseBean);
                        } else {
                            rsp.onFailure(baseBean.getErrMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Transport or parsing errors arrive here as a message already prepared by
                        // RxSubscribe and go to the same onFailure path as server error codes.
                        rsp.onFailure(message);
                    }
                });

    }


}
