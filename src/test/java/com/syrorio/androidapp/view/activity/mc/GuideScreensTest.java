/*
 * Opens each guide screen from the intent its MainActivity entry produces (Backend.openFromMain),
 * picks one item and checks what is shown. The pain view is probed with a synthetic ACTION_DOWN at
 * a computed point. Its output is read by drawing it onto a Canvas subclass that records drawText
 * calls. The two colour screens are driven by tapping an image, then reading their text views and
 * the resource id of the displayed drawable.
 */
package com.syrorio.androidapp.view.activity.mc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.widget.AbdominaPainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide screens opened from MainActivity's entries: abdominal-pain areas, period-blood and discharge colours. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class GuideScreensTest {

    @Test
    public void eachScreenShowsWhatATapPicks() throws Exception {
        // the middle of the 3x3 grid, which starts 195dp from the top with 55dp margins
        AbdominalPainAreaActivity pain = Robolectric.buildActivity(AbdominalPainAreaActivity.class,
                Backend.openFromMain(R.id.tv_entry_abdominal_pain, AbdominalPainAreaActivity.class)).setup().get();
        AbdominaPainView area = (AbdominaPainView) pain.findViewById(R.id.pain);
        float dp = pain.getResources().getDisplayMetrics().density;
        // The grid spans the view's width minus 55dp on each side. For a 360 px wide view at
        // density 1, cell = (360 - 110) / 3 ≈ 83.3, so the touch lands near x ≈ 55 + 125 = 180 and
        // y ≈ 195 + 125 = 320, the centre of the middle cell.
        float cell = (area.getWidth() - 110 * dp) / 3;
        long now = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 55 * dp + 1.5f * cell, 195 * dp + 1.5f * cell, 0));
        List<String> texts = drawnTexts(area);
        // The first drawn text is the area's name, and the second is its description.
        assertEquals("中腹部", texts.get(0));
        assertTrue(texts.get(1).startsWith("腹部的中间位置一般包含了小肠和大肠"));

        HolidayColorActivity blood = Robolectric.buildActivity(HolidayColorActivity.class,
                Backend.openFromMain(R.id.tv_entry_holiday_color, HolidayColorActivity.class)).setup().get();
        assertEquals("例假颜色", blood.getSupportActionBar().getTitle());
        Backend.tap(blood.findViewById(R.id.img_color3));
        assertEquals("橙红色", ((TextView) blood.findViewById(R.id.tv_color)).getText().toString());
        assertEquals("不正常状态", ((TextView) blood.findViewById(R.id.tv_status)).getText().toString());
        // img_color3 maps to the lj_color3 drawable in the large image.
        assertEquals(R.drawable.lj_color3, shownImage(blood.findViewById(R.id.img_holiday_color)));

        PlasterColorActivity discharge = Robolectric.buildActivity(PlasterColorActivity.class,
                Backend.openFromMain(R.id.tv_entry_plaster_color, PlasterColorActivity.class)).setup().get();
        assertEquals("白带颜色", discharge.getSupportActionBar().getTitle());
        Backend.tap(discharge.findViewById(R.id.img_color1));
        assertEquals("白色", ((TextView) discharge.findViewById(R.id.tv_color)).getText().toString());
        assertEquals("正常状态", ((TextView) discharge.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(((TextView) discharge.findViewById(R.id.tv_description)).getText().toString().startsWith("颜色干净蛋清状"));
        assertEquals(R.drawable.bd_color1, shownImage(discharge.findViewById(R.id.img_holiday_color)));
    }

    private static int shownImage(Object view) {
        // getCreatedFromResId gives the resource the drawable was created from, so the check
        // compares resources rather than pixels.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The texts the view draws, in order. */
    private static List<String> drawnTexts(AbdominaPainView view) {
        final List<String> texts = new ArrayList<>();
        // drawBitmap is overridden to do nothing, so images are skipped and only text calls are
        // collected, in drawing order.
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            }
        });
        return texts;
    }
}
