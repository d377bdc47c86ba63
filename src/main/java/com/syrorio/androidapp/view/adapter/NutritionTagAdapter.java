/*
 * Builds one tag view per string for a FlowLayout, inflating item_nutrition and setting the string
 * on its tv_nutrition text.
 */
package com.syrorio.androidapp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrorio.androidapp.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

public class NutritionTagAdapter extends TagAdapter<String> {

    private Context context;

    public NutritionTagAdapter(Context context, String[] datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Passing parent with attachToRoot false gives the view the parent's layout params without
        // adding it; the cast requires the layout root to be a TextView.
        TextView tv = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.item_nutrition,parent,false);
        TextView tvNitrition = (TextView) tv.findViewById(R.id.tv_nutrition);
        tvNitrition.setText(s);
        return tv;
    }
}
