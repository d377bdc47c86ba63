/*
 * Reference screen for vaginal discharge colors, built the same way as the period-color screen. It
 * uses its own layout, its own bd_ drawables and its own text. Each of six swatch ids maps to a
 * drawable and an index from 0 to 5. animation uses the index to read three parallel string
 * arrays, shows the strings in the bound text views, swaps the large image and fades it in. Views
 * are bound in onCreate, after super.onCreate, so they exist before any click handler uses them.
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

public class PlasterColorActivity extends RxBaseActivity {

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
        return R.layout.activity_plaster_color;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public String actionBarTitle() {
        return "白带颜色";
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onKeyBack() {
        finish();
    }

    /**
     * These arrays are parallel: position i in descriptions, colorName and status must refer to
     * the same color. They must each hold six entries, because onClick passes indexes 0 to 5.
     */
    private String descriptions[] = {
            "颜色干净蛋清状，无恶臭，不瘙痒。排卵及月经后期会有量增多现象。有时呈现白色糊状，这都是正常现象。这种白带由阴道黏膜渗出物分泌液混合而成，使阴道润滑并富有弹性，有利于提高性生活的质量。"
            ,
            "擦拭常见有泡沫，脓性。一般怀疑为阴道毛滴虫感染。慢性宫颈炎也可能会导致这种状态的分泌物。出现应及时就医检查，并针对治疗。"
            ,
            "一般怀疑为宫颈炎症甚至宫颈癌。出现这种情况，建议就医化验白带，以及宫颈抹片检查，并尽早针对具体情况进行治疗。"
            ,
            "有时可能会伴血丝出现，稀薄糊状，颜色较暗，有时也可能会略有黄色。多为细菌性阴道炎，即阴道感染。偶发性感染，可靠阴道自身清洁能力自愈，多次发生甚至长期，需要去医院就医检查。"
            ,
            "红褐色，有时深咖色，水状，有霉味。疑为子宫内膜炎，宫颈癌，宫颈息肉，宫内节育器引起的副作用。这种分泌物，一般不会阴道瘙痒，多数人会忽略不处理。如连续超过3天，且不规律，要尽快去就医检查。"
            ,
            "常伴阴部瘙痒。疑为常见的真菌感染为念珠菌感染。因为伴有瘙痒，身体造成明显不适，大多数患者均会即刻就诊。外部菌入侵造成的定植感染，复发性较高，平时需注意自身及男伴私处清洁，并加强锻炼增强体质。"
    };
    private String colorName[] = {"白色", "黄绿色", "黄色", "灰白色", "咖啡色", "白色碎块"};
    /**
     * Only the first entry is the normal state. The other five all read as abnormal.
     */
    private String status[] = {"正常状态", "不正常状态", "不正常状态", "不正常状态", "不正常状态", "不正常状态"};

    @Override
    @OnClick({R.id.img_color1, R.id.img_color2, R.id.img_color3, R.id.img_color4,
            R.id.img_color5, R.id.img_color6})
    public void onClick(View v) {
        // For example, tapping img_color5 calls animation with bd_color5 and index 4, so the fifth
        // name, status and description are shown. Unknown ids hit default and leave the screen
        // unchanged.
        switch (v.getId()) {
            case R.id.img_color1:
                animation(R.drawable.bd_color1, 0);
                break;
            case R.id.img_color2:
                animation(R.drawable.bd_color2, 1);
                break;
            case R.id.img_color3:
                animation(R.drawable.bd_color3, 2);
                break;
            case R.id.img_color4:
                animation(R.drawable.bd_color4, 3);
                break;
            case R.id.img_color5:
                animation(R.drawable.bd_color5, 4);
                break;
            case R.id.img_color6:
                animation(R.drawable.bd_color6, 5);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the fields annotated with Bind and wires the OnClick ids. Until this line runs, a
        // call to animation would find null views.
        ButterKnife.bind(this);
    }

    /**
     * 动画
     *
     * @param drawableRes img资源ID
     * @param index       string array index
     */
    private void animation(int drawableRes, int index) {
        // The index must be between 0 and 5, or the array reads throw. onClick only ever passes
        // values in that range.
        tvDescription.setText(descriptions[index]);
        tvColor.setText(colorName[index]);
        tvStatus.setText(status[index]);
        imgHolidayColor.setImageResource(drawableRes);
        // Starts the image fully transparent and fades it to opaque over 3000 ms after the texts
        // are already set. A new animator is created on each tap.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imgHolidayColor, "alpha", 0f, 1f);
        animator.setDuration(3000);
        animator.start();
    }

    @Override
    public int setStatusBarColor() {
        // Supplies a color resource id, not a resolved color, to the base class.
        return R.color.color_ffe3e3;
    }
}
