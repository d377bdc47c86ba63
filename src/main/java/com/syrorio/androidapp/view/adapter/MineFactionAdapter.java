/*
 * Lists the mine-tab function names. The row whose adapter position equals clickPosition gets a
 * grey background and all other rows are white.
 */
package com.syrorio.androidapp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrorio.androidapp.R;

import java.util.List;

/**
 * 我的：功能列表（生理期、设置、意见反馈…），点中的一行高亮
 */
public class MineFactionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 matches no position, so nothing is highlighted until setClickPosition is called.
     */
    private int clickPosition = -1;

    public MineFactionAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public void setClickPosition(int clickPosition) {
        // Only stores the position; rows change colour when they are next bound, so callers must
        // trigger a redraw.
        this.clickPosition = clickPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_faction, item);
        helper.setBackgroundRes(R.id.lyt_faction, helper.getAdapterPosition() == clickPosition
                ? R.color.color_efefef : R.color.white);
    }
}
