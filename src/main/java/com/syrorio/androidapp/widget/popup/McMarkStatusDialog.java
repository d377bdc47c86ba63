/*
 * Builds a yes/no prompt dialog for marking a tracked event at a given time, with the subtitle
 * text and icon chosen from the action type. Both constructors store the timestamp and type in
 * inherited fields before calling initView, because initView reads them to fill the layout.
 */
package com.syrorio.androidapp.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.MarkActionType;

public class McMarkStatusDialog extends BaseCustomDialog implements View.OnClickListener {

    /**
     * Never set by the two-argument-plus-context constructor, so it stays false there and the
     * close-notify button is hidden.
     */
    private boolean isShowNotNotifyBtn;

    public McMarkStatusDialog(Context context, long timeStamp, int actionType) {
        super(context);
        this.timeStamp = timeStamp;
        this.actionType = actionType;
        // Must run after the fields are assigned; initView reads actionType and
        // isShowNotNotifyBtn.
        initView(R.layout.dialog_holiday_status_new);
    }

    public McMarkStatusDialog(Context context, long timeStamp, int actionType, boolean isShowNotNotifyBtn) {
        super(context);
        this.timeStamp = timeStamp;
        this.actionType = actionType;
        this.isShowNotNotifyBtn = isShowNotNotifyBtn;
        initView(R.layout.dialog_holiday_status_new);
    }

    @Override
    public void initView(int layoutResId) {
        super.initView(layoutResId);
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        btnCloseNotify.setVisibility(isShowNotNotifyBtn ? View.VISIBLE : View.GONE);
        TextView tvSubTile = (TextView) findViewById(R.id.tv_sub_title);
        ImageView imgSubTile = (ImageView) findViewById(R.id.img_title);

        View btnNO = findViewById(R.id.tv_no);

        // Taps on the "no" view go to this dialog's onClick through the View.OnClickListener
        // interface.
        btnNO.setOnClickListener(this);
        // A type code matching none of these branches leaves the subtitle and icon as the layout
        // defines them; MC_START and MC_END share an icon, as do PILLS and PGY_PILL.
        if (actionType == MarkActionType.MC_START.getTypeCode()) {
            tvSubTile.setText("例假来了？");
            imgSubTile.setImageResource(R.drawable.xz_lj_icon_50_50);
        } else if (actionType == MarkActionType.MC_END.getTypeCode()) {
            imgSubTile.setImageResource(R.drawable.xz_lj_icon_50_50);
            tvSubTile.setText("例假走了？");
        } else if (actionType == MarkActionType.PILLS.getTypeCode()) {
            imgSubTile.setImageResource(R.drawable.lb_icon5_50_50);
            tvSubTile.setText("是否服用避孕药？");
        } else if (actionType == MarkActionType.PGY_FETAL_MOVE.getTypeCode()) {
            imgSubTile.setImageResource(R.drawable.lb_icon4_50_50);
            tvSubTile.setText("是否有胎动？");
        } else if (actionType == MarkActionType.PGY_NAUSEA.getTypeCode()) {
            imgSubTile.setImageResource(R.drawable.lb_icon7_50_50);
            tvSubTile.setText("是否有孕吐？");

        } else if (actionType == MarkActionType.PGY_PILL.getTypeCode()) {
            imgSubTile.setImageResource(R.drawable.lb_icon5_50_50);
            tvSubTile.setText("是否服药？");

        } else if (actionType == MarkActionType.PGY_INSPECT.getTypeCode()) {
            imgSubTile.setImageResource(R.drawable.lb_icon8_50_50);
            tvSubTile.setText("是否有产检？");

        }
    }

}
