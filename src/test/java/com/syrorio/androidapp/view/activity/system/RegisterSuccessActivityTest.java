/*
 * Builds the post-registration screen, taps the pregnancy choice, and checks the intent it starts
 * for UploadMcInfoActivity without launching that screen.
 */
package com.syrorio.androidapp.view.activity.system;

import android.content.Intent;

import com.syrorio.androidapp.R;
import com.syrorio.androidapp.mbenum.BusinessType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a mode opens the first-cycle screen with that mode. */
@RunWith(RobolectricTestRunner.class)
public class RegisterSuccessActivityTest {

    @Test
    public void choosingPregnancyOpensTheCycleScreenWithThatStatus() {
        RegisterSuccessActivity activity = Robolectric.buildActivity(RegisterSuccessActivity.class).setup().get();

        activity.findViewById(R.id.tv_pregnancy).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadMcInfoActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing status extra fail this check, since it then cannot equal
        // the pregnancy type.
        assertEquals(BusinessType.PREGNANCY.getType(), next.getIntExtra("status", -1));
        // Only the status extra is expected; no jump.form extra is passed from this screen.
        assertFalse(next.hasExtra("jump.form"));
    }
}
