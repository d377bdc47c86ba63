/*
 * Draws a circular day wheel for the current month: one petal per day around a centre, each
 * coloured by a type that McBaseView helpers compute from menstruation records or pregnancy data,
 * with a day count and a period label in the middle. Touches go to a GestureDetectorCompat.
 * Dragging sets roateAngle and isClockwise, and onDraw turns roateAngle into whole petal steps,
 * which shifts which day sits at the top. The top petal becomes currentDay and is reported to
 * OnSelectListen. Tapping the ring toggles an enlarged petal, and tapping the centre opens the
 * calendar activity. Only the constructor that takes businessType sets up data, gestures and the
 * scroller; the attribute constructors just call the superclass.
 */
package com.syrorio.androidapp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.bravolor.tool.util.TLog;
import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.image.ImgUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.bean.DbUserSetingInfoBean;
import com.syrorio.androidapp.domain.bean.FlowerCardBean;
import com.syrorio.androidapp.domain.bean.McFlowerBean;
import com.syrorio.androidapp.domain.bean.McFlowerTheme;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.modle.SysModle;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.util.DateUtil;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.view.activity.system.MbBusinessActivity;

import java.util.Calendar;
import java.util.List;

public class PyFlowerView extends McBaseView implements View.OnTouchListener {
    private float PI = 3.1415927f;
    private int looper;
    /**
     * Inner radius of the ring, 0.25 × 250dp in pixels, set on each draw; onSingleTapUp uses it to
     * tell the centre from the petals.
     */
    private float R1;
    private Paint paint;
    /**
     * Number of petal steps already applied during the current drag; onDown resets it to 0 and
     * onDraw adds each new whole step to it.
     */
    private int start;
    private Context context;
    /**
     * Distance from the view centre to a petal's own centre c0. It is recomputed for every petal,
     * so after a draw it holds the last petal's value, including the +10 when that petal is the
     * clicked one.
     */
    private float R0 = 0;
    /**
     * Angle per day in radians, 2π divided by the number of days in the month.
     */
    private float deAngle;
    /**
     * Drag angle in degrees, normalised to 0–360 in the drag direction and measured from the
     * touch-down point.
     */
    private float roateAngle;
    private GestureDetectorCompat mDetector;
    private ScrollerCompat scroller;

    /**
     * View bounds captured at touch down; the gesture callbacks use them to work out the centre.
     */
    private float oriLeft;
    private float oriRight;
    private float oriTop;
    private float oriBottom;

    /**
     * Touch-down position in view coordinates, truncated to whole pixels.
     */
    private float lastX;
    private float lastY;

    /**
     * Day of the month shown at the top of the wheel. It starts as today and is overwritten in
     * onDraw whenever a petal reaches the top.
     */
    private int currentDay;
    private boolean isClockwise;

    /**
     * Day number of the tapped, enlarged petal, or -1 when no petal is selected.
     */
    private int clickPos = -1;
    private OnSelectListen listen;
    private int businessType;

    public List<MenstruationModel> mtmList;
    public List<PregnancyModel> pgyList;


    public PyFlowerView(Context context, int businessType, List<MenstruationModel> mtmList) {
        super(context);
        this.context = context;
        this.businessType = businessType;
        // Menstruation mode takes cycle length and period length from the first stored cycle row,
        // if one exists. Any other type loads pregnancy data instead.
        if (businessType == BusinessType.MENSTRUATION.getType()) {
            //处理设置周期页面的数据
            List<MenstruationCycle> menstruationCycles = DbHelp.queryByUserId(MenstruationCycle.class);
            MenstruationCycle mc = null;
            if (CollectsUtil.isNotEmpty(menstruationCycles)) {
                mc = menstruationCycles.get(0);
            }
            if (mc != null) {
                //月经周期的时长
                setMcCycleTime( mc.getCycle());
                //月经的天数
                setMcDays(mc.getDurationDay());
            }
        } else {
            //读取“设置预产期”的数据
            pgyList = getPgyTime(context);
        }
        //设置当前月总天数
        mSelYear = DateUtil.getYear();
        // Calendar.MONTH is zero-based, hence the +1 for getMonthDays. mSelDay then holds the
        // month's day count, which is also the number of petals.
        mSelMonth = Calendar.getInstance().get(Calendar.MONTH);
        mSelDay = DateUtil.getMonthDays(mSelYear, mSelMonth + 1);
        currentMonthDaysMonth = mSelMonth;
        setSelectYearMonth(mSelYear, mSelMonth, mSelDay);
        //当前日期
        currentDay = DateUtil.getToday();
        this.mtmList = mtmList;
        // Runs after the cycle settings are loaded, because the one-record case falls back to
        // mcCycleTime.
        calculatePhyIndex(mtmList);
        setOnTouchListener(this);
        mDetector = new GestureDetectorCompat(context, new RotatePanGestureListener());
        scroller = ScrollerCompat.create(context);
    }

