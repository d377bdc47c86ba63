/*
 * Fragment whose only behavior is supplying honey_fragment_layout as its layout to RxBaseFragment.
 * Its view and data setup methods do nothing.
 */
package com.syrorio.androidapp.view.fragment;

import android.view.View;

import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseFragment;

public class HoneyFragment extends RxBaseFragment {


    @Override
    public int getLayoutId() {
        return R.layout.honey_fragment_layout;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }

}
