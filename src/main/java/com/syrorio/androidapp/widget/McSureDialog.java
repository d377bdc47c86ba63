/*
 * Shows a dialog listing three fixed labels, each with an icon and a checkbox, and keeps every
 * checkbox state in memory, scoped by the dialog title. Callers open it through showMcDialog,
 * which sets the title, sizes the window and shows it. Binding a row reads its state from the map;
 * tapping a checkbox flips the stored state, rebinds the list and closes the dialog.
 */
package com.syrorio.androidapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.util.ScreenUtil;

import java.util.Arrays;
import java.util.HashMap;

/**
 * @explain 生理期标记确认对话框，不跟服务器交互
 */
public class McSureDialog extends Dialog implements View.OnClickListener {

    /**
     * Keys are clickDate followed by the row label; entries outlive dismissal, so reopening with
     * the same title restores them.
     */
    private HashMap<String, Boolean> mcChecks = new HashMap<>();
    private TextView tvTitle;
    private BaseQuickAdapter adapter;
    private String clickDate;//点击的日期，用于保存生理期开始or结束与日期对应关系
    private String[] faction = {"例假来了", "啪啪啪", "怀孕了"};

    public McSureDialog(Context context) {
        super(context);
        init();
    }

    public McSureDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {

        setContentView(R.layout.mc_sure_dialog);

        RecyclerView rlvFaction = (RecyclerView) findViewById(R.id.rlv_faction);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlvFaction.setLayoutManager(new LinearLayoutManager(getContext()));
        findViewById(R.id.close).setOnClickListener(this);
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.mc_sure_dialog_item, Arrays.asList(faction)) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {

                helper.setText(R.id.tv_faction, item);

                ImageView imgFaction = helper.getView(R.id.img_faction);
                AppCompatCheckBox mcSureCheck = helper.getView(R.id.mc_sure_check);

                boolean isCheck = false;
                // With title T, the first row's key is T plus its label; before showMcDialog sets
                // a title, string concatenation makes the prefix "null".
                final String checkKey = clickDate + item;

                if (mcChecks.containsKey(checkKey)) {
                    // Only true or false is ever stored, so unboxing never meets null.
                    isCheck = mcChecks.get(checkKey);
                }

                mcSureCheck.setChecked(isCheck);

                // Positions 0 and 1 get an icon; the third row gets none set here.
                switch (helper.getAdapterPosition()) {
                    case 0: {
                        imgFaction.setBackgroundResource(R.drawable.wsj);
                        break;
                    }
                    case 1: {
                        imgFaction.setBackgroundResource(R.drawable.aqt);
                        break;
                    }
                    default:
                        break;
                }

                mcSureCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A first tap on a key stores true; later taps flip it.
                        if (mcChecks.containsKey(checkKey)) {
                            mcChecks.put(checkKey, !mcChecks.get(checkKey));
                        } else {
                            mcChecks.put(checkKey, true);
                        }
                        // Rebinding from the map before closing makes the stored state what shows
                        // on the next open.
                        adapter.notifyDataSetChanged();
                        McSureDialog.this.dismiss();
                    }
                });
            }
        };
        rlvFaction.setAdapter(adapter);

    }

    /**
     * The title also prefixes every checkbox key, so it is set before the rows rebind.
     */
    public void showMcDialog(String title) {
        this.clickDate = title;
        tvTitle.setText(title);
        WindowManager.LayoutParams attributes1 = this.getWindow().getAttributes();
        // Screen width minus DipUtil's pixel result for 40: a 1080 screen and a 120 result give
        // 960.
        attributes1.width = ScreenUtil.getScreenWidth(getContext()) - DipUtil.dip2px(getContext(), 40);
        adapter.notifyDataSetChanged();
        this.getWindow().setAttributes(attributes1);
        this.show();
    }

    @Override
    public void onClick(View v) {
        // Only the close view registers this listener, so any other id falls through.
        switch (v.getId()) {
            case R.id.close: {
                McSureDialog.this.dismiss();
                break;
            }

            default:
                break;
        }

    }
}
