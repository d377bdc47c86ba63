/*
 * Reference screen for period blood colors. Tapping one of six swatch images shows that color's
 * name, a normal or abnormal status, and a description, and fades in a large picture of it.
 * onClick turns each swatch id into a drawable and an index from 0 to 5. animation uses that index
 * to read three parallel string arrays, writes the strings to the text views, swaps the image and
 * fades it in. The views are bound in onCreate, and no click can be handled until that binding has
 * filled the fields.
 */
package com.syrorio.androidapp.view.activity.mc;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseActivity;

public class HolidayColorActivity extends RxBaseActivity {

    @Bind(R.id.img_holiday_color)
    ImageView imgHolidayColor;

    @Bind(R.id.tv_color)
    TextView tvColor;

    @Bind(R.id.tv_description)
    TextView tvDescription;

    @Bind(R.id.tv_status)
    TextView tvStatus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_holiday_color;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Entry i of descriptions, colorName and status all describe the same color. All three arrays
     * must keep six entries in the same order as the indexes used in onClick.
     */
    private String descriptions[] = {
            "大红色是正常色，代表子宫内膜以一个相当快速的速度脱落，在周期结束后" +
                    "子宫是相当干净的状态。但如果月经来的日子比自己以往周期还要长，" +
                    "建议去咨询医生。"
            ,
            "如果姨妈血是粉红色，血量像是稀释过，可能就是早期怀孕，或者是激素" +
                    "波动导致的点滴出血，表示有一些隐患需要去注意了！ 想想看最近是否有晚睡了。"
            ,
            "橙红色的月经血相当于是红色警报！如果还带有浓厚的异味，它可能是阴道感染的早期迹象，立刻马上去看医生！"
            ,
            "中医角度来讲，这是宫寒，如果伴有痛经、大量血块的话，小腹感觉冷，且超过3天，那就是告诉你需要给子宫”保暖“了，尤其是准备怀孕的美女们，更要做好保暖"
            ,
            "这是月经不调的表现，宫寒和月经紊乱的女性会出现这个颜色，是由于血在体内积聚很久，来月经的第一天是深咖啡色，之后变成暗红色。如果长期月经紊乱并且痛经，则需要暖宫调理！"
            ,
            "月经血很少，或者是褐色的一点一点，并且在月经头三天这样，是荷尔蒙失调的表现。荷尔蒙正常，才会更有女人味哈。"
    };
    private String colorName[] = {"大红色", "粉红色", "橙红色", "暗红色", "咖啡色", "量少"};
    /**
     * Only index 0 reads as the normal case. Indexes 1 through 5 are all marked abnormal.
     */
    private String status[] = {"正常状态", "不正常状态", "不正常状态", "不正常状态", "不正常状态", "不正常状态"};

    @Override
    public String actionBarTitle() {
        return "例假颜色";
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onKeyBack() {
        finish();
    }

    @Override
    @OnClick({R.id.img_color1, R.id.img_color2, R.id.img_color3, R.id.img_color4,
            R.id.img_color5, R.id.img_color6})
    public void onClick(View v) {
        // For example, tapping img_color3 passes lj_color3 and index 2, so the screen shows the
        // third name, status and description. Ids outside the six swatches fall through to default
        // and change nothing.
        switch (v.getId()) {
            case R.id.img_color1:
                animation(R.drawable.lj_color1, 0);
                break;
            case R.id.img_color2:
                animation(R.drawable.lj_color2, 1);
                break;
            case R.id.img_color3:
                animation(R.drawable.lj_color3, 2);
                break;
            case R.id.img_color4:
                animation(R.drawable.lj_color4, 3);
                break;
            case R.id.img_color5:
                animation(R.drawable.lj_color5, 4);
                break;
            case R.id.img_color6:
                animation(R.drawable.lj_color6, 5);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate returns. Until then the view fields are null, so
        // animation depends on this having happened first.
        ButterKnife.bind(this);
    }

    /**
     * 动画
     *
     * @param drawableRes img资源ID
     * @param index       字符数组位置
     */
    private void animation(int drawableRes, int index) {
        tvDescription.setText(descriptions[index]);
        tvColor.setText(colorName[index]);
        tvStatus.setText(status[index]);
        imgHolidayColor.setImageResource(drawableRes);
        // The texts change at once, while the image goes from fully transparent to opaque over
        // 3000 ms. Each tap builds and starts a new animator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imgHolidayColor, "alpha", 0f, 1f);
        animator.setDuration(3000);
        animator.start();
    }

    @Override
    public int setStatusBarColor() {
        // Returns a color resource id, not an ARGB value, for the base class to apply.
        return R.color.color_ffe3e3;
    }
}