    public PyFlowerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PyFlowerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
        // Reloads pregnancy data only when the new type equals HY_MODEL's value; the menstruation
        // list is left as it is.
        if (SysModle.HY_MODEL.getValue() == businessType) {
            //读取“设置预产期”的数据
            pgyList = getPgyTime(context);
        }
    }

    /**
     * 选择日期后的内容
     *
     * @param listen
     */
    public void setOnSelectListen(OnSelectListen listen) {
        this.listen = listen;
    }


    /**
     * Lays out every petal from the current rotation, colours it by its day type, and labels it.
     * It then fills the centre with the state of whichever petal lands at the top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int showDays = 0;
        deAngle = (float) Math.PI * 2 / mSelDay;
        //本次绘制需要转过的格数，累加到 start
        int offset = (int) ((roateAngle - Math.toDegrees(deAngle) * start) / Math.toDegrees(deAngle));
        start += offset;


        // Outer radius R2 and inner radius R1 are fixed fractions of 250dp, so the wheel size does
        // not follow the view size.
        float R2 = 0.45f * DipUtil.dip2px(context,250);
        float flowerSpeac = 4f;
        R1 = 0.25f * DipUtil.dip2px(context,250);
        float centerX = (getLeft() + getRight()) * 0.5f;
        float centerY = (getTop() + getBottom()) * 0.5f;
        PointF cen = new PointF(centerX, centerY);
        // Label kept when no petal hits the top, or when the top petal's type is not 1–5.
        String mcTypeStr = "安全期";
        for (int i = 0; i < mSelDay; i++) {
            // Chooses R0 so that neighbouring petal centres sit about flowerSpeac pixels apart. At
            // 12° per step, asin(0.1047) ≈ 0.1049, so R0 ≈ 19.07 and the chord 2·19.07·sin 6° ≈ 4.
            R0 = (float) (flowerSpeac / 2f / Math.asin(deAngle / 2));
            float arc_angle = deAngle * (i + offset);

            // Negating the angle lays petals out anticlockwise, which matches the backward day
            // numbering below.
            if (!isClockwise) {
                //基于坐标系变换
                arc_angle = -arc_angle;
            }

            // Clockwise numbering counts forward from currentDay and wraps past the month end;
            // anticlockwise numbering counts backward. With 30 days: currentDay 28, i=5 clockwise
            // gives 33 → 3; currentDay 3, i=5 anticlockwise gives −2 → 3+30−5 = 28.
            String day = "";
            if (isClockwise) {
                if ((currentDay + i) > mSelDay) {
                    day = String.valueOf(currentDay + i - mSelDay);
                } else {
                    day = String.valueOf(currentDay + i);
                }
            } else {
                if ((currentDay - i) > 0) {
                    day = String.valueOf((currentDay - i));
                } else {
                    day = String.valueOf((currentDay + mSelDay - i));
                }
            }


            if (Integer.valueOf(day) == clickPos) {
                // The selected day's petal is pushed 10 px further out.
                R0 = R0 + 10;
            }

            // r is the radius of the inner cap circle that touches both sides of the wedge, from
            // (R1+r)·sin(h) = r with h half the step. r2 is the outer cap circle that touches both
            // sides inside R2, from (R2−r2)·sin(h) = r2.
            float r = R1 * sin(deAngle / 2) / (1 - sin(deAngle / 2));
            float r2 = R2 * sin(deAngle / 2) / (1 + sin(deAngle / 2));
            //适应中心点偏移
            PointF c0 = new PointF(cen.x + R0 * sin(arc_angle), cen.y - R0 * cos(arc_angle));

            // a0/b0 and a1/b1 are where the inner and outer cap circles touch the two wedge edges,
            // each at distance (radius ± cap)·cos(h) along that edge.
            PointF a0 = new PointF(c0.x + (R1 + r) * cos(deAngle / 2) * sin(arc_angle - deAngle / 2)
                    , c0.y - (R1 + r) * cos(deAngle / 2) * cos(arc_angle - deAngle / 2));

            PointF a1 = new PointF(c0.x + (R2 - r2) * cos(deAngle / 2) * sin(arc_angle - deAngle / 2)
                    , c0.y - (R2 - r2) * cos(deAngle / 2) * cos(arc_angle - deAngle / 2));

            PointF b0 = new PointF(c0.x + (R1 + r) * cos(deAngle / 2) * sin(deAngle / 2 + arc_angle)
                    , c0.y - (R1 + r) * cos(deAngle / 2) * cos(deAngle / 2 + arc_angle));

            PointF b1 = new PointF(c0.x + (R2 - r2) * cos(deAngle / 2) * sin(deAngle / 2 + arc_angle)
                    , c0.y - (R2 - r2) * cos(deAngle / 2) * cos(deAngle / 2 + arc_angle));


            // Centres of the outer (arc1) and inner (arc2) cap circles, on the petal's bisector.
            PointF arc1 = new PointF(c0.x + (R2 - r2) * sin(arc_angle), c0.y - (R2 - r2) * cos(arc_angle));
            PointF arc2 = new PointF(c0.x + (R1 + r) * sin(arc_angle), c0.y - (R1 + r) * cos(arc_angle));

            // A new Paint is made for every petal, and setType then writes its colour, so setType
            // must run after this assignment.
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(1f);
            McFlowerBean mcFlowerBean = new McFlowerBean(mSelYear, mSelMonth, Integer.valueOf(day));
            mcFlowerBean.setBusinessType(businessType);
            FlowerCardBean flowerCardBean = null;
            if (businessType == BusinessType.MENSTRUATION.getType()) {
                //月经类型
                flowerCardBean = calculateMcType(mcFlowerBean, mtmList);
            } else {
                //孕期的类型
                flowerCardBean = calculatePgyType(Integer.valueOf(day), pgyList);
            }
            // With no card the type is -1, which setType draws in the default grey.
            int type = flowerCardBean!=null?flowerCardBean.getType():-1;
            TLog.e("McFlower", "type=" + type + "日期="+getNowDateStr(Integer.valueOf(day)));
            //不同颜色的绘制
            setType(type);
            Path path = new Path();

            path.moveTo(a0.x, a0.y);
            path.lineTo(a1.x, a1.y);
            path.lineTo(b1.x, b1.y);
            path.lineTo(b0.x, b0.y);
            // The quadrilateral between the tangent points plus the two cap circles gives a petal
            // with round ends.
            path.addCircle(arc1.x, arc1.y, r2, Path.Direction.CW);
            path.addCircle(arc2.x, arc2.y, r, Path.Direction.CW);
            path.close();
            canvas.drawPath(path, paint);
            //绘制排卵期图片
            if (type==5){
                Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
                Bitmap bitmap=ImgUtil.readBitMap(getContext(),R.drawable.plq1_icon_30_30);
                Bitmap rotateBitmap=ImgUtil.zoomBitmap(bitmap, (int) (1.5f *r));
                canvas.drawBitmap(rotateBitmap, arc2.x - rotateBitmap.getWidth() / 2, arc2.y - rotateBitmap.getHeight() / 2, paint);

            }

            // save/restore keeps the text rotation limited to this petal's label, which is turned
            // about arc1 to follow the petal.
            canvas.save();
            Paint wPaint = new Paint();
            wPaint.setColor(Color.WHITE);
            wPaint.setAntiAlias(true);
            // Text size equals the outer cap radius so the number fits inside that circle.
            wPaint.setTextSize(r2);
            wPaint.setStyle(Paint.Style.STROKE);

            float fontHeight = getFontHeight(wPaint);
            float wWidth = getFontWidth(wPaint, day);
            canvas.rotate((float) Math.toDegrees(arc_angle), arc1.x, arc1.y);
            canvas.drawText(day, arc1.x - (float) cos(0.5f * deAngle) * wWidth / 2, arc1.y + (float) sin(0.5f * deAngle) * fontHeight, wPaint);


            canvas.restore();

            // True when the petal's angle is a whole turn, i.e. it points straight up. With offset
            // 3 and 30 days this is i=27. Changing currentDay here also affects the numbering of
            // the petals drawn after it in this same loop.
            if ((i + offset) % mSelDay == 0) {

                currentDay = Integer.valueOf(day);
                showDays=flowerCardBean!=null?flowerCardBean.getFewDays():-1;
                //设置文字显示
                if (SysModle.LJ_MODEL.getValue() == businessType) {
                    switch (type) {
                        case 1:
                        case 4:
                            mcTypeStr = "例假期";
                            break;
                        case 2:
                            mcTypeStr = "安全期";
                            break;
                        case 3:
                        case 5:
                            mcTypeStr = "排卵期";
                            break;
                        default:
                            break;
                    }
                } else {
                    //孕周
                    int wks = (showDays + 6)/7;
                    mcTypeStr="孕"+wks+"周";
                }
                if (listen != null) {
                    // Called on every draw that finds a top petal, so the listener can fire many
                    // times during one drag.
                    listen.selectDayAction(getNowDateStr(currentDay), flowerCardBean);
                }
            }

        }


        //最中间圆心绘制
        Paint countPaint = new Paint();
        countPaint.setColor(context.getResources().getColor(R.color.color_999999));
        countPaint.setAntiAlias(true);
        countPaint.setTextSize(R1);


        Paint countDayPaint = new Paint();
        countDayPaint.setColor(Color.parseColor("#b7b7b7"));
        countDayPaint.setAntiAlias(true);
        countDayPaint.setTextSize(R1 / 6);


        Paint mcTypePaint = new Paint();
        mcTypePaint.setColor(Color.parseColor("#b7b7b7"));
        mcTypePaint.setAntiAlias(true);
        mcTypePaint.setTextSize(R1 * 0.3f);

        //某天
        float fontHeight = getFontHeight(countPaint);
        // showDays stays 0 when no petal reached the top, or -1 when that petal had no card.
        float wWidth = getFontWidth(countPaint, String.valueOf(showDays));
        //类型
        float mtWidth = getFontWidth(mcTypePaint,mcTypeStr);
        float strWidth = getFontWidth(countDayPaint, "第1");
        if (businessType==BusinessType.PREGNANCY.getType()){
            //怀孕日期：
            canvas.drawText("怀孕日期", cen.x - getFontWidth(countDayPaint, "怀孕日期")*0.5f, cen.y - 0.7f * fontHeight, countDayPaint);
            //时间
            canvas.drawText(DateChange.timeStamp2Date(mPgyTime, "yyyy-MM-dd"), cen.x - getFontWidth(countDayPaint, "2019-03-20")*0.5f, cen.y - 0.5f * fontHeight, countDayPaint);
        }
        //具体天数的文本
        canvas.drawText(String.valueOf(showDays), cen.x - 0.5f * wWidth, cen.y + 0.2f * fontHeight, countPaint);
        //类型文本
        canvas.drawText(mcTypeStr, cen.x - 0.5f * mtWidth, cen.y + 0.65f * fontHeight, mcTypePaint);


        //“第”、“天”
        canvas.drawText("第", cen.x - (wWidth + strWidth) * 0.5f, cen.y + 0.2f * fontHeight, countDayPaint);
        canvas.drawText("天", cen.x + 0.5f * wWidth, cen.y + 0.2f * fontHeight, countDayPaint);

    }


    /**
     * Float wrappers so the geometry in onDraw avoids repeated casts.
     */
    private float sin(double deAngle) {
        return (float) Math.sin(deAngle);
    }

    private float cos(double deAngle) {
        return (float) Math.cos(deAngle);
    }

    private float atan(double deAngle) {
        return (float) Math.atan(deAngle);
    }

    private float tan(double deAngle) {
        return (float) Math.tan(deAngle);
    }


    /**
     * 获得文字宽度
     *
     * @param paint
     * @param text
     * @return
     */
    public float getFontWidth(Paint paint, String text) {
        //获得文字宽度
        return paint.measureText(text);
    }

    /**
     * 获得文字高度
     *
     * @param paint
     * @return
     */
    public float getFontHeight(Paint paint) {
        // Ascent is negative, so descent − ascent gives the full line height.
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }


    @Override
    public void computeScroll() {
        // Only logs while the scroller reports an unfinished animation; it never moves the wheel.
        if (scroller.computeScrollOffset()) {
            TLog.e("computeScrollOffset", "computeScrollOffset");
        }
        super.computeScroll();
    }


    /**
     * 拖动的监听
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mDetector.onTouchEvent(event);
        // Always consumes the event so this view keeps receiving the move and up events that the
        // detector needs to recognise scrolls and taps.
        return true;
    }


    /**
     * Returns the scroll distance signed by direction around the centre. (−y, x) is the on-screen
     * clockwise tangent at (x, y), and GestureDetector distances are previous minus current. So
     * with the touch at (100, 0) moving down, distanceY = −10 gives a dot product of −1000, a
     * negative result, and the code treats that as clockwise.
     */
    private float vectorToScalarScroll(float dx, float dy, float x, float y) {
        //get the length of the vector
        float l = (float) Math.sqrt(dx * dx + dy * dy);

        // decide if the scalar should be negative or positive by finding
        // the dot product of the vector perpendicular to (x,y).
        float crossX = -y;
        float crossY = x;

        float dot = (crossX * dx + crossY * dy);
        float sign = Math.signum(dot);

        return (sign * l);
    }

    public String getSelectDay() {
        // The month is appended as stored, zero-based from Calendar.MONTH, and no part is
        // zero-padded.
        StringBuffer buffer = new StringBuffer();
        buffer.append(mSelYear);
        buffer.append("-");
        buffer.append(mSelMonth);
        buffer.append("-");
        buffer.append(currentDay);
        return buffer.toString();
    }

    //计算角度
    public float angle(PointF cen, PointF first, PointF
            second) {

        // Finds the unsigned angle by the law of cosines, then signs it with the cross product.
        // With screen y pointing down, a positive cross means a clockwise turn. For centre (0,0),
        // first (0,−10) and second (10,0): cross = 100 > 0, so the result is +90°.
        float dx1, dx2, dy1, dy2;
        dx1 = first.x - cen.x;
        dy1 = first.y - cen.y;
        dx2 = second.x - cen.x;
        dy2 = second.y - cen.y;
        float ab2 = (second.x - first.x) * (second.x - first.x)
                + (second.y - first.y) * (second.y - first.y);
        float oa2 = dx1 * dx1 + dy1 * dy1;
        float ob2 = dx2 * dx2 + dy2 * dy2;
        boolean isClockwise = ((first.x - cen.x) * (second.y - cen.y) - (first.y - cen.y) * (second.x - cen.x) > 0) ? true : false;
        double cosDegree = (oa2 + ob2 - ab2) / (2 * Math.sqrt(oa2) * Math.sqrt(ob2));
        // Clamps rounding overshoot so acos gets a value in [−1, 1]. If either point equals the
        // centre, the division gives NaN, which these checks do not catch.
        if (cosDegree > 1) {
            cosDegree = 1;
        } else if (cosDegree < -1) {
            cosDegree = -1;
        }

        double radian = Math.acos(cosDegree);
        return (float) (isClockwise ? Math.toDegrees(radian) : -Math.toDegrees(radian));
    }

    /**
     * 日期的不同类型进行颜色的区分
     * @param type
     */
    @Override
    public void setType(int type) {
        // The theme is loaded lazily from the first user-settings row, so at least one row must
        // exist. The menstruation or pregnancy theme JSON is chosen by comparing businessType with
        // LJ_MODEL.
        if (theme == null) {
            DbUserSetingInfoBean infoBean = DbHelp.queryByUserId(DbUserSetingInfoBean.class).get(0);
            theme = JsonUtil.fromJson(SysModle.LJ_MODEL.getValue() == businessType ? infoBean.getMcTheme() : infoBean.getPgyTheme(), McFlowerTheme.class);
        }
        switch (type) {
            case 1:
            case 4:
                //例假期
                paint.setColor(Color.parseColor(theme.getMenstruation()));
                break;
            case 2:
                //安全期
                paint.setColor(Color.parseColor(theme.getSafetyPeriod()));
                break;
            case 3:
            case 5:
                //排卵期
                paint.setColor(Color.parseColor(theme.getOvulation()));
                break;
            //孕期的不同类型
            case 6:
                paint.setColor(Color.parseColor(theme.getSafetyPeriod()));
                break;
            case 7:
                paint.setColor(Color.parseColor(theme.getOvulation()));
                break;
            case 8:
                paint.setColor(Color.parseColor(theme.getMenstruation()));
                break;
            default:
                paint.setColor(Color.parseColor("#f2f2f2"));
                break;
        }
    }



    public void refresh() {
        //刷新颜色块
        theme = null;
        invalidate();
    }

    public void jumpToCalendarView() {
        Bundle bundle = new Bundle();
        //传入数据给日历页面
        if (businessType == BusinessType.MENSTRUATION.getType()) {
            // An empty string is passed when the list is null or empty.
            bundle.putString("mc.record.data", CollectsUtil.isNotEmpty(mtmList) ? JsonUtil.toJson(mtmList) : "");
        } else {
            bundle.putString("pgy.record.data", CollectsUtil.isNotEmpty(pgyList) ? JsonUtil.toJson(pgyList) : "");
        }
        // The cast requires this view to have been built with an Activity context.
        InterfaceJumpUtil.slideActivity((Activity) context, MbBusinessActivity.class, bundle, false);
    }

    /**
     * 重新刷新月经数据
     */
    public void refreshMenstruationCycle(MenstruationCycle menstruationModel) {
        //修改最后两组的数据
        if (CollectsUtil.isNotEmpty(mtmList)) {
            // Updates only the last two records. The last one also gets the new period length, and
            // its begin and end times move by the change in cycle times DAY_TIME; for example, a
            // cycle going from 28 to 30 shifts it by 2·DAY_TIME. The shift must read getCycle()
            // before setCycle overwrites it. An empty list leaves both the records and the
            // settings unchanged.
            for (int i = Math.max(0, mtmList.size() - 2); i < mtmList.size(); i++) {
                MenstruationModel mtm = mtmList.get(i);
                if (i == mtmList.size() - 1) {
                    mtm.setDurationDay(menstruationModel.getDurationDay());
                    long beginTime = mtm.getBeginTime();
                    long endTime = mtm.getEndTime();
                    mtm.setBeginTime(beginTime + (menstruationModel.getCycle() - mtm.getCycle()) * DAY_TIME);
                    mtm.setEndTime(endTime + (menstruationModel.getCycle() - mtm.getCycle()) * DAY_TIME);
                }
                mtm.setCycle(menstruationModel.getCycle());
            }
            setMcCycleTime( menstruationModel.getCycle());
            setMcDays(menstruationModel.getDurationDay());
        }
    }

    /**
     * 计算体力得分
     * @param mtmList
     */
    public void calculatePhyIndex(List<MenstruationModel> mtmList) {

        // Averages the cycle of every record except the last, subtracts 18, and clamps the result
        // to the array bounds. For cycles 28, 30 and a last record, 58/2 = 29 gives index 11
        // (integer division). With a single record the setting mcCycleTime is used, and cycles
        // below 18 map to index 0.
        if (CollectsUtil.isNotEmpty(mtmList)) {
            int total = 0;
            //最后一组作设置，不纳入计算
            for (int i = 0; i < mtmList.size() - 1; i++) {
                total += mtmList.get(i).getCycle();
            }
            int day = (mtmList.size() > 1 ? total / (mtmList.size() - 1) : mcCycleTime) - 18;
            if (day >= phyIndexArr.length) {
                day = phyIndexArr.length - 1;
            }
            phyIndex = phyIndexArr[Math.max(0, day)];
        }
    }

    //对日历块连续点击划动的监听
    private class RotatePanGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {

            // Snapshots bounds and start point and resets the drag state, so each drag is measured
            // from its own touch-down.
            oriLeft = getLeft();
            oriRight = getRight();
            oriTop = getTop();
            oriBottom = getBottom();
            lastY = (int) e.getY();
            lastX = (int) e.getX();
            roateAngle = 0;
            start = 0;
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            long startTime = System.currentTimeMillis();
            TLog.e("onScroll", "onScroll" + e1.getX() + "y=" + e1.getY());

            float endX = e2.getRawX();
            float endY = e2.getRawY();
            float p = 0.45f * DipUtil.dip2px(context,250);
            //中心圆点
            PointF cen = new PointF(oriLeft + (oriRight - oriLeft) / 2f
                    , oriTop + (oriBottom - oriTop) / 2f);

            PointF first = new PointF(lastX, lastY);
            //拖动到的点
            PointF second = new PointF(e2.getX(), e2.getY());
            // Angle from the touch-down point to the current finger position, in the range −180 to
            // 180.
            roateAngle = (angle(cen, first, second));


            float scrollTheta = vectorToScalarScroll(distanceX, distanceY, e2.getX() - cen.x,
                    e2.getY() - cen.y);

            //scrollTheta 为负时视为顺时针滚动
            isClockwise = scrollTheta < 0;

            //基于坐标系变换rotate
            if (isClockwise) {
                // Converts to a 0–360 sweep in the drag direction. Clockwise: −30 becomes 330.
                // Anticlockwise: −30 becomes 30 and +170 becomes 190.
                roateAngle = roateAngle < 0 ? roateAngle + 360 : roateAngle;
            } else {
                roateAngle = roateAngle < 0 ? -roateAngle : (360 - roateAngle);
            }
                // Redraws only once the drag is more than 1.5 steps past what is already applied.
                // At 12° per step with start 0, 20° gives 1.67, and onDraw then applies 1 whole
                // step.
                double isInvalidate = (roateAngle - Math.toDegrees(deAngle) * start) / Math.toDegrees(deAngle);
                TLog.e("isInvalidate",isInvalidate+"");
                if (isInvalidate > 1.5) {
                    playSoundEffect(SoundEffectConstants.CLICK);
                    ViewCompat.postInvalidateOnAnimation(PyFlowerView.this);

                }

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        //点击动作
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            //中心圆点
            PointF cen = new PointF(oriLeft + (oriRight - oriLeft) / 2f
                    , oriTop + (oriBottom - oriTop) / 2f);

            // Reference point straight above the centre, so tap angles are measured clockwise from
            // the top.
            PointF first = new PointF(cen.x, cen.y - R0 - R1);

            PointF second = new PointF(e.getX(), e.getY());
            float roate = angle(cen, first, second);
            if (roate < 0) {
                roate = roate + 360;
            }

            double dis = Math.sqrt((second.x - cen.x) * (second.x - cen.x) + (second.y - cen.y) * (second.y - cen.y));
            //只点击日历表块
            if (dis > R1 + R0) {
                // Any tap farther than R1+R0, including one outside the outer radius, picks a
                // petal: floor(angle/step) + currentDay, wrapped to 1..mSelDay. With 30 days, a
                // tap at 100° gives 8; with currentDay 25 that is 33 → (32 % 30) + 1 = 3. Tapping
                // the selected day again clears the selection.
                int i = (int) (Math.abs(roate) / Math.toDegrees(deAngle));
                i += currentDay;
                i = (i - 1) % mSelDay + 1;
                if (clickPos == i) {
                    clickPos = -1;
                } else {
                    clickPos = i;
                }
                invalidate();
                T.show("点击日期" + i);
            } else {
                //中心可点击，进入日历
                jumpToCalendarView();
            }


            return true;
        }
    }

    /**
     * Receives the date text from getNowDateStr and the card of the day at the top; onDraw calls
     * it, possibly on every frame.
     */
    public interface OnSelectListen {
        public void selectDayAction(String date, FlowerCardBean flowerCardBean);
    }
}
