/*
 * Base popup for marking actions. Subclasses pass a layout to initView, which wires the close and
 * confirm views plus the optional not-remind and note views. For menstruation start or end
 * actions, initView also fills a scroll picker with the allowed days, derived from the latest
 * stored record. The fields timeStamp, note and actionType are read once by initView, so they must
 * be set before it runs. Clicks go through onClick, which dismisses the dialog and reports to the
 * ActionListener given to setOnActionListener, and the picker rewrites timeStamp so that
 * confirming sends the chosen day.
 */
package com.syrorio.androidapp.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.bravolor.tool.util.widget.view.DLitTextView;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.MarkActionType;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.util.EmojiFilter;
import com.syrorio.androidapp.widget.ScrollPickerView;
import com.syrorio.androidapp.widget.StringScrollPicker;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCustomDialog extends Dialog implements View.OnClickListener {

    private ActionListener listener;
    public DLitTextView btnCloseNotify;
    public Context context;
    /**
     * Epoch milliseconds of the record's date; it is shown in the time label and replaced by the
     * picker's selection.
     */
    public long timeStamp;
    public String note;
    public int actionType;
    /**
     * Read from the "system" preferences in the one-argument constructor and only used to gate the
     * tv_no callback.
     */
    private int businessType;

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String LOG_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * 今天是否不提醒
     */
    private boolean isNotRemind;
    /**
     * Day stamps backing the picker, indexed like its positions; initView only appends to it, so a
     * second call would duplicate the days.
     */
    List<Long> datas = new ArrayList<>();

    /**
     * Sets only the theme; context and businessType are filled in by the one-argument constructor.
     */
    public BaseCustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseCustomDialog(@NonNull Context context) {
        this(context, R.style.MBDialog);
        this.context = context;
        SpUtil spUtil = new SpUtil(context, "system");
        businessType = spUtil.getInt("business.type");
    }

    /**
     * The layout must contain img_close, tv_sure and time, while btn_close_notify and edit_note
     * are optional, and time_pick is needed only for start or end actions. tv_no is handled in
     * onClick but is not registered here.
     */
    public void initView(final int layoutResId) {
        setContentView(layoutResId);
        findViewById(R.id.img_close).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        btnCloseNotify = (DLitTextView) findViewById(R.id.btn_close_notify);
        if (null != btnCloseNotify) {
            btnCloseNotify.setOnClickListener(this);
        }
        final TextView tvTime = (TextView) findViewById(R.id.time);
        tvTime.setText(DateChange.timeStamp2Date(timeStamp + "", DATE_FORMAT));
        EditText editNote = (EditText) findViewById(R.id.edit_note);
        if (null != editNote) {
            // Notes reject emoji input and are capped at 100 characters.
            editNote.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(100)});
            if (TextUtils.isNotEmpty(note)) {
                editNote.setText(note);
            }
        }

        if (MarkActionType.MC_END.getTypeCode() == actionType ||
                MarkActionType.MC_START.getTypeCode() == actionType) {
            List<MenstruationModel> menstruationModels = DbHelp.queryByUserId(MenstruationModel.class);
            // Stays -1 when there are no records or when timeStamp matches no generated day
            // exactly, and is passed to the picker as is.
            int mSelected = -1;
            if (CollectsUtil.isNotEmpty(menstruationModels)) {
                // The last element of the query result is taken as the current cycle.
                MenstruationModel mtm = menstruationModels.get(menstruationModels.size() - 1);
                long baseStamp = 0;
                int intervals = 0;
                if (MarkActionType.MC_END.getTypeCode() == actionType) {
                    //月经结束时间 最早是月经开始后一天
                    baseStamp = mtm.getBeginTime() + 24 * 60 * 60 * 1000L;
                    //月经结束时间 最晚是 结束-1，即(mtm.getCycle() - 2)为最大天数，且不晚于今天
                    long end = mtm.getBeginTime() + (mtm.getCycle() - 2) * 24 * 60 * 60 * 1000L;
                    if (DateChange.getDate() <= end) {
                        end = DateChange.getDate();
                    }
                    // For example, with a cycle of 28 the window runs from begin plus 1 day to
                    // begin plus 26 days, or to today if today is earlier.
                    intervals = DateChange.intervals(end, baseStamp);
                } else if (MarkActionType.MC_START.getTypeCode() == actionType) {
                    //月经开始时间 最早是月经结束两天后
                    baseStamp = mtm.getEndTime() + 2 * 24 * 60 * 60 * 1000L;
                    // Start days run from two days after the last recorded end up to today.
                    intervals = DateChange.intervals(DateChange.getDate(), baseStamp);
                }
                // The loop is inclusive: intervals of 25 yields 26 stamps, one day apart from
                // baseStamp, and the match against timeStamp is exact to the millisecond.
                for (int i = 0; i <= intervals; i++) {
                    long stamp = baseStamp + i * 24 * 60 * 60 * 1000L;
                    datas.add(stamp);
                    if (timeStamp == stamp) {
                        mSelected = i;
                    }
                }
            }
            final StringScrollPicker scrollPicker = (StringScrollPicker)findViewById(R.id.time_pick);
            // Fixes the picker height at 80dp.
            scrollPicker.getLayoutParams().height = DipUtil.dip2px(context, 80);

            scrollPicker.setData(datas, mSelected);
            scrollPicker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
                @Override
                public void onSelected(ScrollPickerView scrollPickerView, int position) {
                    // position indexes datas, so the picker data and this list must stay in step.
                    timeStamp = datas.get(position);
                    tvTime.setText(DateChange.timeStamp2Date(timeStamp, BaseCustomDialog.DATE_FORMAT));
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        // Stretches the window to fill the screen, with a 15dp inset on each side.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(DipUtil.dip2px(context, 15), 0, DipUtil.dip2px(context, 15), 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close_notify:
                // Each tap flips the flag and swaps the right-hand drawable to match.
                isNotRemind = !isNotRemind;
                if (isNotRemind) {
                    btnCloseNotify.setDw(null, null, context.getResources().getDrawable(R.drawable.dxk2_40_40), null);
                } else {
                    btnCloseNotify.setDw(null, null, context.getResources().getDrawable(R.drawable.dxk1_40_40), null);
                }
                // Only turning the flag on dismisses and saves; turning it off neither saves nor
                // clears anything.
                if (isNotRemind) {
                    dismiss();
                    // Loads the records of the first stored cycle, and the save below happens only
                    // when that list is non-empty.
                    MenstruationCycle menstruationCycle = DbHelp.queryByUserId(MenstruationCycle.class).get(0);
                    List<MenstruationModel> menstruationModels = DbHelp.getMMList(context, menstruationCycle);
                    if (CollectsUtil.isNotEmpty(menstruationModels)) {
                        SpUtil spUtil = new SpUtil(context, "user.id");
                        if (MarkActionType.MC_START.getTypeCode() == actionType) {
                            // Saved in the "user.id" preferences: start actions store today's
                            // date, and any other action stores today's date plus the last
                            // record's begin time.
                            spUtil.save("not.remide.start", DateChange.getDate());
                        } else {
                            spUtil.save("not.remide.end", DateChange.getDate()
                                    + menstruationModels.get(menstruationModels.size() - 1).getBeginTime());
                        }
                    }
                }
                break;
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_no:
                // Only menstruation business with the PP action reports a decline, with result
                // code 0 and no data; the dialog closes in every case.
                if (null != listener && BusinessType.MENSTRUATION.getType() == businessType
                        && MarkActionType.PP.getTypeCode() == actionType) {
                    listener.action(actionType, 0, null);
                }
                dismiss();
                break;
            case R.id.tv_sure:
                EditText editNote = (EditText) findViewById(R.id.edit_note);
                // Without a listener the click does nothing and the dialog stays open.
                if (null != listener) {
                    if (null != editNote) {
                        String trim = editNote.getText().toString().trim();
                        // Blank or whitespace-only notes show a toast and keep the dialog open;
                        // otherwise the dialog closes before the trimmed text is sent with result
                        // code 0.
                        if (TextUtils.isNotEmpty(trim)) {
                            dismiss();
                            listener.action(actionType, 0, trim);
                        } else {
                            T.show("请填写要记录的内容");
                        }
                    } else {
                        // Layouts without a note field confirm with result code 1. Start and end
                        // actions also send the picked timestamp formatted to seconds, and others
                        // send null.
                        dismiss();
                        listener.action(actionType, 1, actionType == MarkActionType.MC_END.getTypeCode() ||
                                actionType == MarkActionType.MC_START.getTypeCode() ?
                                DateChange.timeStamp2Date(timeStamp,
                                        BaseCustomDialog.LOG_DATE_FORMAT) : null);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setOnActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives dialog outcomes: resultCode is 0 for notes and declines and 1 for plain confirms,
     * and data is the note, a formatted date or null.
     */
    public interface ActionListener {
        void action(final int actionType, final Integer resultCode, final String data);
    }
}
