/*
 * Drives the taboo-food screen under Robolectric, opening it with the intent that
 * Backend.openFromMain builds for the main screen's taboo-food entry. The test checks the full
 * list and one row's icons, then runs a search and a level filter. Rows are read from the
 * RecyclerView's attached children by their tv_name view. Because search and filter results arrive
 * asynchronously, each check first polls until the expected number of food rows is on screen.
 */
package com.syrorio.androidapp.view.activity.pregnancy;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The very tall qualifier lets every food row and both header rows be laid out at once, since
 * shownFoods can only see attached children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TabooFoodActivityTest {

    @Test
    public void listsTheSheetThenSearchesByInitialsAndFiltersByLevel() throws Exception {
        // The storage permissions are granted on the application before the activity is built, so
        // they are already in place during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TabooFoodActivity activity = Robolectric.buildActivity(TabooFoodActivity.class,
                Backend.openFromMain(R.id.tv_entry_taboo_food, TabooFoodActivity.class)).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rlv_taboo);
        assertEquals(Arrays.asList("苹果", "螃蟹", "咖啡", "牛奶", "西瓜", "鸡蛋", "薏米", "桂圆", "芦荟", "猪肝"),
                shownFoods(list));
        // 咖啡: 孕妇 少吃, 宝宝 不能吃 in the sheet; the row shows the baby first, then the pregnant woman
        View coffee = list.getChildAt(4);
        // Child index 4 counts the header rows as well as the food rows, so it differs from
        // coffee's index 2 in the names list.
        assertEquals(R.drawable.ch_icon1_40_40, iconOf(coffee, R.id.img_taboo));
        assertEquals(R.drawable.sb_icon1_40_40, iconOf(coffee, R.id.img_taboo1));

        EditText search = (EditText) activity.findViewById(R.id.edit_search);
        search.setText("px");
        // Only the enter key-up is dispatched, after the text is set, to set off the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Search results arrive asynchronously, so the test waits for exactly one food row before
        // reading names.
        waitForRows(list, 1);
        assertEquals(Arrays.asList("螃蟹"), shownFoods(list));

        ((RadioButton) activity.findViewById(R.id.rb_not_eat)).setChecked(true);
        // The level filter is not narrowed by the earlier "px" search, because five rows come back
        // and not just the single search hit.
        waitForRows(list, 5);
        assertEquals(Arrays.asList("螃蟹", "咖啡", "薏米", "桂圆", "芦荟"), shownFoods(list));
    }

    /**
     * Reads back the drawable resource id that Robolectric recorded for the image, so icons are
     * compared by R.drawable id; a row without that view id throws a NullPointerException.
     */
    private static int iconOf(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The food names in the rows on screen (the two header rows have no tv_name). */
    private static List<String> shownFoods(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Polls through Backend.waitFor until the count is exactly equal to rows, so a count that
     * overshoots does not end the wait.
     */
    private static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownFoods(list).size() == rows;
            }
        });
    }
}
