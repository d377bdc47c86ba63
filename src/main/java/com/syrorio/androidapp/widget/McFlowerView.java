/*
 * Draws a ring of rounded petals, one per day, around a central disc, and lets the user turn it by
 * dragging. In menstruation mode there are as many petals as the stored cycle length, and
 * otherwise there are 31. Each petal is coloured by the day type looked up for its date and
 * labelled with the day of the month. The centre shows a day count and a label for the petal at
 * the top. Touches go through a GestureDetector: onScroll turns a drag into roateAngle and a
 * direction, and onDraw turns that angle into whole petal steps in start, redraws, and writes the
 * top date back into currentDate. Taps on a petal select its date, a tap on the disc opens the
 * calendar screen, and a double tap on the disc returns to today. The gesture handlers read R0, R1
 * and deAngle, which only onDraw sets.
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
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.bravolor.tool.util.DoubleUtil;
import com.bravolor.tool.util.TLog;
import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.image.ImgUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.bean.DbUserSetingInfoBean;
import com.syrorio.androidapp.domain.bean.FlowerCardBean;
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

import java.util.List;

/**
 * Registers itself as its own touch listener, so every touch reaches mDetector. It relies on
 * inherited members for cycle length, theme, phyIndex and the date-to-type lookups.
 */
public class McFlowerView extends McBaseView implements View.OnTouchListener {
    /**
     * Static, so every instance shares it; the last constructed view sets it to 270dp in pixels,
     * and all petal radii in onDraw are fractions of it.
     */
    public static int MCFLOWER_SIZE;
    private Context context;
    private int businessType;
    /**
     * Recomputed for every petal in onDraw, and 10 px larger for the selected date. The value left
     * after the last petal, plus R1, is the radius of the central disc that the touch handlers
     * test against.
     */
    private float R0 = 0; // 第一圆中心点(树枝圆心)到花瓣最小圆点圆心的距离
    private float R1; // 花瓣最小圆半径
    private Paint paint;
    /**
     * Petal count, set at the start of every onDraw.
     */
    private int cycle; // 周期数 :当前例假周期天数
    private int currentDay;
    /**
     * Timestamp anchoring the petal dates; onDraw overwrites it with the date of the petal at the
     * top, so a rotation moves the anchor.
     */
    private long currentDate;

    /**
     * Last date chosen by a single tap, used to toggle a second tap on the same date off.
     */
    private long lastClickDate = -1;
    /**
     * Zero means no date is selected. A nonzero value is matched against each petal's computed
     * timestamp in onDraw.
     */
    private long clickDate;

    private DisplayMetrics mDisplayMetrics;
    private GestureDetector mDetector;
    private ScrollerCompat scroller;
    /**
     * Set to true by onScroll and to false by the tap callbacks.
     */
    public boolean isScroll;
    /**
     * Request code passed when opening the calendar activity, so the host can match the result.
     */
    public static final int MB_REQUEST_CODE = 25;
    public List<MenstruationModel> mtmList;
    public List<PregnancyModel> pgyList;

    public McFlowerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public McFlowerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor sets context, mDetector and scroller; the two inflation constructors
     * leave them unset. context and businessType are assigned before init because init reads both.
     */
    public McFlowerView(Context context, int businessType, List<MenstruationModel> mmList) {
        super(context);
        getLogRecord(getContext(), businessType);
        this.context = context;
        this.businessType = businessType;
        init(mmList, true);
        setOnTouchListener(this);
        MCFLOWER_SIZE = DipUtil.dip2px(context, 270);
        mDisplayMetrics = getResources().getDisplayMetrics();
        // The gesture listener and the double-tap listener are separate instances, but both write
        // the outer view's fields, so they share one state.
        mDetector = new GestureDetector(context, new RotatePanGestureListener());
        mDetector.setOnDoubleTapListener(new RotatePanGestureListener());
        scroller = ScrollerCompat.create(context);
    }

    public int getBusinessType() {
        return businessType;
    }

    /**
     * The pregnancy list is reloaded only when switching to HY_MODEL; other values just store the
     * type.
     */
    public void setBusinessType(int businessType) {
        this.businessType = businessType;
        if (SysModle.HY_MODEL.getValue() == businessType) {
            pgyList = getPgyTime(context);
        }
    }

    private OnSelectListen listen;

