/*
 * Lets the user pick one of thirteen skin themes from a two-column grid of preview images, and
 * saves the choice. initView reads the business type from the "system" preferences and loads the
 * saved settings row for it. It then fills the matching theme list through initSkinTheme and
 * restores the highlighted cell from the saved theme index. The adapter draws each preview with
 * its name, and a check mark on the selected cell. A tap saves the theme at that position as JSON
 * along with its index, moves the mark, and posts a HomeEventBusModel carrying the type on the
 * default EventBus.
 */
package com.syrorio.androidapp.view.activity.mc;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravolor.tool.util.TLog;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.bravolor.tool.util.recyclerview.itemDecoration.DividerGridItemDecoration;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.domain.bean.DbUserSetingInfoBean;
import com.syrorio.androidapp.domain.bean.McFlowerTheme;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.mbenum.SkinNameEnum;
import com.syrorio.androidapp.modle.BusinessModel;
import com.syrorio.androidapp.modle.HomeEventBusModel;
import com.syrorio.androidapp.modle.SysModle;
import com.syrorio.androidapp.view.iview.mc.ISkinChangeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 皮肤选择界面
 */
public class SkinChangeActivity extends RxBaseActivity implements ISkinChangeView {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated view binder.
     */
    @Bind(R.id.rlv_skin)
    RecyclerView rlvSkin;
    /**
     * Preview images used when type equals SysModle.LJ_MODEL; index i matches mcFlowerThemes index
     * i and the name SKIN_(i+1).
     */
    private Integer[] ljSkinResId = {
            R.drawable.lj_001,
            R.drawable.lj_002,
            R.drawable.lj_003,
            R.drawable.lj_004,
            R.drawable.lj_005,
            R.drawable.lj_006,
            R.drawable.lj_007,
            R.drawable.lj_008,
            R.drawable.lj_009,
            R.drawable.lj_010,
            R.drawable.lj_011,
            R.drawable.lj_012,
            R.drawable.lj_013,
    };

    /**
     * Adapter position of the cell that shows the check mark. It starts from the saved theme index
     * and changes only after a successful save.
     */
    private int clickPos;

    /**
     * Stays null when no settings row exists for the type; clickPos then falls back to 0.
     */
    private DbUserSetingInfoBean dbUserSetingInfoBean;

    /**
     * Preview images for every other type, 13 entries in the same order as pgyFlowerThemes.
     */
    private Integer[] hySkinResId = {
            R.drawable.hy_001,
            R.drawable.hy_002,
            R.drawable.hy_003,
            R.drawable.hy_004,
            R.drawable.hy_005,
            R.drawable.hy_006,
            R.drawable.hy_007,
            R.drawable.hy_008,
            R.drawable.hy_009,
            R.drawable.hy_010,
            R.drawable.hy_011,
            R.drawable.hy_012,
            R.drawable.hy_013
    };

    /**
     * Filled by initSkinTheme only for the LJ type; it stays empty otherwise.
     */
    private List<McFlowerTheme> mcFlowerThemes = new ArrayList<>();

    /**
     * Filled by initSkinTheme for any type other than LJ.
     */
    private List<McFlowerTheme> pgyFlowerThemes = new ArrayList<>();

