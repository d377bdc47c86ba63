package com.syrorio.androidapp.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.bean.TabooFoodBean;
import com.tuacy.fuzzysearchlibrary.TabooFoodFuzzySearchRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The search rules of the food-taboo list, on rows built as TabooFoodActivity builds them from the sheet
 * (the cells joined with "-": name, 孕妇, 产妇, 宝宝, description).
 */
@RunWith(RobolectricTestRunner.class)
public class TabooFoodFuzzSearchAdapterTest {

    /**
     * Each row is its cells joined with "-". 西瓜 has an empty description, and every row ends with
     * "-".
     */
    private final TabooFoodFuzzSearchAdapter adapter = new TabooFoodFuzzSearchAdapter(
            RuntimeEnvironment.getApplication(), new TabooFoodFuzzySearchRule(), rows(
            "芦荟-不能吃-不能吃-不能吃-可能引起腹泻-",
            "咖啡-能吃-能吃-能吃-每天少吃一点-",
            "西瓜-少吃-能吃-少吃--"));

    {
        // the activity's two header rows: the search box with the radio buttons, and the column titles
        adapter.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        // With two headers, data rows start at adapter position 2. filter() and the last test read
        // from there.
        adapter.addHeaderView(new View(RuntimeEnvironment.getApplication()));
    }

    private static List<TabooFoodBean> rows(String... lines) {
        List<TabooFoodBean> beans = new ArrayList<>();
        for (String line : lines) {
            // The first cell is the food name. split drops trailing empty cells, so index 0 is the
            // name for every row.
            TabooFoodBean bean = new TabooFoodBean(line.split("-")[0], "0", "0", "0");
            // The whole line is filtered on. The rule decides which cells count.
            bean.setFilterStand(line);
            beans.add(bean);
        }
        return beans;
    }

    /** Filters as the search box and the radio buttons do; returns the food names of the rows then shown. */
    private String filter(String text) throws Exception {
        // An array so the listener can set it. Filtering finishes off the calling thread.
        final boolean[] done = {false};
        adapter.getFilter().filter(text, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                done[0] = true;
            }
        });
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
        List<String> names = new ArrayList<>();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Starts at 2 to skip the two header rows.
        for (int position = 2; position < adapter.getItemCount(); position++) {
            // Each shown row is bound into a fresh holder, with no RecyclerView needed.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            names.add(((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return names.toString();
    }

    @Test
    public void aLevelWordMatchesOnlyTheLevelCells() throws Exception {
        // "能吃" is inside "不能吃", and "少吃" is in a description
        assertEquals("[咖啡, 西瓜]", filter("能吃"));
        assertEquals("[西瓜]", filter("少吃"));
    }

    @Test
    public void otherTextMatchesTheNameOrItsPinyinInitialsOnly() throws Exception {
        // KF matches the initials of 咖啡's pinyin.
        assertEquals("[咖啡]", filter("KF"));
        // the initials of the level words and the description are not searched
        assertEquals("[]", filter("bnc"));
        assertEquals("[]", filter("腹泻"));
    }

    @Test
    public void aRowBindsWhenTheAdapterIsMadeWithTheRuleOnly() {
        // This constructor gets no Context, and binding must still work.
        TabooFoodFuzzSearchAdapter ruleOnly = new TabooFoodFuzzSearchAdapter(new TabooFoodFuzzySearchRule());
        ruleOnly.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        ruleOnly.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        ruleOnly.setNewData(rows("咖啡-能吃-能吃-能吃-每天少吃一点-"));
        RecyclerView.ViewHolder holder = ruleOnly.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), ruleOnly.getItemViewType(2));
        ruleOnly.onBindViewHolder(holder, 2);
        assertEquals("咖啡", ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
    }
}
