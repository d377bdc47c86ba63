/*
 * Draws each item of a timestamp scroll picker as two texts: the weekday name for its date, and
 * the two-digit day of month in a paint 10dp larger. For each item, drawItem has handleTextSize
 * set a paint's color, alpha and size from how far the item is scrolled. It then places the text
 * using the item size, the scroll offset and mMaxLineWidth. mMaxLineWidth is shared state:
 * onSizeChanged sets it to the item width when it is negative, and each handleTextSize call
 * replaces it with the measured width of the day text, which the following layouts and x offsets
 * use.
 */
package com.syrorio.androidapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.bravolor.tool.util.TLog;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.util.ColorUtil;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.util.DateUtil;

import java.util.List;

/**
 * 字符串滚动选择控件
 */
public class StringScrollPicker extends ScrollPickerView<Long> {

    /**
     * 起始字体颜色
     */
    private int mStartColor = Color.BLACK;
    /**
     * 结束字体颜色
     */
    private int mEndColor = Color.GRAY;
    /**
     * 最小字体
     */
    private int mMinTextSize = 16;
    /**
     * 最大字体
     */
    private int mMaxTextSize = 24;
    /**
     * 文字最大换行宽度
     */
    private int mMaxLineWidth = -1;
    /**
     * 文字最大透明度
     */
    private float mMaxTextAlpha = 255;
    /**
     * 文字最小透明度
     */
    private float mMinTextAlpha = 120;
    /**
     * 文字高度
     */
    private float mFontHeight = 0;
    /**
     * Measured view height; a quarter of it is the scroll distance at which text alpha fades to
     * its minimum.
     */
    private int mMeasureHeight;
    private int mMeasureWidth;
    private Layout.Alignment mAlignment = Layout.Alignment.ALIGN_CENTER;
    private TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paint for the day-of-month text, sized separately from mPaint so the two texts can differ.
     */
    private TextPaint mPaintDay;


