/*
 * Draws a background image at full width, and after drawClickRect it draws one highlight frame on
 * top. That frame holds a filled rectangle in the color_fea3a3 colour, a title placed 520dp from
 * the top, and text wrapped below the title. onDraw clears the click flag at its end, so any later
 * redraw shows only the image until drawClickRect is called again. onMeasure sets the width to
 * DipUtil.getWidth and takes the height from the parent's spec, falling back to DipUtil.getHeight.
 */
package com.syrorio.androidapp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.image.ImgUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.syrorio.androidapp.R;

/**
 * @explain 痛经自定义View
 */

public class AbdominaPainView extends View {

    /**
     * 单纯显现图片后，点击逻辑方法
     */
    private float left, top, right, bottom;
    /**
     * onDraw reads these only while isClick is set, and drawClickRect assigns them before it sets
     * the flag.
     */
    private String title, content;
    private boolean isClick;
    /**
     * This drawable is decoded and rescaled on every onDraw call.
     */
    private int imgRes = R.drawable.ft_bg;

    public AbdominaPainView(Context context) {
        super(context);
    }

    public AbdominaPainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Context context = AbdominaPainView.this.getContext();
        // This width is used both to scale the bitmap and to set the wrap limit at the text step.
        int width = DipUtil.getWidth(context);

        //设置绘制的图片
        Bitmap bitmap = ImgUtil.readBitMap(context, imgRes);
        //按比例放大或者缩小图片
        Bitmap bitmap1 = ImgUtil.getInstance().createBitmapByWidth(bitmap, width);
        //抗锯齿效果
        Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The image is drawn first at the origin so that the rectangle and text land on top of it.
        canvas.drawBitmap(bitmap1, 0f, 0f, bitmapPaint);
        canvas.save();

        if (isClick) {  //判断是否点击到痛经的部位

            /**
             * 在对应的部位，显示标题与内容
             */

            Paint paint = new Paint();
            paint.setColor(ContextCompat.getColor(getContext(), R.color.color_fea3a3));
            // A new Paint uses the fill style by default, so this is a solid block at the
            // coordinates passed to drawClickRect.
            canvas.drawRect(left, top, right, bottom, paint);

            canvas.drawRect(left, top, right, bottom, paint);  //绘制外层圈框
            // The title baseline is a fixed distance from the top and does not depend on the
            // clicked rectangle; the content lines start below it.
            float Y = DipUtil.dip2px(context, 520f);
            Paint paintTitle = new Paint();
            paintTitle.setColor(ContextCompat.getColor(getContext(), R.color.color_fea3a3));
            paintTitle.setTextSize(DipUtil.dip2px(context, 15));
            canvas.drawText(title, DipUtil.dip2px(context, 40f), Y, paintTitle);  //绘制标题
            Paint paintContent = new Paint();
            paintContent.setColor(ContextCompat.getColor(getContext(), R.color.color_fea3a3));
            paintContent.setTextSize(DipUtil.dip2px(context, 13));

            if(TextUtils.isNotEmpty(content)){

                // The wrap width is the view width minus 110dp; for example, with a width of 1080
                // and dip2px returning 330, maxWidth is 750.
                String[] strings = autoSplit(content, paintContent, width - DipUtil.dip2px(context,110f));// 左右留出边距，不靠边

                Paint.FontMetrics fm = paintContent.getFontMetrics();// 得到系统默认画笔的字体尺寸和一些坐标值
                // Ascent is negative, so descent minus ascent gives the line height; for example,
                // descent 8 and ascent -30 give 38.
                float baseline = fm.descent - fm.ascent;// 计算出行高 即文字高度
                float x = DipUtil.dip2px(context, 40f);//起始的x坐标
                // The first content baseline sits one line height plus 6dp below the title
                // baseline.
                float y = baseline + Y + DipUtil.dip2px(context, 6);// 绘制的起始y坐标  加上文本间距

                for (String string : strings) {
                    // This skips the empty final entry that autoSplit stores when a line break
                    // falls exactly at the end of the text.
                    if(TextUtils.isNotEmpty(string)){
                        canvas.drawText(string, x, y, paintContent);// 逐行绘制
                        // The next baseline is one line height plus the font's recommended
                        // leading.
                        y += baseline + fm.leading;// 自增y坐标 以实现换行的效果
                    }
                }
            }
        }

        // The flag is cleared after every draw, so the highlight shows for a single frame.
        isClick = false;

    }

    /**
     * @explain 绘制点击到的部位，方框形式加上相应的文字内容
     */
    public void drawClickRect(float startX, float startY, float endX, float endY, String title, String content){
        left = startX;
        top = startY;
        right = endX;
        bottom = endY;
        this.title = title;
        this.content = content;
        // The flag is set after the fields are assigned, so the redraw finds the title, content
        // and bounds ready.
        isClick = true;
        invalidate();  //触发重绘
    }

    /**
     * @explain 对格式化的文本进行分行
     */
    private String[] autoSplit(String content, Paint paint, float maxWidth) {

        int length = content.length();
        float textWidth = paint.measureText(content);

        // Text that already fits is returned as one line, without the character-by-character scan.
        if (textWidth <= maxWidth) {
            return new String[]{content};
        }

        // start..end is the current candidate line, and end grows by one character per loop pass.
        int start = 0;
        int end = 1;
        int i = 0;
        // The array size is estimated from the total width; for example, 1600 over 750 gives
        // ceil(2.13) = 3. Greedy breaking can fill fewer slots than this.
        int lines = (int) Math.ceil(textWidth / maxWidth); // 计算行数
        String[] lineTexts = new String[lines];
        while (start < length) {
            // A line closes at the first end whose width passes maxWidth, so it includes the
            // character that crossed the limit.
            if (paint.measureText(content, start, end) > maxWidth) { // 文本宽度超出控件宽度时的处理

                lineTexts[i++] = (String) content.subSequence(start, end);
                start = end;
            }
            // When end reaches the length, the remainder becomes the last line; if a break
            // happened at this same step, start equals the length and the stored line is empty.
            if (end == length) { // 不足一行的文本的处理
                lineTexts[i] = (String) content.subSequence(start, end);
                break;
            }
            end += 1;
        }
        return lineTexts;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // widthMeasureSpec is ignored here; the width always comes from DipUtil.
        int width = DipUtil.getWidth(getContext());
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);  //先获取模式
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = DipUtil.getHeight(getContext());   //默认的高度
        // EXACTLY takes the parent's size, AT_MOST caps the default at it (a default of 2000 with
        // a spec of 1500 gives 1500), and UNSPECIFIED keeps the default.
        if (specMode == MeasureSpec.EXACTLY)    //如果是确定的值
        {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST)   //view可以任意去定义大小，但是不能超过指定大小
        {
            result = Math.min(result, specSize);
        }
        return result;
    }
}
