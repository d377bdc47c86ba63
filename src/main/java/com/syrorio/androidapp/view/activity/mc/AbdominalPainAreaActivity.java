/*
 * Shows an abdominal diagram, turns a touch into one of nine regions, and asks the pain view to
 * highlight that region with its name and advice text. The touch listener set in initView builds a
 * 3×3 grid from the screen width and two fixed dip offsets. It picks a row and a column from the
 * touch point and turns them into a row-major index into the parallel title and content arrays.
 * ButterKnife fills the view fields in onCreate.
 */
package com.syrorio.androidapp.view.activity.mc;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.widget.AbdominaPainView;

/**
 * 腹痛区域选择界面
 */
public class AbdominalPainAreaActivity extends RxBaseActivity {
    @Bind(R.id.img_title_bar)
    ImageView imgTitleBar;
    @Bind(R.id.img_bar_back)
    ImageView imgBarBack;
    @Bind(R.id.lyt_back)
    LinearLayout lytBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.pain)
    AbdominaPainView abdominaPainView;

    /**
     * Region names in row-major order, top row first; content holds the matching text at the same
     * index, so both arrays must keep nine entries in the same order.
     */
    private String title[] = {"左上腹部", "中上腹部", "右上腹部", "左腹部", "中腹部", "左右腹部", "左下腹部", "中下腹部", "右下腹部"};

    private String content[] =
            {"左上腹部的位置一般是胃，如果这里出现疼痛感，那么有可能是慢性胃炎、消化性溃疡甚至胃癌等疾病。我们应该尽量少吃刺激性食物，减少对胃部的损伤。【仅供参考，如有问题请就医确认】",
                    "中上腹部的位置是十二指肠，如果这里发生疼痛感，就有可能是十二指肠溃疡、肠梗阻、断肠综合征、急慢性胰腺炎以及胰腺肿瘤等疾病出现的前兆。【仅供参考，如有问题请就医确认】",
                    "右上腹部的位置大概是肝脏以及胆囊，这个部位的疼痛大多可能是出现了肝炎、肝硬化、脂肪肝以及肝癌等疾病，要及时的了解疼痛的原因进行治疗。【仅供参考，如有问题请就医确认】",
                    "这个位置除了包括肾脏之外，还有降结肠的部分，如果生活中不多加进行饮食习惯的改善与控制，这里就会出现一些疼痛感以及器官的衰老，最终演变为降结肠息肉以及降结肠腺瘤等。【仅供参考，如有问题请就医确认】",
                    "腹部的中间位置一般包含了小肠和大肠，属于消化系统的重要组成部分，所以这里的疾病大多数和结肠炎、结肠息肉以及结肠肿瘤等疾病有关，要多加重视。【仅供参考，如有问题请就医确认】",
                    "左右腹部两边的位置是肾脏，肾脏一旦出现了问题，就有可能是肾炎、肾结石或者肾衰竭等疾病。【仅供参考，如有问题请就医确认】",
                    "左下腹部分的大部分组成是由大肠进行的，如果大肠出现了问题，会使我们体内的保护黏膜减少，以及不能够很好地起到润滑粪便的作用，日积月累形成结肠和直肠等重大疾病。【仅供参考，如有问题请就医确认】",
                    "中下腹部一般都接近我们的女性生殖器以及膀胱部位，如果出现疼痛不能够掉以轻心，可能是膀胱炎、膀胱结石、膀胱肿瘤等疾病，以及女性生殖器疾病等等，一定要多加留意，及时的发现疾病进行正确的治疗。【仅供参考，如有问题请就医确认】",
                    "这个部位就是我们的阑尾部位，如果疼痛就不用多说了，就有可能是急慢性阑尾炎发作。【仅供参考，如有问题请就医确认】"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_abdominal_pain_area;
    }

    @Override
    public void initView() {
        abdominaPainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int weith = DipUtil.getWidth(context);
                float left = 0;
                float right = 0;
                float top = 0;
                float buttom = 0;
                float eventy = event.getY();
                float eventx = event.getX();

                float padding = DipUtil.dip2px(context, 55);
                float padding2 = DipUtil.dip2px(context, 195);

                int x = 0;
                int y = 0;
                // Side of one grid cell: the width left after one padding on each side, split in
                // three; e.g. width 1080 and padding 150 give w = 260.
                float w = (weith - 2 * padding) / 3;
                // Rows start padding2 below the view's top edge; a touch exactly on a boundary or
                // outside the three rows leaves y at 0.
                if (eventy > padding2 && eventy < (padding2 + w)) {
                    //Y为1
                    y = 1;
                    top = padding2;
                    buttom = padding2 + w;
                } else if (eventy > padding2 + w && eventy < (padding2 + 2 * w)) {
                    //Y为2
                    y = 2;
                    top = padding2 + w;
                    buttom = padding2 + 2 * w;
                } else if (eventy > padding2 + 2 * w && eventy < (padding2 + 3 * w)) {
                    //Y为3
                    y = 3;
                    top = padding2 + 2 * w;
                    buttom = padding2 + 3 * w;
                }
                // Columns are numbered from the right, so the rightmost cell gives x = 1; with w =
                // 260 and padding 150, a touch at x 600 falls in 410..670 and gives x = 2.
                if (eventx > padding + 2 * w && eventx < (padding + 3 * w)) {
                    //x为点击了3列
                    x = 1;
                    left = padding + 2 * w;
                    right = padding + 3 * w;
                } else if (eventx > padding + w && eventx < (padding + 2 * w)) {
                    x = 2;
                    left = padding + w;
                    right = padding + 2 * w;
                } else if (eventx > padding && eventx < (padding + w)) {
                    x = 3;
                    left = padding;
                    right = padding + w;
                }
                // E.g. the top row's rightmost cell (y = 1, x = 1) gives index 0, the first title,
                // and the bottom row's leftmost cell (y = 3, x = 3) gives 8.
                int index = (y - 1) * 3 + x - 1;
                if (x > 0 && y > 0 && index >= 0 && index < title.length) {
                    abdominaPainView.drawClickRect(left, top, right, buttom, title[index], content[index]);
                }
                // Returning false leaves the event unconsumed, so it passes on to the view's own
                // onTouchEvent; no action type is checked, so every event inside a cell redraws.
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public String actionBarTitle() {
        return null;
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
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