    /**
     * Replaced in initView by the stored "business.type" before anything else reads it.
     */
    private int type = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_skin_change;
    }

    @Override
    public void initView() {
        SpUtil spUtil = new SpUtil(context, "system");
        type = spUtil.getInt("business.type");
        // The type value is passed as the lookup key, and only the first returned row is used.
        List<DbUserSetingInfoBean> userSetingInfoBeans = DbHelp.queryByUserId(DbUserSetingInfoBean.class, type);
        if (CollectsUtil.isNotEmpty(userSetingInfoBeans)) {
            dbUserSetingInfoBean = userSetingInfoBeans.get(0);
        }
        // Must run after type is read, because initSkinTheme picks which list to fill by comparing
        // against type.
        initSkinTheme();
        // The menstruation type restores from mcThemeIndex and every other type from
        // pgyThemeIndex, so each mode keeps its own selection.
        if (BusinessType.MENSTRUATION.getType() == type) {
            clickPos = dbUserSetingInfoBean == null ? 0 : dbUserSetingInfoBean.getMcThemeIndex();
        } else {
            clickPos = dbUserSetingInfoBean == null ? 0 : dbUserSetingInfoBean.getPgyThemeIndex();
        }
        rlvSkin.setLayoutManager(new GridLayoutManager(this, 2));
        rlvSkin.addItemDecoration(new DividerGridItemDecoration(this));
        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.skin_change_item) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                RelativeLayout rlt_item = helper.getView(R.id.rlt_item);
                // Each cell is made square at half the screen width to fit two columns. For
                // example, a width of 1080 gives 540 by 540.
                rlt_item.getLayoutParams().height = DipUtil.getWidth(context) / 2;
                rlt_item.getLayoutParams().width = DipUtil.getWidth(context) / 2;
                helper.setImageResource(R.id.img_skin, item);
                // Only the cell whose position equals clickPos shows img_change, so
                // notifyDataSetChanged is enough to move the mark.
                if (clickPos == helper.getAdapterPosition()) {
                    helper.setVisible(R.id.img_change, true);
                } else {
                    helper.setVisible(R.id.img_change, false);
                }
                TextView tv_skin_name = helper.getView(R.id.tv_skin_name);
                // Positions 0 to 12 map to SKIN_01 through SKIN_13, matching the 13 entries in
                // each preview array.
                switch (helper.getAdapterPosition()) {
                    case 0:
                        tv_skin_name.setText(SkinNameEnum.SKIN_01.getSkinName());
                        break;
                    case 1:
                        tv_skin_name.setText(SkinNameEnum.SKIN_02.getSkinName());
                        break;
                    case 2:
                        tv_skin_name.setText(SkinNameEnum.SKIN_03.getSkinName());
                        break;
                    case 3:
                        tv_skin_name.setText(SkinNameEnum.SKIN_04.getSkinName());
                        break;
                    case 4:
                        tv_skin_name.setText(SkinNameEnum.SKIN_05.getSkinName());
                        break;
                    case 5:
                        tv_skin_name.setText(SkinNameEnum.SKIN_06.getSkinName());
                        break;
                    case 6:
                        tv_skin_name.setText(SkinNameEnum.SKIN_07.getSkinName());
                        break;
                    case 7:
                        tv_skin_name.setText(SkinNameEnum.SKIN_08.getSkinName());
                        break;
                    case 8:
                        tv_skin_name.setText(SkinNameEnum.SKIN_09.getSkinName());
                        break;
                    case 9:
                        tv_skin_name.setText(SkinNameEnum.SKIN_10.getSkinName());
                        break;
                    case 10:
                        tv_skin_name.setText(SkinNameEnum.SKIN_11.getSkinName());
                        break;
                    case 11:
                        tv_skin_name.setText(SkinNameEnum.SKIN_12.getSkinName());
                        break;
                    case 12:
                        tv_skin_name.setText(SkinNameEnum.SKIN_13.getSkinName());
                        break;
                }
            }
        };
        rlvSkin.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                TLog.e("position", position + "");
                boolean isUpdate;
                // The HY type stores the pgy theme JSON and index in the second and fourth
                // arguments. Other types store the mc theme JSON and index in the first and third,
                // leaving the other slots null.
                if (SysModle.HY_MODEL.getValue() == type) {
                    isUpdate = DbHelp.addOrUpdateUserSettingInfo(null, JsonUtil.toJson(pgyFlowerThemes.get(position)), null, position, null, null);
                } else {
                    isUpdate = DbHelp.addOrUpdateUserSettingInfo(JsonUtil.toJson(mcFlowerThemes.get(position)), null, position, null, null, null);
                }
                // The selection, redraw and event happen only when the save reports true;
                // otherwise the old mark stays.
                if (isUpdate) {
                    clickPos = position;
                    adapter.notifyDataSetChanged();
                    // The BusinessModel carries the current type so listeners know which mode's
                    // skin changed.
                    EventBus.getDefault().post(new HomeEventBusModel(new BusinessModel(type), null));
                }
            }
        });
        // This uses the same LJ test as initSkinTheme, so the grid shows the preview array whose
        // order matches the list that was filled.
        if (SysModle.LJ_MODEL.getValue() == type) {
            adapter.setNewData(Arrays.asList(ljSkinResId));
        } else {
            adapter.setNewData(Arrays.asList(hySkinResId));
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public String actionBarTitle() {
        return "皮肤";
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
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds rlvSkin through the generated binder; the field is null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void initSkinTheme() {
        // Adds the 13 themes to one list only, each built from three hex color strings, in the
        // same order as the preview arrays. Calling this again would append duplicates, so
        // positions would no longer line up with the adapter.
        if (SysModle.LJ_MODEL.getValue() == type) {
            mcFlowerThemes.add(new McFlowerTheme("#b7d9d9", "#ebd9cd", "#fcadad"));
            mcFlowerThemes.add(new McFlowerTheme("#b7d9d9", "#83b9cb", "#fcadad"));
            mcFlowerThemes.add(new McFlowerTheme("#b6e1d8", "#adabc1", "#f7c3c9"));
            mcFlowerThemes.add(new McFlowerTheme("#e9dccc", "#bcdc9d", "#b7d9d9"));
            mcFlowerThemes.add(new McFlowerTheme("#b7d9d9", "#bcdc9d", "#efa998"));
            mcFlowerThemes.add(new McFlowerTheme("#d4c3d4", "#a08fad", "#f8c808"));
            mcFlowerThemes.add(new McFlowerTheme("#cbe1c8", "#83af9d", "#fcadad"));
            mcFlowerThemes.add(new McFlowerTheme("#cae2c7", "#f8baa0", "#f8837c"));
            mcFlowerThemes.add(new McFlowerTheme("#c3cad4", "#f8baa0", "#eb857f"));
            mcFlowerThemes.add(new McFlowerTheme("#cbc9cd", "#92c695", "#788da2"));
            mcFlowerThemes.add(new McFlowerTheme("#f3d3a5", "#f4a460", "#f68372"));
            mcFlowerThemes.add(new McFlowerTheme("#f7cfcf", "#b5d297", "#ef9785"));
            mcFlowerThemes.add(new McFlowerTheme("#fad3d3", "#fcadad", "#ff7d6a"));
        } else {
            pgyFlowerThemes.add(new McFlowerTheme("#b7d9d9", "#ebd9cd", "#fcadad"));
            pgyFlowerThemes.add(new McFlowerTheme("#83b9cb", "#b7d9d9", "#fcadad"));
            pgyFlowerThemes.add(new McFlowerTheme("#b6e1d8", "#f7c3c9", "#adabce"));
            pgyFlowerThemes.add(new McFlowerTheme("#bcdc9d", "#e9dccc", "#b7d9d9"));
            pgyFlowerThemes.add(new McFlowerTheme("#bcdc9d", "#b7d9d9", "#efa998"));
            pgyFlowerThemes.add(new McFlowerTheme("#a08fad", "#c4d3c4", "#f8c808"));
            pgyFlowerThemes.add(new McFlowerTheme("#83af9d", "#cbe1c8", "#fcadad"));
            pgyFlowerThemes.add(new McFlowerTheme("#f8baa0", "#cae2c7", "#f8837c"));
            pgyFlowerThemes.add(new McFlowerTheme("#f8baa0", "#c3cad4", "#eb857f"));
            pgyFlowerThemes.add(new McFlowerTheme("#92c695", "#c8c9cd", "#788da2"));
            pgyFlowerThemes.add(new McFlowerTheme("#f4a460", "#f3d3a5", "#f68372"));
            pgyFlowerThemes.add(new McFlowerTheme("#b5d297", "#f7cfcf", "#ef9785"));
            pgyFlowerThemes.add(new McFlowerTheme("#fcadad", "#fad3d3", "#ff7d6a"));
        }
    }
}
