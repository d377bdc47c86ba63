/*
 * Draws one month as a seven-column grid of day numbers and turns taps on that grid into day
 * selections. onMeasure saves the width, and each onDraw rebuilds daysString, a 6x7 table that
 * maps each cell to its day of the month. Each day's DateCardModel type sets the text colour and a
 * background icon. Log codes from MBApplication.logMap add a small badge, and some days also get a
 * today ring or a pencil mark. The day whose getNowDate value equals markDay is not drawn in the
 * loop; its layout is saved in clickRectMap and drawn last, bolder and larger. Taps and long
 * presses go through a gesture detector into doClickAction, which reads daysString, updates the
 * selection and markDay, and calls the DateClick callback.
 */
package com.syrorio.androidapp.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;

import com.bravolor.tool.util.TLog;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bravolor.tool.util.bossonz.image.ImgUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.MBApplication;
import com.syrorio.androidapp.base.MarkActionType;
import com.syrorio.androidapp.domain.bean.CanvasResInfoBean;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.mbenum.ClickTypeEnum;
import com.syrorio.androidapp.modle.DateCardModel;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.util.DateUtils;
import com.syrorio.androidapp.widget.McBaseView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MB_MonthDateView extends McBaseView {

    /**
     * 行数
     */
    private static final int NUM_ROWS = 5;
    /**
     * 列数
     */
    private static final int NUM_COLUMNS = 7;

    private DisplayMetrics mDisplayMetrics;
    private int mCurrYear;
    private int mCurrMonth;
    private int mCurrDay;
    private float mDaySize = 16;
    /**
     * Both sizes come from the width alone in initSize, so rows are about as tall as columns are
     * wide.
     */
    private int mColumnSize, mRowSize;
    private int width;
    /**
     * Set in onDown and compared against the up or long-press position, so that a movement of 10
     * px or more is not treated as a tap.
     */
    private int downX = 0;
    private int downY = 0;
    /**
     * Read from the "system" preferences in init and passed to judgmentType, which changes which
     * log codes count in menstruation mode.
     */
    private int businessType;
    /**
     * Cells with no day stay 0, and doClickAction ignores those. The table has six rows because a
     * month can span six weeks.
     */
    private int[][] daysString;
    private DateClick dateClick;
    private GestureDetectorCompat mDetector;
    private Paint mPaint;
    private Paint bitmapPaint;
    /**
     * Compared with getNowDate(day) for each drawn day to find the highlighted one. It is set by
     * doClickAction and reDrawed.
     */
    private long markDay;
    /**
     * Read from XML attributes in the three-argument constructor before init runs; with the
     * one-argument constructor both stay false.
     */
    private boolean last;
    private boolean next;
    /**
     * 控件大小需要偏移量
     */
    private static final int bitmapZoomIndex = 12;

    /**
     * Index is DateCardModel.type minus 1, so the eight entries match types 1 to 8. Type 2 is
     * skipped before indexing, so entry 1 is never read from onDraw.
     */
    private int[] typeDrawResId = {R.mipmap.ljq_icon, R.mipmap.plq1_icon, R.mipmap.plq_icon,
            R.mipmap.ljyc_icon, R.mipmap.plq1_icon, R.drawable.hyyg_icon_70_70, R.mipmap.hysy_icon, R.mipmap.hycj_icon};
    /**
     * Indexed by the log-code branch in onDraw: NOTE 0, PP 1, PILLS 2, MULTIPLE 3, PGY_FETAL_MOVE
     * 4, PGY_NAUSEA 5.
     */
    private int[] logTypeResId = {R.drawable.hyjl_icon_30_30, R.drawable.pp_icon_30_30, R.drawable.hyfy_icon_30_30,
            R.drawable.hz_icon_30_30, R.drawable.hytd_icon_30_30, R.drawable.hyex_icon_30_30};
    /**
     * Keyed by markDay. The day loop stores the marked day's drawing data here, and the end of
     * onDraw draws it on top of the other cells. doClickAction clears it so an old entry is not
     * drawn again.
     */
    HashMap<Long, CanvasResInfoBean> clickRectMap = new HashMap<>();


    public int getmCurrYear() {
        return mCurrYear;
    }

    public void setmCurrYear(int mCurrYear) {
        this.mCurrYear = mCurrYear;
    }

    public int getmCurrMonth() {
        return mCurrMonth;
    }

    public void setmCurrMonth(int mCurrMonth) {
        this.mCurrMonth = mCurrMonth;
    }

    public int getmCurrDay() {
        return mCurrDay;
    }

    public void setmCurrDay(int mCurrDay) {
        this.mCurrDay = mCurrDay;
    }

    public MB_MonthDateView(Context context) {
        super(context);
        init();
    }

    public MB_MonthDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // last and next are read before init(), because init moves the shown month when either one
        // is set.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MB_MonthDateView, defStyleAttr, 0);
        last = typedArray.getBoolean(R.styleable.MB_MonthDateView_last, false);
        next = typedArray.getBoolean(R.styleable.MB_MonthDateView_next, false);

        init();
        typedArray.recycle();
    }

    public long getMarkDay() {
        return markDay;
    }

    public void setMarkDay(long markDay) {
        this.markDay = markDay;
    }

    public MB_MonthDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化信息
     */
    private void init() {
        // Touches are sent only through this detector, because onTouchEvent passes every event to
        // it.
        mDetector = new GestureDetectorCompat(getContext(), new RotatePanGestureListener());
        SpUtil sprUtil = new SpUtil(getContext(), "system");
        businessType = sprUtil.getInt("business.type");
        curDate = new Date();
        mDisplayMetrics = getResources().getDisplayMetrics();
        // 初始化日历
        calendar = Calendar.getInstance();
        // 初始化画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //画图控件使用
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //获取系统日期
        mCurrYear = calendar.get(Calendar.YEAR);
        mCurrMonth = calendar.get(Calendar.MONTH);
        mCurrDay = calendar.get(Calendar.DATE);
        // Selects today first. down() runs only when the last attribute is set and up() only when
        // next is set, each starting from today.
        setSelectYearMonth(mCurrYear, mCurrMonth, mCurrDay);

        if (last) {
            down();
        }
        if (next) {
            up();
        }

        MenstruationCycle mCycle = null;
        // Only the first stored cycle is used. If there is none, the cycle length and duration are
        // left unchanged.
        List<MenstruationCycle> menstruationCycles = DbHelp.queryByUserId(MenstruationCycle.class);
        if (CollectsUtil.isNotEmpty(menstruationCycles)) {
            mCycle = menstruationCycles.get(0);
        }
        if (mCycle != null) {
            setMcCycleTime(mCycle.getCycle());
            setMcDays(mCycle.getDurationDay());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initSize();
        // The grid is rebuilt on every draw, so clicks always see the layout of the last drawn
        // month.
        daysString = new int[6][7];
        mPaint.setTextSize(mDaySize * mDisplayMetrics.scaledDensity);

        int mMonthDays = DateUtils.getMonthDays(mSelYear, mSelMonth);
        int weekNumber = DateUtils.getFirstDayWeek(mSelYear, mSelMonth);
        for (int i = 0; i < mMonthDays; i++) {
            DateCardModel dateCardModel = dateList[i];
            String dayStr = (i + 1) + "";
            // weekNumber is the 1-based column of day 1. With weekNumber 3, day 1 (i=0) goes to
            // column 2, row 0, and day 31 (i=30) goes to (30+2)%7 = 4, row 32/7 = 4.
            int column = (i + weekNumber - 1) % 7;
            int row = (i + weekNumber - 1) / 7;
            //保存Days
            daysString[row][column] = i + 1;
            // Centres the text horizontally in its column.
            int startX = (int) (mColumnSize * column + (mColumnSize - mPaint.measureText(dayStr)) / 2);
            // ascent is negative, so subtracting half of (ascent + descent) puts the baseline
            // where the text's vertical centre sits at the middle of the row.
            int startY = (int) (mRowSize * row + mRowSize / 2 - (mPaint.ascent() + mPaint.descent()) / 2);
            Rect rect = new Rect();
            mPaint.getTextBounds(String.valueOf(bitmapZoomIndex), 0, String.valueOf(bitmapZoomIndex).length(), rect);
            // Date string for this day, used as the key into MBApplication.logMap.
            String nowDateStr = getNowDateStr(i + 1);
            boolean isMarkPencil = false;
            if (dateCardModel != null) {
                // The type sets the text colour. Type 1 also asks for a pencil, but only on its
                // first day or on its last day (fewDays equal to mcDays), and only when the model
                // is editable.
                switch (dateCardModel.type) {
                    case 1:
                        if (dateCardModel.getFewDays() == 1 ||
                                dateCardModel.getFewDays() == dateCardModel.getMcDays()) {
                            if (dateCardModel.isEdit()) {
                                isMarkPencil = true;
                            } else {
                                isMarkPencil = false;
                            }
                        } else {
                            isMarkPencil = false;
                        }
                        mPaint.setColor(getResources().getColor(R.color.white));
                        break;
                    case 2:
                        mPaint.setColor(getResources().getColor(R.color.color_8f000000));
                        break;
                    case 3:
                        mPaint.setColor(getResources().getColor(R.color.color_fcb800));
                        break;
                    case 4:
                        mPaint.setColor(getResources().getColor(R.color.color_f37299));
                        break;

                    case 5:
                        mPaint.setColor(getResources().getColor(R.color.color_fcb800));
                        break;

                    case 6:
                        mPaint.setColor(getResources().getColor(R.color.color_16cde0));
                        break;
                    case 7:
                        mPaint.setColor(getResources().getColor(R.color.color_cccccc));
                        break;
                    case 8:
                        mPaint.setColor(getResources().getColor(R.color.color_fe9292));
                        break;
                    default:
                        mPaint.setColor(getResources().getColor(R.color.color_666666));
                        break;

                }
                // The icon size is 33 dp, reduced to the smaller of the cell width and height when
                // a cell is smaller. For example, with cells of 90 x 88 px and 33 dp = 99 px, it
                // becomes 88.
                int typeSize = DipUtil.dip2px(getContext(), 33);
                if (Math.min(mColumnSize, mRowSize) > typeSize) {
                    typeSize = DipUtil.dip2px(getContext(), 33);
                } else {
                    typeSize = Math.min(mColumnSize, mRowSize);
                }

                //是否展示今天
                if (dateCardModel.isToday) {
                    Paint paint = new Paint();
                    paint.setColor(getResources().getColor(R.color.color_4cd4b9));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(DipUtil.dip2px(getContext(), 4));
                    // The ring is centred on the middle of the day text. Its radius is 2.5 dp less
                    // than half the icon size, and it is drawn with a 4 dp stroke.
                    canvas.drawCircle(startX + mPaint.measureText(dayStr) / 2, startY - rect.height() / 2,
                            typeSize / 2 - DipUtil.dip2px(getContext(), 2.5f), paint);
                }

                boolean isClickDate = getNowDate(i + 1) == markDay ? true : false;
                int size = 0;
                int clickSize = 0;
                int clickResId = 0;
                // Half the text width, used to centre icons on the digits. Single-digit days move
                // it 1.2 px to the left.
                float xPadding = mPaint.measureText(dayStr) / 2;
                if (!(dayStr.length() > 1)) {
                    xPadding = xPadding - 1.2f;
                }
                // Types 1 and 3 to 8 get a background icon. Type 2 and types below 1 keep
                // clickResId at 0 and get no icon.
                if (dateCardModel.type != 2 && dateCardModel.type - 1 >= 0) {
                    clickResId = typeDrawResId[dateCardModel.type - 1];
                }
                // For an ordinary day, the scaled icon is drawn centred on the text, then the text
                // on top. size and clickSize keep the icon's width and height for the badge and
                // pencil offsets.
                if (!isClickDate) {
                    if (clickResId != 0) {
                        Bitmap bit = ImgUtil.readBitMap(getContext(), clickResId);
                        Bitmap bitmap = ImgUtil.zoomBitmap(bit, typeSize);
                        size = bitmap.getWidth();
                        clickSize = bitmap.getHeight();
                        canvas.drawBitmap(bitmap, startX + xPadding - size / 2,
                                startY - rect.height() / 2 - clickSize / 2, bitmapPaint);
                    }
                    // mPaint is shared and ends the previous draw bold and 2 sp larger from the
                    // marked-day step, so the normal style is restored here.
                    mPaint.setFakeBoldText(false);
                    mPaint.setTextSize(mDaySize * mDisplayMetrics.scaledDensity);
                    canvas.drawText(dayStr, startX, startY, mPaint);
                } else {
                    // The marked day is deferred. Only its icon's top-left corner (right and
                    // bottom left at 0), its icon size (typeSize + 12), text, colour and position
                    // are stored, and the final step of onDraw draws them.
                    CanvasResInfoBean canvasResInfoBean = new CanvasResInfoBean();
                    if (clickResId != 0) {
                        Bitmap bit = ImgUtil.readBitMap(getContext(), clickResId);
                        //根据图片的宽高，判断压缩
                        int[] zoomXY = ImgUtil.zoomWH(bit.getWidth(), bit.getHeight(), typeSize + bitmapZoomIndex);
                        size = zoomXY[0];
                        clickSize = zoomXY[1];
                        RectF rectF2 = new RectF();
                        rectF2.set(startX + xPadding - size / 2, startY - rect.height() / 2 - clickSize / 2, 0, 0);
                        canvasResInfoBean.setResBitmapRect(rectF2);
                        canvasResInfoBean.setResBitmapSize(typeSize + bitmapZoomIndex);
                        canvasResInfoBean.setResId(clickResId);
                    }
                    canvasResInfoBean.setStartX(startX);
                    canvasResInfoBean.setStartY(startY);
                    canvasResInfoBean.setTestContent(dayStr);
                    canvasResInfoBean.setTestContentColor(mPaint.getColor());
                    clickRectMap.put(markDay, canvasResInfoBean);
                }
                int logType = -1;
                int logTypeBitmapId = -1;
                if (MBApplication.logMap.containsKey(nowDateStr)) {
                    // The stored JSON list of integer codes is reduced to one code by
                    // judgmentType. A missing key or an empty list leaves logType at -1, so no
                    // badge is drawn.
                    List<Integer> typeList = JsonUtil.fromJsonList(MBApplication.logMap.get(nowDateStr), Integer.class);
                    if (CollectsUtil.isNotEmpty(typeList)) {
                        logType = MB_MonthDateView.judgmentType(typeList, businessType);
                    }
                }
                if (logType == MarkActionType.NOTE.getTypeCode()) {
                    logTypeBitmapId = logTypeResId[0];
                } else if (logType == MarkActionType.PILLS.getTypeCode()) {
                    logTypeBitmapId = logTypeResId[2];
                } else if (logType == MarkActionType.PP.getTypeCode()) {
                    logTypeBitmapId = logTypeResId[1];
                } else if (logType == MarkActionType.MULTIPLE.getTypeCode()) {
                    logTypeBitmapId = logTypeResId[3];
                } else if (logType == MarkActionType.PGY_FETAL_MOVE.getTypeCode()) {
                    logTypeBitmapId = logTypeResId[4];
                } else if (logType == MarkActionType.PGY_NAUSEA.getTypeCode()) {
                    logTypeBitmapId = logTypeResId[5];
                }

                // If this day got no sized icon, size and clickSize are taken from the bounds of
                // the first type icon scaled to typeSize. Only the bounds are decoded
                // (inJustDecodeBounds), so badge offsets still match days that have icons.
                if (logTypeBitmapId != -1 && clickSize == 0 && size == 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), typeDrawResId[0], options);
                    int[] zoomXY = ImgUtil.zoomWH(options.outWidth, options.outHeight, typeSize);
                    size = zoomXY[0];
                    clickSize = zoomXY[1];
                }


                if (logTypeBitmapId != -1) {
                    Paint logPaint = new Paint();
                    Bitmap logBitmap = ImgUtil.readBitMap(getContext(), logTypeBitmapId);
                    // Integer division: with typeSize 99 the badge is scaled to 99/5*2 = 38.
                    Bitmap bitmap = ImgUtil.zoomBitmap(logBitmap, typeSize / 5 * 2);
                    // The badge is placed toward the left edge of the icon area, 2 dp further
                    // left. Its vertical centre sits half a text height below the baseline.
                    canvas.drawBitmap(bitmap, (float) (startX + bitmap.getWidth() * 0.5) - size / 2 - DipUtil.dip2px(getContext(), 2),
                            startY - bitmap.getHeight() / 2 + rect.height() / 2, logPaint);
                }
                if (isMarkPencil) {
                    Paint pencilPaint = new Paint();
                    Bitmap pencilBitmap = ImgUtil.readBitMap(getContext(), R.drawable.ic_pencil);
                    // The pencil is one third of the icon size. Its left edge is half a pencil
                    // width in from the icon's left edge, and it is raised above the icon's top by
                    // two thirds of its own height.
                    Bitmap newBmp = ImgUtil.zoomBitmap(pencilBitmap, typeSize / 3);
                    canvas.drawBitmap(newBmp, startX - size / 2 + newBmp.getWidth() / 2,
                            startY - clickSize / 2 - newBmp.getHeight() / 3 * 2, pencilPaint);
                }


            } else {
                // A day without a model is drawn as plain text in the default colour. The size and
                // typeface are reset because earlier days may have changed them.
                mPaint.setColor(getResources().getColor(R.color.color_8f000000));
                mPaint.setTextSize(mDaySize * mDisplayMetrics.scaledDensity);
                mPaint.setTypeface(Typeface.DEFAULT);
                canvas.drawText(dayStr, startX, startY, mPaint);
            }
        }
        // Drawn after the loop so the marked day sits above the other cells. The text is bold, 2
        // sp larger, moved 1.5 px left, and uses the colour saved for it.
        if (clickRectMap.containsKey(markDay) && clickRectMap.get(markDay) != null) {
            CanvasResInfoBean canvasResInfoBean = clickRectMap.get(markDay);
            String testContent = canvasResInfoBean.getTestContent();
            RectF resBitmapRect = canvasResInfoBean.getResBitmapRect();
            int resId = canvasResInfoBean.getResId();
            if (resId != 0) {
                Bitmap bitmap = ImgUtil.readBitMap(getContext(), resId);
                Bitmap bitmap1 = ImgUtil.zoomBitmap(bitmap, canvasResInfoBean.getResBitmapSize());
                canvas.drawBitmap(bitmap1, resBitmapRect.left, resBitmapRect.top, bitmapPaint);
            }
            mPaint.setFakeBoldText(true);
            mPaint.setTextSize((mDaySize + 2) * mDisplayMetrics.scaledDensity);
            mPaint.setColor(canvasResInfoBean.getTestContentColor());
            canvas.drawText(testContent, canvasResInfoBean.getStartX() - 1.5f, canvasResInfoBean.getStartY(), mPaint);

        }
    }

    /**
     * 初始化控件大小
     */
    private void initSize() {
        // For example, width 1080 gives columns of 154 px; rows are 154 px minus 0.5 dp in pixels.
        mColumnSize = width / NUM_COLUMNS;
        mRowSize = width / NUM_COLUMNS - DipUtil.dip2px(getContext(), 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec in every mode. initSize runs here so measureHeight can
        // use mRowSize.
        width = MeasureSpec.getSize(widthMeasureSpec);
        initSize();
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 控制高度
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            int mMonthDays = DateUtils.getMonthDays(mSelYear, mSelMonth);
            int weekNumber = DateUtils.getFirstDayWeek(mSelYear, mSelMonth);
            // Number of week rows the month needs. With 31 days starting in column 6, (30+5)/7+1 =
            // 6. With 28 days starting in column 1, 27/7+1 = 4, and the max with NUM_ROWS raises
            // that to 5.
            int row = (mMonthDays - 1 + weekNumber - 1) / 7 + 1;
            result = mRowSize * Math.max(row, NUM_ROWS);
            if (DipUtil.getHeight(getContext()) > 2000) {
            }
            if (specMode == MeasureSpec.AT_MOST) {
                // AT_MOST caps the computed height at the parent's limit; UNSPECIFIED keeps it.
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Getters for the selection held in McBaseView, which doClickAction changes through
     * setSelectYearMonth.
     */
    public int getSelectMonth() {
        return this.mSelMonth;
    }

    public int getSelectYear() {
        return this.mSelYear;
    }

    public int getSelectDay() {
        return this.mSelDay;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the view receives the whole gesture; otherwise the detector would
        // not see the up or long-press events. The detector's own result is ignored.
        mDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 实现点击事件
     */
    private void doClickAction(int x, int y, int coordinateY, int clickTypeEnum) {
        int row, column;
        if (CollectsUtil.isNotEmpty(daysString)) {
            if (y / mRowSize >= 6) {
                row = 5;
            } else {
                row = y / mRowSize;
            }
            if (x / mColumnSize >= 7) {
                column = 6;
            } else {
                column = x / mColumnSize;
            }
            int clickDay = daysString[row][column];
            // The click sound plays for any hit, even on an empty cell (day 0) that then does
            // nothing.
            playSoundEffect(SoundEffectConstants.CLICK);
            if (clickDay != 0) {
                setSelectYearMonth(mSelYear, mSelMonth, daysString[row][column]);
                TLog.e("doClickAction", "mSelYear=" + mSelYear + "mSelMonth=" + mSelMonth + "mSelDay=" + mSelDay);
                // The old marked-day entry is removed before markDay changes, so the next draw
                // does not show two highlighted days.
                clickRectMap.clear();
                markDay = getNowDate(clickDay);
                if (dateClick != null) {
                    if (ClickTypeEnum.SINGLE_CLICK.getType() == clickTypeEnum) {
                        // markDay and the selection are updated before the callback runs, so the
                        // listener sees the new state.
                        dateClick.onClickOnDate(getNowDate(clickDay), clickDay, coordinateY);
                    } else {
                        dateClick.onLongClickOnDate(getNowDate(clickDay), clickDay);
                    }
                }
            }
        }
    }

    /**
     * With a null listener, clicks still change the selection and the highlighted day.
     */
    public void setDateClick(DateClick dateClick) {
        this.dateClick = dateClick;
    }

    /**
     * Both methods get getNowDate for the clicked day and the day of the month; only a single
     * click also gets the screen Y.
     */
    public interface DateClick {
        void onClickOnDate(long date, int day, int coordinateY);

        void onLongClickOnDate(long date, int day);
    }


    /**
     * 日历手势判断
     */

    private class RotatePanGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Starts a gesture; later handlers compare their position with this one.
            downX = (int) e.getX();
            downY = (int) e.getY();
            return false;
        }


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int upX = (int) e.getX();
            int upY = (int) e.getY();
            int upY_screen = (int) e.getRawY();
            // The tap counts only if it moved under 10 px on each axis. The midpoint of the down
            // and up points picks the cell.
            if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                doClickAction((downX + upX) / 2, (downY + upY) / 2, upY_screen, ClickTypeEnum.SINGLE_CLICK.getType());
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int upX = (int) e.getX();
            int upY = (int) e.getY();
            int upY_screen = (int) e.getRawY();
            // Same 10 px check, using the long-press event's position, and reported as a long
            // click.
            if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                doClickAction((downX + upX) / 2, (downY + upY) / 2, upY_screen, ClickTypeEnum.LONG_PROCESS.getType());
            }
        }

    }

    public void reDrawed(int type, int day, boolean isFinish) {
        // Sets the day to highlight. For a PGY_INSPECT type, pregnancy data is reloaded and
        // recalculated before the redraw.
        markDay = day;
        if (MarkActionType.PGY_INSPECT.getTypeCode() == type) {
            List<PregnancyModel> pList = getPgyTime(getContext());
            calculatePgy(pList);
        }
        invalidate();

    }

    /**
     * 解析集合类型
     */
    public static int judgmentType(List<Integer> typeList, int businessType) {
        // PGY_INSPECT, PGY_START and PGY_END are always skipped; MC_START and MC_END are also
        // skipped in menstruation mode. count goes up each time a counted code differs from the
        // previous counted one. So [NOTE, NOTE] returns NOTE, [NOTE, PP] returns MULTIPLE, and a
        // list with only skipped codes returns -1.
        int logType = -1;
        int count = 0;
        for (int i = 0; i < typeList.size(); i++) {
            Integer type = typeList.get(i);
            boolean isType = true;
            if (type.intValue() == MarkActionType.PGY_INSPECT.getTypeCode() ||
                    type.intValue() == MarkActionType.PGY_START.getTypeCode() ||
                    type.intValue() == MarkActionType.PGY_END.getTypeCode()) {
                isType = false;
            } else {
                isType = true;
            }
            //经期模式下不统计经期开始/结束标记
            if (BusinessType.MENSTRUATION.getType() == businessType) {
                if (type.intValue() == MarkActionType.MC_START.getTypeCode() ||
                        type.intValue() == MarkActionType.MC_END.getTypeCode()) {
                    isType = false;
                }
            }
            if (isType) {
                if (logType != type) {
                    count++;
                }
                logType = type;
            }
        }

        if (count > 1) {
            logType = MarkActionType.MULTIPLE.getTypeCode();
        }
        return logType;
    }

    /**
     * 解析集合类型
     */
    public static int judgmentMcType(List<Integer> typeList) {
        // Returns the first MC_START or MC_END code in list order, or -1 if neither appears.
        int logType = -1;
        for (int i = 0; i < typeList.size(); i++) {
            Integer type = typeList.get(i);
            if (type.intValue() == MarkActionType.MC_START.getTypeCode() ||
                    type.intValue() == MarkActionType.MC_END.getTypeCode()) {
                logType = type;
                break;
            }
        }
        return logType;
    }
}
