/*
 * Dialog for marking one day: it shows that day's date, a condom radio button, and hour and minute
 * wheels preset to the current clock time. The constructor builds all views at once, so the wheels
 * and the radio button exist before show() or any click can use them. On confirm it dismisses
 * itself, then joins the date part of timeStamp with the chosen hour and minute into a "yyyy-MM-dd
 * HH:mm:00" string. It passes that string, with actionType and a 1 or 0 condom flag, to the
 * listener set through setPpActionListen. The close icon only dismisses and reports nothing.
 */
package com.syrorio.androidapp.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.widget.wheel.NumericWheelAdapter;
import com.syrorio.androidapp.widget.wheel.WheelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 啪啪标记弹窗：选择是否使用避孕套及当天的时间
 */
public class PpMarkDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private long timeStamp; //标记日期（当天零点）
    /**
     * The dialog never reads actionType itself; it is handed back unchanged as the listener's
     * markType.
     */
    private int actionType;
    private PpActionListener listener;

    private RadioButton rbCondom;
    private WheelView wheelHour;
    private WheelView wheelMinute;

    public PpMarkDialog(Context context, long timeStamp, int actionType) {
        super(context, R.style.MBDialog);
        this.context = context;
        this.timeStamp = timeStamp;
        this.actionType = actionType;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_pp_mark);
        findViewById(R.id.img_close).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        TextView tvTime = (TextView) findViewById(R.id.time);
        tvTime.setText(DateChange.timeStamp2Date(timeStamp, "yyyy-MM-dd"));
        rbCondom = (RadioButton) findViewById(R.id.rb_condom);

        // 默认当前时刻
        Calendar calendar = Calendar.getInstance();
        wheelHour = (WheelView) findViewById(R.id.wheel_hour);
        wheelMinute = (WheelView) findViewById(R.id.wheel_minute);
        wheelHour.setAdapter(new NumericWheelAdapter(0, 23));
        wheelMinute.setAdapter(new NumericWheelAdapter(0, 59));
        // The wheel index equals the value because both adapters start at 0, so hour 14 selects
        // item 14 and minute 5 selects item 5.
        wheelHour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        wheelMinute.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window is stretched to full width and given 15dp of padding on each side, which
        // leaves a margin to the screen edges; the attributes are set after super.show().
        getWindow().getDecorView().setPadding(DipUtil.dip2px(context, 15), 0, DipUtil.dip2px(context, 15), 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_sure:
                // Example: hour item 9 and minute item 5 give " 09:05:00", which is appended to
                // the day's "yyyy-MM-dd"; seconds are always 00.
                dismiss();
                if (listener != null) {
                    // 时间：标记当天的 yyyy-MM-dd HH:mm:ss
                    String time = DateChange.timeStamp2Date(timeStamp, "yyyy-MM-dd")
                            + String.format(Locale.US, " %02d:%02d:00",
                            wheelHour.getCurrentItem(), wheelMinute.getCurrentItem());
                    // remark is always null from this dialog, and value is 1 only when the radio
                    // button is checked.
                    listener.action(actionType, rbCondom.isChecked() ? 1 : 0, null, time);
                }
                break;
            default:
                break;
        }
    }

    public void setPpActionListen(PpActionListener listener) {
        this.listener = listener;
    }

    public interface PpActionListener {
        /**
         * @param markType 标记类型
         * @param value    1 使用避孕套，0 未使用
         * @param remark   备注
         * @param time     时间 yyyy-MM-dd HH:mm:ss
         */
        void action(int markType, Integer value, String remark, String time);
    }
}
