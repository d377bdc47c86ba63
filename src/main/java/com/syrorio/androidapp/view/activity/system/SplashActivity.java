/*
 * Decides where the app starts. Until the "guide" flag is set in the "guide" preferences, it shows
 * a pager with the four guide images and stays on this screen. After that it opens MainActivity
 * when "system" holds a non-empty user.id and a non-zero business.type, and opens the login screen
 * otherwise.
 */
package com.syrorio.androidapp.view.activity.system;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.view.activity.user.UserLoginActivity;
import com.syrorio.androidapp.view.fragment.GuideFragment;

/**
 * Description: 启动页：首次使用时显示引导页（最后一页进入登录）；
 * 之后已登录并选择了业务类型的用户进入主界面，否则进入登录
 */
public class SplashActivity extends FragmentActivity {

    private final int[] guideImgs = {R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3, R.mipmap.guide4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!new SpUtil(this, "guide").getBoolean("guide")) {
            setContentView(R.layout.activity_splash);
            ((ViewPager) findViewById(R.id.vp_guide)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Each page is given its index and its image resource.
                    return GuideFragment.newInstance(position, guideImgs[position]);
                }

                @Override
                public int getCount() {
                    return guideImgs.length;
                }
            });
            return;
        }
        SpUtil spUtil = new SpUtil(this, "system");
        // A user id alone is not enough: a business type of 0 also sends the user to login.
        boolean isLogin = !"".equals(spUtil.getString("user.id")) && spUtil.getInt("business.type") != 0;
        InterfaceJumpUtil.slideActivity(this, isLogin ? MainActivity.class : UserLoginActivity.class, null, true);
    }
}