    public void setOnSelectListen(OnSelectListen listen) {
        this.listen = listen;
    }

    /**
     * In menstruation mode, copies the cycle length and duration of the user's first stored
     * MenstruationCycle into the base view; otherwise it loads the pregnancy records. In both
     * cases it re-anchors the ring on today. The constructor passes isInit=true, so nothing is
     * invalidated before layout; later calls force clockwise order and redraw.
     */
    public void init(List<MenstruationModel> mtmList, boolean isInit) {
        if (businessType == BusinessType.MENSTRUATION.getType()) {
            List<MenstruationCycle> menstruationCycles = DbHelp.queryByUserId(MenstruationCycle.class);
            MenstruationCycle cycle = CollectsUtil.isNotEmpty(menstruationCycles) ? menstruationCycles.get(0) : null;
            if (cycle != null) {
                setMcCycleTime(cycle.getCycle());
                setMcDays(cycle.getDurationDay());
            }
        } else {
            pgyList = getPgyTime(context);
        }
        currentDay = DateUtil.getToday();
        currentDate = DateChange.getDate();
        this.mtmList = mtmList;
        calculatePhyIndex(mtmList);
        if (!isInit) {
            isClockwise = true;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stored cycle of 0 falls back to 28 days; any mode other than menstruation always uses
        // 31 petals.
        cycle = getMcCycleTime() == 0 ? 28 : getMcCycleTime();
        cycle = businessType == BusinessType.MENSTRUATION.getType() ? cycle : 31;
        int flowerSize = MCFLOWER_SIZE;
        int fewDays = 0;
        // Angle of one petal in radians; for 28 days, 2π/28 ≈ 0.224 rad ≈ 12.86°.
        deAngle = (float) (2 * PI / cycle);

        // Converts the rotation not yet applied into whole petal steps. With roateAngle 30°, start
        // 0 and 12.86° per step, (30-0)/12.86 = 2.33 truncates to 2, so start becomes 2. The next
        // frame with the same angle gives (30-25.71)/12.86 = 0.33, which truncates to 0, so the
        // ring stops.
        int start = (int) ((roateAngle - Math.toDegrees(deAngle) * this.start) / Math.toDegrees(deAngle));
        this.start += start;

        // The petals are bands between radius R1 (0.242 of the size) and R2 (0.45 of the size)
        // around the offset origin c0.
        float R2 = flowerSize * 0.45f;// 花瓣最大圆半径
        float size = DipUtil.dip2px(context, 2.5f);
        R1 = flowerSize * 0.242f;

        float centerX = (float) ((getLeft() + getRight()) * 0.5);
        float centerY = (float) ((getTop() + getBottom()) * 0.5);
        PointF center = new PointF(centerX, centerY);
        String mcTypeStr = "未知";
        for (int i = 0; i < cycle; i++) {
            // size/2/asin(θ/2) makes R0·sin(θ/2) about size/2. Shifting every petal outward by R0
            // therefore leaves a gap of roughly size between neighbours; with size 8 px and 28
            // petals, R0 ≈ 4/0.1124 ≈ 35.6 px.
            R0 = (float) (size / 2 / Math.asin(deAngle / 2));
            // Petal i sits (i+start) steps clockwise from twelve o'clock; counter-clockwise mode
            // mirrors the angle.
            float angle = deAngle * (i + start); // 所转角度的弧度值
            if (!isClockwise) {
                angle = -angle;
            }

            long oneDay = 24 * 60 * 60 * 1000L;

            long calculateDate;
            // Clockwise mode dates the first three quarters of the petals forward from currentDate
            // and the rest backward. With 28 petals the bound is 21, so i=5 is +5 days and i=25 is
            // -3 days. Counter-clockwise mode dates i ≤ 7 backward and the rest forward, so i=10
            // is +18 days.
            int bound = (int) (cycle * 3.0f / 4);
            if (isClockwise) {
                if (i >= bound) {
                    calculateDate = currentDate + (i - cycle) * oneDay;
                } else {
                    calculateDate = currentDate + i * oneDay;
                }
            } else {
                if (i <= cycle / 4) {
                    calculateDate = currentDate - i * oneDay;
                } else {
                    calculateDate = currentDate + (cycle - i) * oneDay;
                }
            }

            String dateStr = DateChange.timeStamp2Date(calculateDate, "yyyy-MM-dd");
            // Takes the last two characters of the yyyy-MM-dd string, which are the day of the
            // month.
            String day = dateStr.substring(dateStr.length() - 2, dateStr.length());

            // Only days 01-09 reach this, and they hold a single zero, so "07" becomes "7".
            if (day.startsWith("0")) {
                day = day.replaceAll("0", "");
            }
            // Pushes the selected date's petal 10 px further out.
            if (calculateDate == clickDate) {
                R0 = R0 + 10;
            }
            // A circle of radius r tangent to both petal edges has its centre at distance
            // r/sin(θ/2) from the apex. Setting that distance to R1+r gives r = R1·s/(1-s), so
            // this circle's inner edge lies on radius R1.
            float r1 = R1 * sin(deAngle / 2) / (1 - sin(deAngle / 2)); // 扇形内圆半径

            // Same tangency with the centre at R2-r, so r = R2·s/(1+s) and this circle reaches
            // radius R2.
            float r2 = sin(deAngle / 2) * R2 / (1 + sin(deAngle / 2)); // 扇形外圆半径

            // Petal apex, moved R0 from the view centre along the petal's bisector.
            PointF c0 = new PointF(center.x + R0 * sin(angle), center.y
                    - R0 * cos(angle));
            // a0/a1 and b0/b1 are where the inner and outer circles touch the left and right petal
            // edges, each (centre distance)·cos(θ/2) from the apex along that edge.
            PointF a0 = new PointF(c0.x + (R1 + r1) * cos(deAngle / 2)
                    * sin(angle - deAngle / 2), c0.y - (R1 + r1)
                    * cos(deAngle / 2) * cos(angle - deAngle / 2));
            PointF a1 = new PointF(c0.x + (R2 - r2) * cos(deAngle / 2)
                    * sin(angle - deAngle / 2), c0.y - (R2 - r2)
                    * cos(deAngle / 2) * cos(angle - deAngle / 2));
            PointF b0 = new PointF(c0.x + (R1 + r1) * cos(deAngle / 2)
                    * sin(deAngle / 2 + angle), c0.y - (R1 + r1)
                    * cos(deAngle / 2) * cos(deAngle / 2 + angle));
            PointF b1 = new PointF(c0.x + (R2 - r2) * cos(deAngle / 2)
                    * sin(deAngle / 2 + angle), c0.y - (R2 - r2)
                    * cos(deAngle / 2) * cos(deAngle / 2 + angle));
            PointF arc1 = new PointF(c0.x + (R2 - r2) * sin(angle), c0.y
                    - (R2 - r2) * cos(angle));
            PointF arc2 = new PointF(c0.x + (R1 + r1) * sin(angle), c0.y
                    - (R1 + r1) * cos(angle));
            // A fresh Paint per petal; setType writes its colour, so it must exist before that
            // call.
            paint = new Paint();

            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(1f);
            FlowerCardBean flowerCardBean = null;
            if (businessType == BusinessType.MENSTRUATION.getType()) {
                flowerCardBean = calculateMcTypeByDate(calculateDate, mtmList);
            } else {
                flowerCardBean = calculatePgyTypeByDate(calculateDate, pgyList);
            }
            // -1 when no record covers the date, which gives the default colour in setType.
            int mcType = flowerCardBean != null ? flowerCardBean.getType() : -1;
            setType(mcType);
            Path path = new Path();
            path.moveTo(a0.x, a0.y);
            path.lineTo(a1.x, a1.y);
            path.lineTo(b1.x, b1.y);
            path.lineTo(b0.x, b0.y);
            // The quadrilateral and both tangent circles are added as separate contours and filled
            // together, which rounds both ends of the petal.
            path.addCircle(arc1.x, arc1.y, r2, Path.Direction.CW);
            path.addCircle(arc2.x, arc2.y, r1, Path.Direction.CW);
            path.close();

            canvas.drawPath(path, paint);

            // Type 5 also gets an icon scaled to 1.5 times the inner circle radius, centred on
            // that circle.
            if (mcType == 5) {
                Paint tPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Bitmap bitmap = ImgUtil.readBitMap(getContext(), R.drawable.plq1_icon_30_30);
                Bitmap mBackground = ImgUtil.zoomBitmap(bitmap, (int) (r1 * 1.5f));
                canvas.drawBitmap(mBackground, arc2.x - mBackground.getWidth() / 2, arc2.y - mBackground.getHeight() / 2, tPaint);
            }

            // 画文字

            canvas.save();
            Paint textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setAntiAlias(true);
            // Text size follows the outer circle radius, so labels shrink as the petal count
            // grows.
            textPaint.setTextSize(r2);
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD); //加粗
            float height = getFontHeight(textPaint);
            float width = getFontWidth(textPaint, day);

            // Rotating about the outer circle's centre turns each label along its petal. The
            // surrounding save/restore keeps the rotation from carrying over to the next petal.
            canvas.rotate((float) Math.toDegrees(angle), arc1.x, arc1.y);

            canvas.drawText(day, arc1.x - cos(deAngle * 0.5) * width / 2, arc1.y
                    + (sin(deAngle * 0.5) + 0.2f) * height, textPaint);

            canvas.restore();

            // The petal at the top position drives the centre display. It also moves currentDate
            // and currentDay to that petal's date, and the petals after it in the same pass are
            // dated from the new anchor.
            if ((i + start) % cycle == 0) {
                currentDay = Integer.valueOf(day);
                currentDate = calculateDate;
                fewDays = flowerCardBean != null ? flowerCardBean.getFewDays() : -1;
                // Maps the top petal's type to a phase label; types 1 and 4 share a label, and
                // unknown types fall back to the default label.
                if (SysModle.LJ_MODEL.getValue() == businessType) {
                    switch (mcType) {
                        case 1:
                            mcTypeStr = "例假期";
                            break;
                        case 2:
                            mcTypeStr = "安全期";
                            break;
                        case 3:
                            mcTypeStr = "排卵期";
                            break;
                        case 4:
                            mcTypeStr = "例假期";
                            break;
                        case 5:
                            mcTypeStr = "排卵日";
                            break;
                        default:
                            mcTypeStr = "未知";
                            break;
                    }
                } else {
                    // Rounds the day count up to weeks for positive counts: 1 to 7 days give week
                    // 1, and 8 gives week 2. A count of 0 or -1 gives 0, so the fallback label is
                    // shown.
                    int week = (fewDays + 6) / 7;
                    if (week > 0) {
                        mcTypeStr = "孕" + week + "周";
                    } else {
                        mcTypeStr = "未知";
                    }
                }
                // The listener fires on every redraw, not only when the top date changes; cardBean
                // may be null.
                if (listen != null) {
                    listen.selectDayAction(DateChange.timeStamp2Date(currentDate, "yyyy-MM-dd"), flowerCardBean);
                }
            }
        }


        Paint dayPaint = new Paint();
        dayPaint.setColor(context.getResources().getColor(R.color.color_999999));
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(R1);

        Paint smallPaint = new Paint();
        smallPaint.setColor(Color.parseColor("#b7b7b7"));
        smallPaint.setAntiAlias(true);
        smallPaint.setTextSize(12 * mDisplayMetrics.scaledDensity);

        Paint mcTypePaint = new Paint();
        mcTypePaint.setColor(Color.parseColor("#b7b7b7"));
        mcTypePaint.setAntiAlias(true);
        mcTypePaint.setTextSize(0.3f * R1);

        float dayHeight = getFontHeight(dayPaint);
        // Widths are measured after the loop, so they use the fewDays and label of the top petal
        // from this pass.
        float dayWidth = getFontWidth(dayPaint, String.valueOf(fewDays));
        float typeWidth = getFontWidth(mcTypePaint, mcTypeStr);
        float smallWidth = getFontWidth(smallPaint, "第1");

        if (businessType == BusinessType.PREGNANCY.getType()) {
        }

        // The large day number is centred, with the small prefix and suffix drawn beside it, and
        // it appears only for a positive count.
        if (fewDays > 0) {
            canvas.drawText(String.valueOf(fewDays), center.x - 0.5f * dayWidth, center.y + 0.2f * dayHeight, dayPaint);
            canvas.drawText("第", center.x - 0.5f * (dayWidth + smallWidth), center.y + 0.2f * dayHeight, smallPaint);
            canvas.drawText("天", center.x + 0.5f * dayWidth, center.y + 0.2f * dayHeight, smallPaint);
        }

        // The phase label sits below the centre, at 0.65 of the day font height.
        canvas.drawText(mcTypeStr, center.x - 0.5f * typeWidth, center.y + 0.65f * dayHeight, mcTypePaint);
    }

