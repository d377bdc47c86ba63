/*
 * Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart, package com.github.mikephil.charting),
 * which is not served here: only the members this app uses.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart with an x axis and a left and right y axis. It keeps the data and settings it is given and draws
 * them: grid lines, axis lines and labels, the data (by the subclass, against the left axis), the values
 * through each set's formatter, the legend (one colour and label per set) and the description.
 * It does not zoom; when the x range is wider than the visible range the window can be dragged sideways.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    private T mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private boolean mDrawGridBackground = false;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;

    /** Start of the visible window, in x units past the axis minimum. */
    private float mXOffset = 0f;
    private float mLastTouchX;

    private final float mDensity;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    public void setData(T data) {
        mData = data;
        mXOffset = 0f;
        calcMinMax();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        this.mDescription = description;
    }


    /** Pinch zoom is not done by this chart. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** Highlighting is not done by this chart. */
    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        this.mDrawGridBackground = enabled;
    }


    /**
     * At most maxXRange x units are shown at once (the rest is reached by dragging); the minimum only
     * matters for zooming, which this chart does not do.
     */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        this.mVisibleXRangeMaximum = maxXRange;
    }

    /** Draws the data sets (clipped to the content area). */
    protected abstract void drawData(Canvas canvas);

    /** Draws the value labels, through {@link #drawValue}. */
    protected abstract void drawValues(Canvas canvas);

    protected float dp(float value) {
        return value * mDensity;
    }

    /** Pixel x of an x value in the visible window. */
    protected float getPixelX(float x) {
        RectF content = mViewPortHandler.getContentRect();
        return content.left + (x - getLowestVisibleX()) / getVisibleXRange() * content.width();
    }

    /** Pixel y of a y value on the left axis. */
    protected float getPixelY(float y) {
        RectF content = mViewPortHandler.getContentRect();
        float range = mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum();
        return content.bottom - (y - mAxisLeft.getAxisMinimum()) / range * content.height();
    }

    protected boolean isInVisibleXRange(float x) {
        return x >= getLowestVisibleX() && x <= getLowestVisibleX() + getVisibleXRange();
    }

    /**
     * Draws the value text of the entry centred above (x, y), the pixel position of its top.
     */
    protected void drawValue(Canvas canvas, DataSet<?> set, int dataSetIndex, Entry entry, float x, float y) {
        IValueFormatter formatter = set.getValueFormatter();
        String text = formatter != null
                ? formatter.getFormattedValue(entry.getY(), entry, dataSetIndex, mViewPortHandler)
                : formatNumber(entry.getY());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        canvas.drawText(text, x, y - dp(4), mTextPaint);
    }

    private float getLowestVisibleX() {
        return mXAxis.getAxisMinimum() + mXOffset;
    }

    private float getVisibleXRange() {
        return Math.min(mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum(), mVisibleXRangeMaximum);
    }

    private float getScrollableXRange() {
        return mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum() - getVisibleXRange();
    }

    private void calcMinMax() {
        if (mData == null) {
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        mXOffset = Math.max(0f, Math.min(mXOffset, getScrollableXRange()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || getScrollableXRange() <= 0f) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastTouchX;
                mLastTouchX = event.getX();
                float offset = mXOffset - dx / mViewPortHandler.getContentRect().width() * getVisibleXRange();
                mXOffset = Math.max(0f, Math.min(offset, getScrollableXRange()));
                invalidate();
                break;
            // Here a drag stops as soon as the finger lifts; MPAndroidChart, by default, keeps the
            // chart moving with deceleration after release.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        calcMinMax();
        calculateOffsets();
        RectF content = mViewPortHandler.getContentRect();
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (mDrawGridBackground) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            // The grid background is always the light gray that MPAndroidChart uses by default;
            // MPAndroidChart also lets you choose a different colour.
            mRenderPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mRenderPaint);
        }
        drawXAxis(canvas, content);
        drawYAxis(canvas, content, mAxisLeft, true);
        drawYAxis(canvas, content, mAxisRight, false);

        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();
        drawValues(canvas);

        drawLegend(canvas);
        drawDescription(canvas);
    }

    /** Leaves room around the content area for the labels, the values, the legend and the description. */
    private void calculateOffsets() {
        float left = dp(8);
        float right = dp(8);
        float top = dp(8);
        float bottom = dp(4) + dp(16);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            left = widestLabel(mAxisLeft) + dp(8);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            right = widestLabel(mAxisRight) + dp(8);
        }
        float maxValueTextSize = 0f;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = mData.getDataSetByIndex(i);
            if (set.isDrawValuesEnabled()) {
                maxValueTextSize = Math.max(maxValueTextSize, set.getValueTextSize());
            }
        }
        top += dp(maxValueTextSize);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float labelHeight = dp(mXAxis.getTextSize()) + dp(6);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += labelHeight;
            } else {
                top += labelHeight;
            }
        }
        mViewPortHandler.setContentRect(left, top, getWidth() - right, getHeight() - bottom);
    }

    private float widestLabel(YAxis axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float widest = 0f;
        for (float value : labelValues(axis, axis.getAxisMinimum(), axis.getAxisMaximum())) {
            widest = Math.max(widest, mTextPaint.measureText(formatNumber(value)));
        }
        return widest;
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float min = getLowestVisibleX();
        float max = min + getVisibleXRange();
        List<Float> values = labelValues(mXAxis, min, max);
        float interval = labelInterval(mXAxis, min, max);
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;

        mLinePaint.setPathEffect(null);
        mLinePaint.setStrokeWidth(dp(1));
        if (mXAxis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(mXAxis.getGridColor());
            for (float value : values) {
                float x = getPixelX(value);
                canvas.drawLine(x, content.top, x, content.bottom, mLinePaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            // In this stub the x and y axis lines are always gray; MPAndroidChart draws them in
            // each axis's own axis line colour, which is gray by default.
            mLinePaint.setColor(Color.GRAY);
            mLinePaint.setPathEffect(mXAxis.getAxisLineDashPathEffect());
            float y = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, mLinePaint);
        }
        if (mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setColor(mXAxis.getTextColor());
            float y = bottom ? content.bottom + dp(4) + mTextPaint.getTextSize() : content.top - dp(4);
            for (float value : values) {
                float position = mXAxis.isCenterAxisLabelsEnabled() ? value + interval / 2f : value;
                if (position >= min && position <= max) {
                    // Axis labels always go through formatNumber here, unlike MPAndroidChart,
                    // where each axis formats its labels through its own value formatter.
                    canvas.drawText(formatNumber(value), getPixelX(position), y, mTextPaint);
                }
            }
        }
    }

    private void drawYAxis(Canvas canvas, RectF content, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        List<Float> values = labelValues(axis, min, max);
        float interval = labelInterval(axis, min, max);

        mLinePaint.setPathEffect(null);
        mLinePaint.setStrokeWidth(dp(1));
        if (axis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(axis.getGridColor());
            for (float value : values) {
                float y = pixelY(axis, value, content);
                canvas.drawLine(content.left, y, content.right, y, mLinePaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(Color.GRAY);
            mLinePaint.setPathEffect(axis.getAxisLineDashPathEffect());
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, mLinePaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            mTextPaint.setTextSize(dp(axis.getTextSize()));
            mTextPaint.setColor(axis.getTextColor());
            float x = left ? content.left - dp(4) : content.right + dp(4);
            for (float value : values) {
                float position = axis.isCenterAxisLabelsEnabled() ? value + interval / 2f : value;
                if (position >= min && position <= max) {
                    float y = pixelY(axis, position, content) + mTextPaint.getTextSize() / 3f;
                    canvas.drawText(formatNumber(value), x, y, mTextPaint);
                }
            }
        }
    }

    private static float pixelY(YAxis axis, float value, RectF content) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return content.bottom - (value - axis.getAxisMinimum()) / range * content.height();
    }

    private void drawLegend(Canvas canvas) {
        float size = dp(8);
        float x = dp(8);
        float baseline = getHeight() - dp(6);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextSize(dp(10));
        mTextPaint.setColor(Color.BLACK);
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = mData.getDataSetByIndex(i);
            mRenderPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - size, x + size, baseline, mRenderPaint);
            x += size + dp(4);
            if (set.getLabel() != null) {
                canvas.drawText(set.getLabel(), x, baseline, mTextPaint);
                x += mTextPaint.measureText(set.getLabel()) + dp(12);
            }
        }
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || mDescription.getText() == null || mDescription.getText().isEmpty()) {
            return;
        }
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setColor(mDescription.getTextColor());
        canvas.drawText(mDescription.getText(), getWidth() - dp(8), getHeight() - dp(6), mTextPaint);
    }

    /**
     * The step between two labels: the range divided by the label count, at least the granularity.
     */
    private static float labelInterval(AxisBase axis, float min, float max) {
        // This stub uses the raw range divided by the label count and always applies the
        // granularity. MPAndroidChart rounds the step to a round number and applies granularity
        // only when granularity is enabled.
        float interval = (max - min) / Math.max(1, axis.getLabelCount());
        if (interval < axis.getGranularity()) {
            interval = axis.getGranularity();
        }
        return interval;
    }

    /**
     * The label (and grid line) values of an axis within [min, max]: multiples of the interval.
     */
    private static List<Float> labelValues(AxisBase axis, float min, float max) {
        List<Float> values = new ArrayList<>();
        float interval = labelInterval(axis, min, max);
        if (interval <= 0f) {
            values.add(min);
            return values;
        }
        double first = Math.ceil(min / interval) * interval;
        for (int i = 0; first + i * interval <= max + interval * 0.001; i++) {
            values.add((float) (first + i * interval));
        }
        return values;
    }

    /** A number as a label: without decimals when whole, else with one. */
    private static String formatNumber(float value) {
        if (Math.abs(value - Math.round(value)) < 0.001f) {
            return String.valueOf(Math.round(value));
        }
        return String.valueOf(Math.round(value * 10f) / 10f);
    }
}
