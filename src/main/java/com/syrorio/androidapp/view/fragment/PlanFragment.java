/*
 * Fragment that supplies plan_fragment_layout as its layout and overrides the RxBaseFragment view
 * and data setup methods with empty bodies.
 */
package com.syrorio.androidapp.view.fragment;

import android.view.View;

import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseFragment;

public class PlanFragment extends RxBaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.plan_fragment_layout;
    }

    @Override
    public void initView(View v) {
    }

    @Override
    public void initData() {
    }
}
