/*
 * Shows a message list with four fixed entries. initView builds a RecyclerView with a vertical
 * LinearLayoutManager and a BaseQuickAdapter, and each row pairs a title with a subtitle from two
 * parallel arrays.
 */
package com.syrorio.androidapp.view.activity.system;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseActivity;

import java.util.Arrays;

public class SysMessageCenterActivity extends RxBaseActivity {
    @Bind(R.id.img_title_bar)
    ImageView imgTitleBar;

    @Bind(R.id.img_bar_back)
    ImageView imgBarBack;
    @Bind(R.id.rlv_msg)
    RecyclerView rlvMsg;


    /**
     * Indexed by row position in convert, so it must have at least as many entries as subTitles,
     * in the same order.
     */
    private String[] titles = {
            "系统公告",
            "订阅消息",
            "生理分析",
            "星座运势"
    };

    /**
     * The adapter's data list, whose length sets the number of rows.
     */
    private String[] subTitles = {
            "乐瓣1.0.1版本升级推送，请下载更新",
            "2018中国化妆品品牌100强，排名出炉",
            "亲爱的，最近您的生理期有些失调",
            "金牛座本月爱情走势及注意事项",
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_message_center;
    }

    @Override
    public void initView() {
        initSysMsgRecyleView();
    }

    @Override
    public void initData() {

    }

    @Override
    public String actionBarTitle() {
        return "消息";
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

    private void initSysMsgRecyleView(){
        rlvMsg.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter sysMsgAdapter=new BaseQuickAdapter<String,BaseViewHolder>(R.layout.sys_msg_item, Arrays.asList(subTitles)) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String s) {
                // The subtitle arrives as the item s, while the title is looked up by layout
                // position, so row 2 shows titles[2] above subTitles[2].
                baseViewHolder.setText(R.id.tv_msg_title, titles[baseViewHolder.getLayoutPosition()]);
                baseViewHolder.setText(R.id.tv_msg_sub_title, s);
            }
        };
        rlvMsg.setAdapter(sysMsgAdapter);
    }
}
