/*
 * Stand-in for FlowLayout by hongyangAndroid (com.zhy:flowlayout-lib, package com.zhy.view.flowlayout),
 * which is not served here: only the members this app uses.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A FlowLayout whose children are the tag views of a {@link TagAdapter}.
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
