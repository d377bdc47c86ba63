/*
 * Shows a searchable list of foods, each rated at three taboo levels, loaded from a bundled
 * spreadsheet. Loading starts in initData, which asks for storage permission, and parseExcel runs
 * only when that is granted. parseExcel either restores the list from a JSON string cached under
 * "taboo.food", or copies the Taboo.xls asset to external storage, reads it row by row with jxl
 * and caches the result. Both paths end in tabooFoodList. tabooFoodList builds the fuzzy-search
 * adapter over the shared tabooFoodBeans list, wires radio buttons to its filter and shows a
 * floating tab bar once the top header scrolls away.
 */
package com.syrorio.androidapp.view.activity.pregnancy;

import android.Manifest;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.sd.FileUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.base.TabooLevel;
import com.syrorio.androidapp.domain.bean.TabooFoodBean;
import com.syrorio.androidapp.view.adapter.TabooFoodFuzzSearchAdapter;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tuacy.fuzzysearchlibrary.TabooFoodFuzzySearchRule;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import rx.functions.Action1;

public class TabooFoodActivity extends RxBaseActivity {
    @Bind(R.id.img_title_bar)
    ImageView imgTitleBar;
    @Bind(R.id.img_bar_back)
    ImageView imgBarBack;
    @Bind(R.id.rlt_root)
    LinearLayout rltRoot;
    @Bind(R.id.rlv_taboo)
    RecyclerView rlvTaboo;
    @Bind(R.id.lyt_tab)
    LinearLayout lytTab;
    private List<TabooFoodBean> tabooFoodBeans = new ArrayList<>();
    /**
     * Icons indexed by a taboo level number, so each level string produced by transform must parse
     * to 0, 1 or 2. Integer.valueOf throws on non-numeric text, and any other number falls outside
     * this array.
     */
    private int[] imgResId = {R.drawable.dh_icon1_40_40, R.drawable.sb_icon1_40_40, R.drawable.ch_icon1_40_40};
/**
 * This is the adapter attached to the RecyclerView, and the radio listener filters through it.
 */
private TabooFoodFuzzSearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields, which stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_taboo_food;
    }

    @Override
    public void initView() {
        // The floating tab starts hidden, and the scroll listener set up in tabooFoodList shows it
        // later.
        lytTab.setVisibility(View.GONE);
        rlvTaboo.setLayoutManager(new LinearLayoutManager(context));

    }

    @Override
    public void initData() {
        getPermission();
    }

    private void getPermission() {
        final RxPermissions rxPermissions = RxPermissions.getInstance(context);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // granted is true only when both storage permissions are granted. Without
                        // them parseExcel never runs and no list is built.
                        if (granted) {
                        parseExcel();
                        } else {
                            T.show("权限获取失败");
                        }
                    }
                });
    }

    @Override
    public String actionBarTitle() {
        return "饮食禁忌";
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


    private void parseExcel() {
        // An empty or absent value under "taboo.food" in the "system" store means no parse has yet
        // finished and been cached.
        final SpUtil spUtil = new SpUtil(context, "system");
        final String json = spUtil.getString("taboo.food");
        if (TextUtils.isEmpty(json)) {
            try {
                Workbook workbook;
                try {
                    AssetManager aManager = context.getResources().getAssets();
                    InputStream input = aManager.open("Taboo.xls");
                    // The asset is copied to the root of external storage and the workbook is
                    // opened from that copy, which needs the write permission requested earlier.
                    String rootUrl = Environment.getExternalStorageDirectory() + File.separator + "Taboo.xls";
                    File outFile = new File(rootUrl);
                    FileUtil.inputStream2File(input, outFile);
                    workbook = Workbook.getWorkbook(outFile);
                } catch (Exception e) {
                    // Any failure while opening, copying or reading the file reaches the outer
                    // catch with this message instead of the original one.
                    throw new Exception("File not found");
                }
                Sheet sheet = workbook.getSheet(0);
                int columns = sheet.getColumns();
                int rows = sheet.getRows();
                // Row 0 is skipped, and data starts at row 1.
                for (int j = 1; j < rows; j++) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < columns; i++) {
                        sb.append(sheet.getCell(i, j).getContents());
                        sb.append("-");
                    }
                    // Cells are joined with "-" and split again. For cells A, B, C, D and an empty
                    // fifth cell the text is "A-B-C-D--", and split drops the trailing empty
                    // strings to give 4 values, so the description falls back. A hyphen inside a
                    // cell produces extra values and shifts every later column.
                    String[] values = sb.toString().split("-");
                    // Rows with fewer than four values left after the split, such as blank rows,
                    // are dropped.
                    if (values.length > 3) {
                        TabooFoodBean data;
                        if (j == 0) {
                            data = new TabooFoodBean(values[0], values[1], values[3], values[2]);
                            data.setDescription("说明");
                            data.setFilterStand(sb.toString());
                        } else {
                            // Column 0 is kept as the name, and columns 1, 3 and 2 go to the
                            // constructor in that order, each turned into a level number by
                            // transform.
                            data = new TabooFoodBean(values[0], transform(values[1]), transform(values[3]), transform(values[2]));
                            data.setDescription(values.length > 4 ? values[4] : "暂无说明");
                            // The whole joined row, trailing hyphen included, is stored as the
                            // bean's filter text.
                            data.setFilterStand(sb.toString());
                        }
                        tabooFoodBeans.add(data);
                    }
                }
                // Reached only when the whole sheet parsed without error, so a failed parse leaves
                // the cache empty and the next visit parses again.
                String jsonStr = JsonUtil.toJson(tabooFoodBeans);
                spUtil.save("taboo.food", jsonStr);
                workbook.close();
            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
            } finally {
                // Runs after both success and failure, so the screen always gets a list, which may
                // be empty or hold only the rows parsed before the error.
                tabooFoodList();
            }
        } else {
            // Replaces the list field with the cached beans before tabooFoodList reads it.
            tabooFoodBeans = JsonUtil.fromJsonList(json, TabooFoodBean.class);
            tabooFoodList();
        }
    }

    private void tabooFoodList() {
        BaseQuickAdapter adapter = new BaseQuickAdapter<TabooFoodBean, BaseViewHolder>(R.layout.item_taboo_food, tabooFoodBeans) {

            @Override
            protected void convert(BaseViewHolder helper, TabooFoodBean item) {
                // Type 12 is the tab header row, which has none of the food views, so it is left
                // as inflated.
                if (helper.getItemViewType() != 12) {
                    TextView tvName = helper.getView(R.id.tv_name);
                    RelativeLayout rlt1 = helper.getView(R.id.rlt_taboo1);
                    RelativeLayout rlt2 = helper.getView(R.id.rlt_taboo2);
                    RelativeLayout rlt3 = helper.getView(R.id.rlt_taboo);
                    // Four equal squares fill a row, each a quarter of the screen width less
                    // DipUtil's pixel value for 3 dip. For example, on a 1080 px screen where that
                    // value is 9 px, each cell is 270 − 9 = 261 px.
                    int itemSize = DipUtil.getWidth(context) / 4 - DipUtil.dip2px(context, 3);
                    //设置宽度（主要设置高度，与其保存一致就OK）
                    tvName.getLayoutParams().width = itemSize;
                    tvName.getLayoutParams().height = itemSize;
                    rlt1.getLayoutParams().width = itemSize;
                    rlt1.getLayoutParams().height = itemSize;
                    rlt2.getLayoutParams().width = itemSize;
                    rlt2.getLayoutParams().height = itemSize;
                    rlt3.getLayoutParams().width = itemSize;
                    rlt3.getLayoutParams().height = itemSize;

                    tvName.setText(item.getFoodName());
                    // Each level string becomes an index into imgResId, which picks one of the
                    // three icons.
                    helper.setImageResource(R.id.img_taboo, imgResId[Integer.valueOf(item.getBabyTaboo())]);
                    helper.setImageResource(R.id.img_taboo1, imgResId[Integer.valueOf(item.getPregnantTaboo())]);
                    helper.setImageResource(R.id.img_taboo2, imgResId[Integer.valueOf(item.getPuerperaTaboo())]);

                }
            }
            //增加一个头部tab
            @Override
            protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 12) {
                    // Position 0 gets view type 12 from getDefItemViewType below, and it is
                    // inflated from the tab header layout instead of item_taboo_food.
                    return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.headview_taboo_food_tab, null));
                } else {
                    return super.onCreateDefViewHolder(parent, viewType);
                }
            }

            @Override
            protected int getDefItemViewType(int position) {
                if (position == 0) {
                    return 12;
                }
                return super.getDefItemViewType(position);
            }
        };
        // The fuzzy adapter works on the same tabooFoodBeans list and carries the two headers
        // added below.
        searchAdapter = new TabooFoodFuzzSearchAdapter(context, new TabooFoodFuzzySearchRule(), tabooFoodBeans);
        View searchHeader = LayoutInflater.from(context).inflate(R.layout.headview_taboo_food, null);
        View tabHeader=LayoutInflater.from(context).inflate(R.layout.headview_taboo_food_tab, null);
        RadioGroup rg = (RadioGroup) searchHeader.findViewById(R.id.rg);
        // Each radio button passes its level word to the adapter's filter. An unknown id leaves
        // the current filter in place.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_can_eat:
                        searchAdapter.getFilter().filter("能吃");
                        break;
                    case R.id.rb_min_eat:
                        searchAdapter.getFilter().filter("少吃");
                        break;
                    case R.id.rb_not_eat:
                        searchAdapter.getFilter().filter("不能吃");
                        break;
                    default:
                        break;
                }
            }
        });
        // The search header is added first, so it sits at position 0 with the tab header below it.
        searchAdapter.addHeaderView(searchHeader);
        searchAdapter.addHeaderView(tabHeader);
        rlvTaboo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    int lastVisibleItem = manager.findLastVisibleItemPosition();

                    // 第一个可见项不是顶部头部时显示悬浮tab
                    int firstVisibleItem = manager.findFirstVisibleItemPosition();
                    // Position 0 is the search header, and the floating tab shows only once it is
                    // fully off screen. An empty list reports -1 here, which keeps the tab hidden.
                    if (firstVisibleItem > 0) {
                        lytTab.setVisibility(View.VISIBLE);
                    } else {
                        //隐藏悬浮tab
                        lytTab.setVisibility(View.GONE);
                    }

                }
            }
        });
        rlvTaboo.setAdapter(searchAdapter);
        // Starting at the top keeps the floating tab hidden at first.
        rlvTaboo.scrollToPosition(0);
    }

    /**
     * Maps a level description to its level number by comparing it with each TabooLevel's DES.
     * Unmatched text, including null, falls back to NORMAL's level.
     */
    private String transform(String desc) {
        String level = TabooLevel.NORMAL.getLEVEL();
        if (TabooLevel.NORMAL.getDES().equals(desc)) {
            level = TabooLevel.NORMAL.getLEVEL();
        } else if (TabooLevel.MODERATE_AMOUNT.getDES().equals(desc)) {
            level = TabooLevel.MODERATE_AMOUNT.getLEVEL();
        } else if (TabooLevel.FORBID.getDES().equals(desc)) {
            level = TabooLevel.FORBID.getLEVEL();
        }
        return level;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

/**
 * Plain holder for the type-12 header row, which convert leaves unbound.
 */
class HeaderViewHolder extends BaseViewHolder {
    public HeaderViewHolder(View view) {
        super(view);
    }
}
}
