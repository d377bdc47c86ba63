/*
 * Checks under Robolectric that a BaseExpendAdapter subclass, given two groups and a child list
 * for each group, makes an expanded ExpandableListView show each child row in order.
 */
package com.bravolor.tool.ui.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseExpendAdapterTest {

    @Test
    public void expandedGroupShowsAllItsChildren() {
        // Group b has an empty child list, so expanding it adds no rows.
        List<List<String>> children = Arrays.asList(Arrays.asList("a1", "a2", "a3"), Collections.<String>emptyList());
        ExpandableListView list = new ExpandableListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new BaseExpendAdapter<String, String>(list.getContext(), Arrays.asList("a", "b"), children) {
            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                return text(getGroup(groupPosition));
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                return text(getChild(groupPosition, childPosition));
            }

            private TextView text(String s) {
                TextView view = new TextView(context);
                view.setText(s);
                return view;
            }
        });
        list.expandGroup(0);
        list.expandGroup(1);
        // Rows flatten as a, a1, a2, a3, b: two group rows plus three children make 5.
        assertEquals(5, list.getCount());
        // Flat position 3 is group 0's third child, so the list returns the adapter's child
        // object.
        assertEquals("a3", list.getItemAtPosition(3));
    }
}
