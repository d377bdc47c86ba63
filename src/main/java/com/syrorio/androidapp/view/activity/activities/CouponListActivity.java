/*
 * Coupon list page driven by CouponListPresenter. Results come back through the ICouponListView
 * methods, which either replace the list on refresh or append a page. Tapping a coupon ends in
 * either the coupon's web page or an invite dialog. The paging state in page, loadingPage and
 * noMore is shared by the scroll listener, the refresh listener and refrshOrLoadMore, and the
 * invite threshold and invite text come from the "system" SpUtil store.
 */
package com.syrorio.androidapp.view.activity.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.domain.apiservice.ApiService;
import com.syrorio.androidapp.domain.bean.CouponDialogBean;
import com.syrorio.androidapp.domain.bean.CouponListBean;
import com.syrorio.androidapp.domain.bean.InviteBean;
import com.syrorio.androidapp.js.MyWebActivity;
import com.syrorio.androidapp.presenter.activities.CouponListPresenter;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.view.iview.activities.ICouponListView;
import com.syrorio.androidapp.widget.popup.CouponDialog;

import java.util.List;

import butterknife.Bind;

/**
 * 我的优惠券：下拉刷新、上拉加载更多；点击优惠券时邀请人数已满则打开领券页，否则弹出邀请码
 */
public class CouponListActivity extends RxBaseActivity implements ICouponListView {
    @Bind(R.id.srl_coupon)
    SwipeRefreshLayout srlCoupon;
    @Bind(R.id.rlv_coupon)
    RecyclerView rlvCoupon;

    /**
     * Assigned only in initData, yet every listener set up in initView uses it, so initData must
     * run before the first user event.
     */
    private CouponListPresenter presenter;
    private BaseQuickAdapter<CouponListBean, BaseViewHolder> adapter;
    private SpUtil spUtil;
    /** 已加载到的页 **/
    private int page = 1;
    /** 正在请求的页，避免重复请求 **/
    private int loadingPage = 1;
    /**
     * Set when a load-more reply is empty. It stops further scroll loads until a refresh clears
     * it.
     */
    private boolean noMore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void initView() {
        spUtil = new SpUtil(context, "system");
        rlvCoupon.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<CouponListBean, BaseViewHolder>(R.layout.item_coupon) {
            @Override
            protected void convert(BaseViewHolder helper, CouponListBean item) {
                // Each row shows brand and name, coupon value, post-coupon and original price, the
                // condition and the expiry, all taken as-is from the bean.
                helper.setText(R.id.tv_coupon_name, item.getLb_pinpai() + " " + item.getLb_mingcheng())
                        .setText(R.id.tv_coupon_value, item.getLb_youhq() + "元券")
                        .setText(R.id.tv_coupon_price, "券后￥" + item.getLb_quanhj() + "  原价￥" + item.getLb_jiage())
                        .setText(R.id.tv_coupon_condition, item.getLb_tiaoja())
                        .setText(R.id.tv_coupon_date, "有效期至" + item.getLb_riqi());
                ImageView imgCoupon = helper.getView(R.id.img_coupon);
                // The image URL is COUPON_GOODS_PIC followed by the item's picture name; the error
                // drawable appears if loading fails.
                Glide.with(context).load(ApiService.COUPON_GOODS_PIC + item.getLb_pic()).centerCrop()
                        .error(R.drawable.icon_load_error).into(imgCoupon);
            }
        };
        rlvCoupon.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                CouponListBean couponListBean = adapter.getItem(position);
                // The click is counted before the invite info is fetched, whether or not the
                // coupon ends up opening.
                presenter.countClick(couponListBean.getLb_id());
                presenter.getInviteInfo(couponListBean);
            }
        });
        rlvCoupon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //滑到底部加载下一页
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !noMore && loadingPage != page + 1) {
                    loadingPage = page + 1;
                    presenter.getCouponList(page + 1, 0, false);
                }
            }
        });
        srlCoupon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //请求时有加载框
                srlCoupon.setRefreshing(false);
                // Resetting loadingPage lets the next bottom scroll ask for page 2 again after the
                // refresh.
                loadingPage = 1;
                presenter.getCouponList(1, 0, true);
            }
        });
    }

    @Override
    public void initData() {
        presenter = new CouponListPresenter(context, this);
    }

    @Override
    public String actionBarTitle() {
        return "我的优惠券";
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
    public void refrshOrLoadMore(boolean isRefresh, List<CouponListBean> mData) {
        if (isRefresh) {
            page = 1;
            noMore = false;
            adapter.setNewData(mData);
        } else if (CollectsUtil.isEmpty(mData)) {
            noMore = true;
            T.show("没有更多了");
        } else {
            page++;
            // Appends in place to the adapter's own list, then redraws all rows.
            adapter.getData().addAll(mData);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleInviteInfo(CouponListBean currentInvite, InviteBean inviteBean) {
        String number = spUtil.getString("gz.number");
        // An empty gz.number means no invites are required, so needNum is 0 and any non-negative
        // invite count opens the page. A non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        int needNum = TextUtils.isEmpty(number) ? 0 : Integer.valueOf(number);
        int inviteNum = inviteBean.getCouponInviteNum();
        // Example: gz.number "3" with 1 invite builds the dialog showing 1 invited and 3 - 1 = 2
        // still needed; 3 or more invites open the coupon URL instead.
        if (inviteNum >= needNum) {
            //邀请人数已满，打开领券页
            Bundle bundle = new Bundle();
            bundle.putString("url", currentInvite.getLb_url());
            bundle.putString("title", currentInvite.getLb_mingcheng());
            InterfaceJumpUtil.slideActivity(activity, MyWebActivity.class, bundle, false);
        } else {
            CouponDialogBean dialogBean = new CouponDialogBean();
            dialogBean.setCouponId(currentInvite.getLb_id());
            dialogBean.setCouponType(currentInvite.getLb_quanlx());
            dialogBean.setTitle(currentInvite.getLb_pinpai() + " " + currentInvite.getLb_mingcheng());
            dialogBean.setInviteMsg("已邀请<font color='#fe9292'>" + inviteNum + "</font>位好友，再邀请<font color='#fe9292'>"
                    + (needNum - inviteNum) + "</font>位好友注册即可领取");
            dialogBean.setRule("规则：好友下载注册并填写您的邀请码即为邀请成功，邀请满" + needNum + "位好友即可领取该优惠券");
            // The invite text comes from the same store as gz.number, and the finished bean goes
            // to the presenter rather than straight to a dialog.
            dialogBean.setInviteCodeAndUrl(spUtil.getString("gz.text"));
            presenter.getInviteCode(dialogBean);
        }
    }

    @Override
    public void showCouponDialog(CouponDialogBean couponDialogBean) {
        new CouponDialog(context, couponDialogBean).show();
    }
}
