/*
 * An activity base with a fixed start-up order: layout, ButterKnife binding, status bar color,
 * initView, action bar title, then initData. The back key goes to onKeyBack and the action bar's
 * home button goes to back, both replacing the default handling, so a subclass must finish the
 * activity itself.
 */
package com.syrorio.androidapp.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.syrorio.androidapp.R;

import butterknife.ButterKnife;

/**
 * Description: 界面基类。依次：布局、绑定控件、initView()、标题、initData()
 */
public abstract class RxBaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context context;
    protected Activity activity;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    /** 标题，null 为不显示标题栏 **/
    public abstract String actionBarTitle();

    /** 标题栏返回 **/
    public abstract void back();

    /** 返回键 **/
    public abstract void onKeyBack();

    public boolean isSetStatusBarColor() {
        return true;
    }

    /** 状态栏颜色（颜色资源id） **/
    public int setStatusBarColor() {
        return R.color.color_feabab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        setContentView(getLayoutId());
        // Binding needs the content view, so it comes after setContentView and before initView,
        // which can then use the bound fields.
        ButterKnife.bind(this);
        // Window.setStatusBarColor exists only from API 21; the color resource id from
        // setStatusBarColor is turned into a color here.
        if (isSetStatusBarColor() && Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, setStatusBarColor()));
        }
        initView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String title = actionBarTitle();
            // A null title hides the bar; any other title, even an empty one, shows the bar with
            // an up arrow.
            if (title == null) {
                actionBar.hide();
            } else {
                actionBar.setTitle(title);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled when the title was set.
        if (item.getItemId() == android.R.id.home) {
            back();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        onKeyBack();
    }
}
