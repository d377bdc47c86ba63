/*
 * A fragment base that inflates its layout from getLayoutId, then calls initView and initData once
 * the view exists. It also keeps the Context it was attached to.
 */
package com.syrorio.androidapp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description: Fragment基类。子类在 onCreateView 中绑定控件之后，依次 initView(view)、initData()
 */
public abstract class RxBaseFragment extends Fragment implements View.OnClickListener {

    protected Context context;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    /**
     * Clicks are ignored unless a subclass overrides this.
     */
    @Override
    public void onClick(View view) {
    }
}
