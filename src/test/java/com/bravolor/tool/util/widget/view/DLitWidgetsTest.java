/*
 * Checks that a drawable set in code on DLitTextView, and one set through the dwTop attribute on
 * DLitRoundButton, both get 24 dp square bounds.
 */
package com.bravolor.tool.util.widget.view;

import android.content.Context;
import android.graphics.Rect;

import com.bravolor.tool.R;
import com.bravolor.tool.util.bossonz.translate.DipUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DLitWidgetsTest {

    @Test
    public void drawablesWithoutASizeGetTheDefault24dp() {
        Context context = RuntimeEnvironment.getApplication();
        // The expected bounds come from DipUtil, so they follow Robolectric's screen density.
        Rect size = new Rect(0, 0, DipUtil.dip2px_24(context), DipUtil.dip2px_24(context));

        DLitTextView text = new DLitTextView(context);
        text.setDw(null, null, context.getResources().getDrawable(R.drawable.dxk1_40_40), null);
        // Compound drawables are indexed left, top, right, bottom, so the third argument to setDw
        // lands at index 2 and dwTop lands at index 1.
        assertEquals(size, text.getCompoundDrawables()[2].getBounds());

        DLitRoundButton button = new DLitRoundButton(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dwTop, "@drawable/dxk1_40_40").build());
        assertEquals(size, button.getCompoundDrawables()[1].getBounds());
    }
}
