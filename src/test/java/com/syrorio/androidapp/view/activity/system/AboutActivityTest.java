/*
 * Builds the about screen with no intent, checks the action bar title and the version line in
 * tv_version, and checks that back finishes the activity.
 */
package com.syrorio.androidapp.view.activity.system;

import android.widget.TextView;

import com.syrorio.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheAppsVersionAndLeavesOnBack() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals("关于", activity.getSupportActionBar().getTitle());
        // The version text is fixed here, so this assertion fails whenever the app's version
        // string changes.
        assertEquals("当前版本：1.1.5", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