    /**
     * sin值
     */
    private float sin(double deAngle) {
        return (float) Math.sin(deAngle);
    }

    /**
     * cos
     */
    private float cos(double deAngle) {
        return (float) Math.cos(deAngle);
    }

    /**
     * atan
     */
    private float atan(double deAngle) {
        return (float) Math.atan(deAngle);
    }

    /**
     * tan
     */
    private float tan(double deAngle) {
        return (float) Math.tan(deAngle);
    }

    private float deAngle;
    /**
     * Signed rotation in degrees since the gesture's reference point, normalised by onScroll to
     * 0..360 in the current direction.
     */
    private float roateAngle; //转动角度数
    /**
     * Petal steps already applied for the current gesture; onDraw adds to it and onDown zeroes it.
     */
    private int start; //当前起始天的位置
    private boolean isClockwise = true; //依时针方向运动,false逆方向
    /**
     * Reference touch point for measuring rotation, set on down and reset on a direction change.
     */
    private float lastX;
    private float lastY;
    private float PI = (float) Math.PI;

    /**
     * 获取指定paint下文字的宽度
     */
    public float getFontWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    public float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this is the full line height from the top of the ascenders to the
        // bottom of the descenders.
        return fm.descent - fm.ascent;
    }

    @Override
    public void computeScroll() {
        // Only logs while the scroller reports an active scroll; no offset is applied here.
        if (scroller.computeScrollOffset()) {
            TLog.e("computeScrollOffset", "computeScrollOffset");
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector's return value is handed back, and onDown returns true, so the rest of the
        // gesture keeps arriving.
        return mDetector.onTouchEvent(motionEvent);
    }

    /**
     * View bounds captured at onDown; onScroll uses them as the rotation centre for the whole
     * drag.
     */
    private float oriLeft;
    private float oriRight;
    private float oriTop;
    private float oriBottom;

    /**
     * 滚动方向向量的数量积
     */
    private float vectorToScalarScroll(float dx, float dy, float x, float y) {
        // 获取切向量
        float l = (float) Math.sqrt(dx * dx + dy * dy);
        // (-y, x) is the position vector turned 90°, which is the tangent direction. The sign of
        // the dot product with the scroll delta says which way the drag turns, and the delta's
        // length gets that sign. With the point at (100,0) and distanceY = -5 (finger moved down,
        // since GestureDetector passes previous minus current), dot = -500, so the result is -5,
        // which onScroll reads as clockwise.
        float crossX = -y;
        float crossY = x;

        float dot = (crossX * dx + crossY * dy);
        return l * Math.signum(dot);
    }

    /*
    * 计算两个向量之间的夹角。
    * 向量的表示：分别有两个点，A1(x1，y1),A2(x2,y2),以及中心点C(cx,cy)
    * 转成标准向量：X1(x1-cx,y1-cy),X2(x2-cx,y2-cy)
    * */
    public float angle(PointF cen, PointF first, PointF second) {
        // Finds the angle with the law of cosines, cos = (|CA|²+|CB|²-|AB|²)/(2|CA||CB|), and
        // takes its sign from the cross product. In screen coordinates a positive cross product is
        // a clockwise turn. With centre (0,0), first (0,-100) and second (100,0), ab2 = 20000 and
        // oa2 = ob2 = 10000, so cos = 0. The cross product is 10000 > 0, so the result is +90.
        float dx1 = (first.x - cen.x);
        float dy1 = (first.y - cen.y);
        float dx2 = (second.x - cen.x);
        float dy2 = (second.y - cen.y);
        float ab2 = (second.x - first.x) * (second.x - first.x)
                + (second.y - first.y) * (second.y - first.y);
        float oa2 = dx1 * dx1 + dy1 * dy1;
        float ob2 = dx2 * dx2 + dy2 * dy2;
        boolean isClockwise;
        float ckr = (first.x - cen.x) * (second.y - cen.y) - (first.y - cen.y)
                * (second.x - cen.x);
        if (ckr > 0) {
            isClockwise = true;
        } else {
            isClockwise = false;
        }
        double cosDegree = (oa2 + ob2 - ab2) / (2 * Math.sqrt(oa2) * Math.sqrt(ob2));
        // Rounding can push the ratio slightly outside [-1,1], and acos of such a value would be
        // NaN.
        if (cosDegree > 1) {
            cosDegree = 1;
        } else if (cosDegree < -1) {
            cosDegree = -1;
        }
        double radian = Math.acos(cosDegree);
        return (float) (isClockwise ? Math.toDegrees(radian) : -Math
                .toDegrees(radian));
    }

    private class RotatePanGestureListener extends GestureDetector.SimpleOnGestureListener {

        public RotatePanGestureListener() {
            super();
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // 该函数必写才会执行ACTION_MOVE
            TLog.e("onDown", "onDown");

            // Each drag measures rotation from its own start. Because every redraw writes the top
            // date back into currentDate, start and roateAngle can be zeroed here without jumping
            // the dates.
            oriLeft = getLeft();
            oriRight = getRight();
            oriTop = getTop();
            oriBottom = getBottom();

            lastY = (int) e.getY();
            lastX = (int) e.getX();
            roateAngle = 0;
            start = 0;
            // A new touch clears the selected date, so no petal stays raised.
            clickDate = 0;
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            isScroll = false;
            TLog.e("onDoubleTap", "onDoubleTap");

            float centerX = (float) ((getLeft() + getRight()) * 0.5);
            float centerY = (float) ((getTop() + getBottom()) * 0.5);

            // The reset applies only inside the central disc, and only when the ring is not
            // already on today; it uses the position saved by onDown.
            float shieldR = R0 + R1;
            double result = Math.sqrt(((lastX - centerX) * (lastX - centerX) + (lastY - centerY) * (lastY - centerY)));
            if (result < shieldR && currentDate != DateChange.getDate()) {
                currentDate = DateChange.getDate();
                isClockwise = true;
                clickDate = 0;
                ViewCompat.postInvalidateOnAnimation(McFlowerView.this);
            }

            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            isScroll = false;
            TLog.e("onDoubleTapEvent", "onDoubleTapEvent");
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            isScroll = true;
            float centerX = (float) ((getLeft() + getRight()) * 0.5);
            float centerY = (float) ((getTop() + getBottom()) * 0.5);

            float y = e2.getY();
            float x = e2.getX();
            float rawX = e2.getRawX();
            float rawY = e2.getRawY();

            // Moves inside the central disc or outside the view's screen rectangle are consumed
            // without rotating, and they clear any selection.
            float shieldR = R0 + R1;
            double result = Math.sqrt(((y - centerY) * (y - centerY) + (x - centerX) * (x - centerX)));
            int[] location = new int[2];
            getLocationOnScreen(location);

            if (result < shieldR || rawX < location[0] || rawX > location[0] + getMeasuredWidth() || rawY < location[1] || rawY > location[1] + getMeasuredHeight()) {
                clickDate = 0;
                return true;
            }

            // Only the horizontal delta is checked, so a purely vertical step of 0.3 px or less
            // never rotates.
            if (Math.abs(distanceX) > 0.3) {
                PointF center = new PointF(oriLeft + (oriRight - oriLeft) / 2, oriTop + (oriBottom - oriTop) / 2);
                PointF X1 = new PointF(lastX, lastY);
                PointF X2 = new PointF(e2.getX(), e2.getY());
                roateAngle = angle(center, X1, X2);

                // The direction comes from this step's delta alone, not from the total angle.
                boolean isClockwise = vectorToScalarScroll(distanceX, distanceY, e2.getX() - center.x, e2.getY() - center.y) < 0;

                String curB = isClockwise ? "Y" : "N";
                String lastB = McFlowerView.this.isClockwise ? "Y" : "N";
                McFlowerView.this.isClockwise = isClockwise;
                // On a direction change, the current position becomes the new reference and start
                // is cleared, so the new direction measures from zero; the frame is not redrawn.
                if (!curB.equalsIgnoreCase(lastB)) {
                    lastX = x;
                    lastY = y;
                    start = 0;
                    return false;
                }

                // Normalises to 0..360 in the drag direction. Clockwise, -30 becomes 330.
                // Counter-clockwise, -30 becomes 30 and +30 becomes 330.
                if (isClockwise) {
                    roateAngle = roateAngle < 0 ? roateAngle + 360 : roateAngle;
                } else {
                    roateAngle = roateAngle < 0 ?
                            -roateAngle : 360 - roateAngle;
                }

                // Steps between the measured angle and the steps already applied. More than 5
                // steps behind resets start without redrawing; more than one step either way
                // clicks and redraws, and onDraw then applies the whole steps.
                double isInvalidate = (roateAngle - Math.toDegrees(deAngle) * start) / Math.toDegrees(deAngle);
                if (isInvalidate < 0 && Math.abs(isInvalidate) > 5) {
                    start = 0;
                    return true;
                } else if (Math.abs(isInvalidate) > 1) {
                    TLog.e("onScroll", "onScroll" + e1.getX() + "y=" + e1.getY() +
                            "lastX=" + distanceX + "lastY=" + distanceY);
                    clickDate = 0;
                    playSoundEffect(SoundEffectConstants.CLICK);
                    ViewCompat.postInvalidateOnAnimation(McFlowerView.this);
                }
            }

            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            TLog.e("onFling", "onFling");
            // Puts the angle exactly one step past start, so the next onDraw advances the ring by
            // one petal whatever the fling speed. The direction comes from isClockwise.
            roateAngle = (float) ((start + 1) * Math.toDegrees(deAngle));
            ViewCompat.postInvalidateOnAnimation(McFlowerView.this);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            TLog.e("onLongPress", "onLongPress");
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            isScroll = false;
            TLog.e("onSingleTapConfirmed", "onSingleTapConfirmed");

            float centerX = (float) ((getLeft() + getRight()) * 0.5);
            float centerY = (float) ((getTop() + getBottom()) * 0.5);

            PointF center = new PointF(centerX, centerY);
            // The reference point is straight above the centre, so the tap angle is measured
            // clockwise from twelve o'clock and normalised to 0..360 below.
            PointF X1 = new PointF(center.x, center.y + 0 - R0 - R1);
            PointF X2 = new PointF(e.getX(), e.getY());

            float angle = angle(center, X1, X2);

            if (angle < 0) {
                angle = 360 + angle;
            }

            double result = Math.sqrt(((X2.x - center.x) * (X2.x - center.x) + (X2.y - center.y) * (X2.y - center.y)));

            int[] location = new int[2];
            getLocationOnScreen(location);
            float rawX = e.getRawX();
            float rawY = e.getRawY();
            if (rawX < location[0] || rawX > location[0] + getMeasuredWidth() || rawY < location[1] || rawY > location[1] + getMeasuredHeight()) {
                return true;
            }

            if (result > R1 + R0) {
                // Petal offset is the tap angle in steps, with 0 decimals, parsed to an int. With
                // 28 petals, a tap at 90° gives 7, so the date is +7 days. A result of 23 is past
                // the bound of 21, so the date is 28-23 = 5 days back.
                int v = Integer.valueOf(DoubleUtil.sciCal425(Math.abs(angle) / Math.toDegrees(deAngle), 0));
                long oneDay = 24 * 60 * 60 * 1000L;
                if (v < cycle * 3 / 4) {
                    clickDate = currentDate + v * oneDay;
                } else {
                    v = cycle - v;
                    clickDate = currentDate - v * oneDay;
                }
                // Tapping the date already recorded as the last selection clears the selection
                // instead.
                if (lastClickDate == clickDate) {
                    clickDate = 0;
                } else {
                    lastClickDate = clickDate;
                }
                invalidate();
                if (clickDate != 0) {
                    T.show("点击日期" + DateChange.timeStamp2Date(clickDate, "yyyy-MM-dd"));
                }
            } else {
                // A tap on the central disc clears the selection and opens the calendar.
                clickDate = 0;
                jumpToCalendarView();
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            TLog.e("onSingleTapUp", "onSingleTapUp");
            return super.onSingleTapUp(e);
        }
    }

    @Override
    public void setType(int type) {
        // Loads the theme lazily and caches it until changePhyStatus clears it. It uses the
        // menstruation or pregnancy theme JSON from the user's first stored settings, or built-in
        // colours when there are none. Must run after paint is assigned, since every branch writes
        // paint's colour.
        if (theme == null) {
            List<DbUserSetingInfoBean> dbUserSetingInfos = DbHelp.queryByUserId(DbUserSetingInfoBean.class);
            if (CollectsUtil.isNotEmpty(dbUserSetingInfos)) {
                DbUserSetingInfoBean bean = dbUserSetingInfos.get(0);
                String themeJson = SysModle.LJ_MODEL.getValue() == businessType ? bean.getMcTheme() : bean.getPgyTheme();
                theme = JsonUtil.fromJson(themeJson, McFlowerTheme.class);
            } else {
                theme = SysModle.LJ_MODEL.getValue() == businessType ? new McFlowerTheme("#cae2c7", "#f3cca5", "#f8837c")
                        : new McFlowerTheme("#F3CCA5", "#CAE2C7", "#F8837C");
            }
        }
        // Types 1, 4 and 8 share one colour, 2 and 6 another, and 3, 5 and 7 a third; anything
        // else, including -1, gets a fixed default.
        switch (type) {
            case 1:
            case 4:
                paint.setColor(Color.parseColor(theme.getMenstruation()));
                break;
            case 2:
                paint.setColor(Color.parseColor(theme.getSafetyPeriod()));
                break;
            case 3:
            case 5:
                paint.setColor(Color.parseColor(theme.getOvulation()));
                break;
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

    /**
     * Clears the cached theme so the next setType reloads the settings; it does not redraw by
     * itself.
     */
    public void changePhyStatus() {
        theme = null;
        getLogRecord(context, businessType);
        pgyList = getPgyTime(context);
    }

    /**
     * Same reset as a double tap on the centre, but with no position check.
     */
    public void backToDate() {
        currentDate = DateChange.getDate();
        isClockwise = true;
        clickDate = 0;
        ViewCompat.postInvalidateOnAnimation(McFlowerView.this);
    }

    /**
     * 跳转到日历页
     */
    public void jumpToCalendarView() {
        // Lists that are empty or absent are sent as empty strings. The cast requires this view to
        // have been created with an Activity context.
        Bundle bundle = new Bundle();
        String mtmListStr = CollectsUtil.isNotEmpty(mtmList) ? JsonUtil.toJson(mtmList) : "";
        String pgyListStr = CollectsUtil.isNotEmpty(pgyList) ? JsonUtil.toJson(pgyList) : "";
        bundle.putString("mc.record.data", mtmListStr);
        bundle.putString("pgy.record.data", pgyListStr);
        InterfaceJumpUtil.slideActivityForResult((Activity) context, MbBusinessActivity.class, bundle, MB_REQUEST_CODE);
    }

    /**
     * Averages the cycle lengths of records that qualify and maps the average to phyIndexArr,
     * offset by 18 and clamped to the array's bounds. count starts at 1, so count-1 is the number
     * of included cycles. If cycles 28 and 30 qualify, sum = 58 and count = 3, so 58/2 - 18 = 11.
     * With no qualifying pair it uses mcCycleTime-18; an empty list leaves phyIndex unchanged.
     */
    public void calculatePhyIndex(List<MenstruationModel> mmList) {
        pgyList = getPgyTime(context);
        if (CollectsUtil.isNotEmpty(mmList)) {
            int sumDay = 0;
            int count = 1;
            int tmpCycle = 0;
            int max = mmList.get(0).getCycle();
            int min = max;
            for (int i = 1; i < mmList.size(); i++) {
                MenstruationModel preMcMtm = mmList.get(i - 1);
                MenstruationModel mcMtm = mmList.get(i);
                // 当前周期为真实
                if (mcMtm.isCon() && mcMtm.getBeginTime() != 0 && !preMcMtm.isAfterOrBeforePgy()) {
                    tmpCycle = preMcMtm.getCycle();
                    if (tmpCycle > max) {
                        max = tmpCycle;
                    }
                    if (tmpCycle < min) {
                        min = tmpCycle;
                    }
                    sumDay += preMcMtm.getCycle();
                    count++;
                }
            }
            int index = 0;
            if (count > 1) {
                index = sumDay / (count - 1) - 18;
            } else {
                index = mcCycleTime - 18;
            }
            index = index >= phyIndexArr.length ? phyIndexArr.length - 1 : Math.max(0, index);
            phyIndex = phyIndexArr[index < 0 ? 0 : index];
        }
    }

    /**
     * Called from onDraw with the top petal's date as yyyy-MM-dd and its record, which may be
     * null.
     */
    public interface OnSelectListen {

        void selectDayAction(String selectDay, FlowerCardBean cardBean);
    }
}