    public StringScrollPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);

        mPaintDay = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaintDay.setStyle(Paint.Style.FILL);
        mPaintDay.setColor(Color.BLACK);
        init(attrs);
    }

    public StringScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs) {
        // With null attrs the field defaults stay, and those text sizes are plain pixels.
        if (null == attrs)
            return;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StringScrollPicker);
        mMinTextSize = typedArray.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_min_text_size, mMinTextSize);
        mMaxTextSize = typedArray.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_max_text_size, mMaxTextSize);
        mStartColor = typedArray.getColor(R.styleable.StringScrollPicker_spv_start_color, mStartColor);
        mEndColor = typedArray.getColor(R.styleable.StringScrollPicker_spv_end_color, mEndColor);
        mMaxLineWidth = typedArray.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_max_line_width, mMaxLineWidth);
        // Alignment codes: 2 gives ALIGN_NORMAL, 3 gives ALIGN_OPPOSITE, and 1 (the default) or
        // any other value gives ALIGN_CENTER.
        int align = typedArray.getInt(R.styleable.StringScrollPicker_spv_alignment, 1);
        if (align == 2) {
            mAlignment = Layout.Alignment.ALIGN_NORMAL;
        } else if (align == 3) {
            mAlignment = Layout.Alignment.ALIGN_OPPOSITE;
        } else {
            mAlignment = Layout.Alignment.ALIGN_CENTER;
        }
        typedArray.recycle();
    }

    public void setColor(int start, int end) {
        mStartColor = start;
        mEndColor = end;
        invalidate();
    }

    public void setTextSize(int min, int max) {
        this.mMinTextSize = min;
        this.mMaxTextSize = max;
        invalidate();
    }

    public int getStartColor() {
        return mStartColor;
    }

    public int getEndColor() {
        return mEndColor;
    }

    public int getMinTextSize() {
        return mMinTextSize;
    }

    public int getMaxTextSize() {
        return mMaxTextSize;
    }


    public int getMaxLineWidth() {
        return mMaxLineWidth;
    }

    public void setMaxLineWidth(int mMaxLineWidth) {
        this.mMaxLineWidth = mMaxLineWidth;
    }

    public Layout.Alignment getAlignment() {
        return mAlignment;
    }

    public void setAlignment(Layout.Alignment mAlignment) {
        this.mAlignment = mAlignment;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMeasureWidth = getMeasuredWidth();
        mMeasureHeight = getMeasuredHeight();
        // A negative width, the -1 default or a missing attribute, falls back to the item width
        // once the size is known.
        if (mMaxLineWidth < 0) {
            mMaxLineWidth = getItemWidth();
        }
    }


    @Override
    public void drawItem(Canvas canvas, List<Long> data, int index, final int position, final float scrollUnit, float offset) {
        TLog.e("drawItem", "drawItem" + offset + "-" + index);
        // handleTextSize receives dd both times, so mMaxLineWidth ends each call as the width of
        // the day text.
        String dd = DateChange.timeStamp2Date(data.get(index), "dd");
        StringBuffer sb = new StringBuffer();
        String measureStr = DateUtil.getWeek(DateChange.timeStamp2Date(data.get(index), "yyyy-MM-dd"));
        sb.append(measureStr).append(dd);
        sb.toString();
        float measureWidth = getItemSize();

        // Built with the mMaxLineWidth left by the previous handleTextSize call, so getWidth()
        // returns that value rather than the weekday's own width.
        StaticLayout layout = new StaticLayout(measureStr, 0, measureStr.length(), mPaint, mMaxLineWidth, mAlignment, 1.0f, 0f, true, null, 0);

        float startX = 0, startY;
        float lineWidth = layout.getWidth();
        if (isHorizontal()) {
            // Horizontal items shift by offset and share a fixed 20dp baseline; vertical items
            // shift by offset in y instead.
            startX = offset + (getItemWidth() - lineWidth) / 2;
            startY = DipUtil.dip2px(getContext(), 20);
        } else {
            startX = (getItemWidth() - lineWidth) / 2;
            startY = offset + (getItemHeight() - layout.getHeight()) / 2;
        }
        handleTextSize(position, scrollUnit, measureWidth, dd, mMinTextSize, mMaxTextSize, mPaint);

        // Example: item width 200, mMaxLineWidth 40 and offset 0 give startX 80, and the text is
        // drawn at x 60.
        canvas.drawText(measureStr, startX - mMaxLineWidth / 2, startY, mPaint);
        canvas.save();
        handleTextSize(position, scrollUnit, measureWidth, dd, mMinTextSize + DipUtil.dip2px(getContext(), 10), mMaxTextSize + DipUtil.dip2px(getContext(), 10), mPaintDay);
        // Taken from mPaint after it was sized for this item; it sets the day text baseline at
        // (font height + item height) / 2 for either orientation.
        mFontHeight = getFontHeight(mPaint);
        StaticLayout layout2 = new StaticLayout(dd, 0, dd.length(), mPaintDay, mMaxLineWidth, mAlignment, 1.0f, 0f, true, null, 0);
        // layout2 is built after the second handleTextSize, so its width is the day text's width
        // under mPaintDay.
        float startXX = offset + (getItemWidth() - layout2.getWidth()) / 2;
        canvas.drawText(dd,
                startXX - mMaxLineWidth / 2, (mFontHeight + getItemHeight()) / 2, mPaintDay);
        canvas.restore();
    }


    /**
     * 文字大小变化
     */
    private void handleTextSize(final int position, final float scrollUnit, float measureWidth, String measureStr, int minTextSize, int maxTextSize, Paint paint) {
        // Color is set before alpha because Paint.setColor also replaces the alpha.
        computeColor(position, measureWidth, scrollUnit, paint);
        // Example: measured height 400 gives zero 100; scrollUnit 50 yields 0.75, so alpha is 135
        // * 0.75 + 120 = 221. scrollUnit 0 gives 255, and a magnitude of 100 or more gives 120.
        float alpha = parabola(mMeasureHeight / 4.0f, scrollUnit);
        alpha = (mMaxTextAlpha - mMinTextAlpha) * alpha + mMinTextAlpha;

        paint.setAlpha((int) alpha);
        // Only positions -1, 0 and 1 grow; every other position stays at minTextSize.
        if (position == -1) {
            if (scrollUnit < 0) {
                paint.setTextSize(minTextSize);
            } else {
                float textSize = minTextSize + (maxTextSize - minTextSize) * scrollUnit / measureWidth;
                paint.setTextSize(textSize);
            }
        } else if (position == 0) {
            // Example: sizes 16 to 24, measureWidth 100 and scrollUnit 25 give 16 + 8 * 75 / 100 =
            // 22, reaching the maximum at scrollUnit 0.
            float textSize = minTextSize + (maxTextSize - minTextSize) * (measureWidth - Math.abs(scrollUnit)) / measureWidth;
            paint.setTextSize(textSize);
        } else if (position == 1) {
            if (scrollUnit > 0) {
                paint.setTextSize(minTextSize);
            } else {
                float textSize = minTextSize + (maxTextSize - minTextSize) * (-scrollUnit) / measureWidth;
                paint.setTextSize(textSize);
            }
        } else {
            paint.setTextSize(minTextSize);
        }
        // Overwrites the shared width used by the StaticLayouts and the x offsets in drawItem.
        mMaxLineWidth = ((int) paint.measureText(measureStr));
    }

    /**
     * 字体颜色变化
     */
    private void computeColor(final int position, float measureWidth, float scrollUnit, Paint paint) {
        // Any position other than -1, 0 or 1 keeps mEndColor.
        int color = mEndColor;
        if (position == -1) {
            if (scrollUnit < 0) {
                color = mEndColor;
            } else {
                // Position -1 uses the complement ratio; with measureWidth 100 and scrollUnit 30
                // it passes 0.7, where position 0 would pass 0.3.
                float ratio = (measureWidth - Math.abs(scrollUnit)) / measureWidth;
                color = ColorUtil.computeGradientColor(mStartColor, mEndColor, ratio);
            }
        } else if (position == 1) {
            if (scrollUnit <= 0) {
                float ratio = (measureWidth - Math.abs(scrollUnit)) / measureWidth;
                color = ColorUtil.computeGradientColor(mStartColor, mEndColor, ratio);
            } else {
                color = mEndColor;
            }
        } else if (position == 0) {
            float ratio = Math.abs(scrollUnit) / measureWidth;
            color = ColorUtil.computeGradientColor(mStartColor, mEndColor, ratio);
        }
        paint.setColor(color);
    }


    private float parabola(float zero, float x) {
        // Returns 1 - (x / zero)^2, clamped at 0, so its value is 1 at x 0 and 0 once |x| reaches
        // zero.
        float y = (float) (1 - Math.pow(x / zero, 2));
        y = y < 0 ? 0 : y;
        return y;
    }

    public float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so the difference gives the full height from the top of the ascent
        // to the bottom of the descent.
        return fm.descent - fm.ascent;
    }

}
