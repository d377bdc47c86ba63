/*
 * Drives the account screen: it shows profile data and an invite count that MinePresenter
 * delivers, and lists a fixed menu whose rows open other screens. onCreateView binds the annotated
 * views, initView fills the menu list, and initData creates the presenter and a preferences
 * helper. Each onResume asks the presenter for fresh account and invite data, which comes back
 * through setAccountInfo, setActiviteWord and setInviteNum. The account bean from the last
 * setAccountInfo is handed on when the user header is tapped.
 */
package com.syrorio.androidapp.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseFragment;
import com.syrorio.androidapp.domain.bean.AccountInfoBean;
import com.syrorio.androidapp.domain.bean.UserInfoBean;
import com.syrorio.androidapp.js.MyWebActivity;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.presenter.system.MinePresenter;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.view.activity.activities.CouponListActivity;
import com.syrorio.androidapp.view.activity.system.AboutActivity;
import com.syrorio.androidapp.view.activity.system.FeedbackActivity;
import com.syrorio.androidapp.view.activity.system.SettingActivity;
import com.syrorio.androidapp.view.activity.system.UploadMcInfoActivity;
import com.syrorio.androidapp.view.activity.user.UserInfoCenterActivity;
import com.syrorio.androidapp.view.adapter.MineFactionAdapter;
import com.syrorio.androidapp.view.iview.system.IMineView;
import com.syrorio.androidapp.widget.GlideCircleTransform;

import java.util.Arrays;

/**
 * function : 我的模块
 */
public class MineFragment extends RxBaseFragment implements IMineView {


    @Bind(R.id.img_head)
    ImageView imgHead;
    @Bind(R.id.rlv_faction)
    RecyclerView rlvFaction;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.tv_activite)
    TextView tvActivite;
    @Bind(R.id.tv_invite)
    TextView tvInvite;
    @Bind(R.id.tv_signature)
    TextView tvSignature;
    @Bind(R.id.rlt_user_info)
    RelativeLayout rltUserInfo;

    /**
     * Menu labels in display order. The position switch in initFaction depends on this order, so
     * inserting or reordering entries changes which screen each row opens.
     */
    private String[] title = {"生理期", "设置", "意见反馈", "使用教程", "关于悦禾"};

    private MinePresenter presenter;
    private SpUtil spUtil;
    /**
     * Null until the first setAccountInfo call; a header tap before then puts null into the
     * bundle.
     */
    private AccountInfoBean accountInfo;


    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_layout2;
    }

    @Override
    public void initView(View view) {
        initFaction();
    }

    @Override
    public void initData() {
        presenter = new MinePresenter(context, this);
        // Preferences file "system"; the menu handler reads the business type from it.
        spUtil = new SpUtil(context, "system");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume rather than once, so changes made in screens opened from here
        // appear on return. This relies on initData having already created presenter.
        presenter.getAccountInfo();
        presenter.getInviteInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields and wires the @OnClick handler on the inflated view; those fields
        // stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, because the fragment instance can outlive its view.
        ButterKnife.unbind(this);
    }


    @Override
    public void initFaction() {
        rlvFaction.setLayoutManager(new LinearLayoutManager(context));
        // Arrays.asList gives a fixed-size list backed by title, so the adapter shows exactly the
        // five labels.
        final MineFactionAdapter mineFactionAdapter = new MineFactionAdapter(R.layout.mine_faction_item, Arrays.asList(title));
        rlvFaction.setAdapter(mineFactionAdapter);
        mineFactionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mineFactionAdapter.setClickPosition(position);
                mineFactionAdapter.notifyDataSetChanged();
            }
        });
        // This listener both highlights the tapped row and navigates by position.
        mineFactionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // setClickPosition records the selected row, and notifyDataSetChanged redraws
                // every row so the highlight moves to it.
                mineFactionAdapter.setClickPosition(position);
                mineFactionAdapter.notifyDataSetChanged();
                switch (position) {
                    case 0://生理期
                        // The first row opens only when the stored business type equals the
                        // menstruation type. Otherwise a toast says the user is in pregnancy mode
                        // and nothing opens.
                        if (spUtil.getInt("business.type") == BusinessType.MENSTRUATION.getType()) {
                            Bundle bundle = new Bundle();
                            // Passes the launching fragment's class name so UploadMcInfoActivity
                            // can tell where it was opened from.
                            bundle.putString("jump.form", MineFragment.class.getName());
                            InterfaceJumpUtil.slideActivity(getActivity(), UploadMcInfoActivity.class, bundle, false);
                        } else
                            T.show("您当前处于孕期模式");
                        break;
                    case 1://设置
                        InterfaceJumpUtil.slideActivity(getActivity(), SettingActivity.class, null, false);
                        break;

                    case 2://意见反馈
                        InterfaceJumpUtil.slideActivity(getActivity(), FeedbackActivity.class, null, false);
                        break;
                    case 3://使用教程
                        Bundle bundle = new Bundle();
                        // The web activity reads the page to load from the "url" key.
                        bundle.putString("url", "http://www.app-vendor.example/jiaocheng_list.asp");
                        InterfaceJumpUtil.slideActivity(getActivity(), MyWebActivity.class, bundle, false);
                        break;
                    // Last row, the about screen.
                    case 4:
                        InterfaceJumpUtil.slideActivity(getActivity(), AboutActivity.class, null, false);
                        break;
                }
            }
        });
    }

    @Override
    public void setUserInfo(UserInfoBean userInfoBean) {

    }

    @Override
    public void setAccountInfo(AccountInfoBean accountInfo) {
        // Kept so the header tap can pass the same bean to the user info screen.
        this.accountInfo = accountInfo;
        tvNick.setText(accountInfo.getNickName());
        // The id is prefixed, e.g. an ID of 1024 displays as "ID:1024".
        tvId.setText("ID:" + accountInfo.getID());
        tvSignature.setText(accountInfo.getAutograph());
        // Glide crops the photo to fill, clips it to a circle with GlideCircleTransform, and shows
        // ic_photo if loading fails.
        Glide.with(context)
                .load(accountInfo.getPhoto())
                .centerCrop()
                .transform(new GlideCircleTransform(context))
                .error(R.drawable.ic_photo)
                .into(imgHead);
    }


    @Override
    public void setActiviteWord(String word) {
        tvActivite.setText(word);
    }

    @Override
    public void setInviteNum(String inviteNum) {
        // Wraps the count in a sentence, e.g. "5" becomes "共邀请5人".
        tvInvite.setText("共邀请" + inviteNum + "人");
    }

    /**
     * Both rows start activities for a result with the same request code 33, so result handling
     * cannot tell them apart by code alone.
     */
    @Override
    @OnClick({R.id.rlt_user_info, R.id.lyt_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlt_user_info://用户信息
                Bundle bundle = new Bundle();
                // Hands the stored account bean to the user info center under its ACCOUNT_INFO
                // key.
                bundle.putSerializable(UserInfoCenterActivity.ACCOUNT_INFO, accountInfo);
                InterfaceJumpUtil.slideActivityForResult(getActivity(), UserInfoCenterActivity.class, bundle, 33);
                break;
            case R.id.lyt_coupon://优惠券
                InterfaceJumpUtil.slideActivityForResult(getActivity(), CouponListActivity.class, null, 33);
                break;
        }
    }
}
