/*
 * Binds the generated view for SkinChangeActivity. bind looks up rlv_skin in the source, casts it
 * and stores it in rlvSkin; unbind clears that reference.
 */
package com.syrorio.androidapp.view.activity.mc;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.syrorio.androidapp.R;

public class SkinChangeActivity$$ViewBinder<T extends SkinChangeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the layout has no rlv_skin
        // view.
        view = finder.findRequiredView(source, R.id.rlv_skin, "field 'rlvSkin'");
        target.rlvSkin = finder.castView(view, R.id.rlv_skin, "field 'rlvSkin'");
    }

    @Override
    public void unbind(T target) {
        target.rlvSkin = null;
    }
}
