/*
 * Hosts the home and mine tabs in a ViewPager, a slide-out news list and a row of tool entries,
 * and acts as the view for MainPresenter. initView wires the views and the news list and caches a
 * pregnancy data asset in preferences, and initData asks the presenter for start-up data. The
 * presenter answers through callbacks: creatNewsList pages news into the drawer, addLogToDB stores
 * day records, and updateDB replaces the user's local cycle, period and pregnancy rows with the
 * server's before refreshing the home fragment. userId is read once from the "system" preferences
 * and stamped on every row written.
 */
package com.syrorio.androidapp.view.activity.system;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.domain.bean.DbExistCycleBean;
import com.syrorio.androidapp.domain.bean.ExistCycleBean;
import com.syrorio.androidapp.domain.bean.NewsBean;
import com.syrorio.androidapp.domain.bean.PhyPeriodBaseInfoBean;
import com.syrorio.androidapp.domain.bean.PhyPeriodRecordBean;
import com.syrorio.androidapp.js.MyWebActivity;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.presenter.system.MainPresenter;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.view.activity.mc.AbdominalPainAreaActivity;
import com.syrorio.androidapp.view.activity.mc.HolidayColorActivity;
import com.syrorio.androidapp.view.activity.mc.PlasterColorActivity;
import com.syrorio.androidapp.view.activity.pregnancy.PrenatalMusicActivity;
import com.syrorio.androidapp.view.activity.pregnancy.TabooFoodActivity;
import com.syrorio.androidapp.view.fragment.HomeMcRemindFragment;
import com.syrorio.androidapp.view.fragment.MineFragment;
import com.syrorio.androidapp.view.iview.system.IMainView;
import com.syrorio.androidapp.widget.SideslipView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Description: 主界面：首页、我的两个标签，左侧滑出资讯
 */
public class MainActivity extends RxBaseActivity implements IMainView {

    /** 工具入口及其打开的界面 **/
    private static final int[] ENTRY_IDS = {R.id.tv_entry_taboo_food, R.id.tv_entry_prenatal_music,
            R.id.tv_entry_abdominal_pain, R.id.tv_entry_holiday_color, R.id.tv_entry_plaster_color, R.id.tv_entry_message};
    /**
     * ENTRY_SCREENS runs parallel to ENTRY_IDS: a tap on ENTRY_IDS[i] opens ENTRY_SCREENS[i], so
     * both arrays must keep the same order and length (six each).
     */
    private static final Class<?>[] ENTRY_SCREENS = {TabooFoodActivity.class, PrenatalMusicActivity.class,
            AbdominalPainAreaActivity.class, HolidayColorActivity.class, PlasterColorActivity.class, SysMessageCenterActivity.class};

    private SideslipView sideslipView;
    private ViewPager viewPager;
    private TextView tvNoNews;
    private BaseQuickAdapter<NewsBean, BaseViewHolder> newsAdapter;
    private HomeMcRemindFragment homeFragment;
    private MainPresenter presenter;
    private String userId;
    /**
     * The last news page shown. It starts at 1, moves forward only when a later page brings data,
     * and goes back to 1 on a refresh.
     */
    private int newsPage = 1;
    /**
     * Set when a next-page request goes out and cleared when creatNewsList receives the answer, so
     * repeated scrolls to the end don't send duplicate requests.
     */
    private boolean isLoadingNews;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        sideslipView = (SideslipView) findViewById(R.id.sideslip);
        viewPager = (ViewPager) findViewById(R.id.vp_main);
        tvNoNews = (TextView) findViewById(R.id.tv_no_news);
        findViewById(R.id.tv_tab_home).setOnClickListener(this);
        findViewById(R.id.tv_tab_mine).setOnClickListener(this);
        for (int entryId : ENTRY_IDS) {
            findViewById(entryId).setOnClickListener(this);
        }
        // Read once here. Later writes in addLogToDB and updateDB keep using this value even if
        // the preferences change afterwards.
        userId = new SpUtil(context, "system").getString("user.id");
        // 孕期每天的资料（首页孕期详情按怀孕天数读取；退出登录会清掉 system）
        try (Scanner scanner = new Scanner(getAssets().open("pgy_info.json"), "UTF-8")) {
            // The "\\A" delimiter makes next() return the whole asset as one string. The asset is
            // saved again on every start because clearing "system" at logout drops it.
            new SpUtil(context, "system").save("pgy.info", scanner.useDelimiter("\\A").next());
        } catch (IOException e) {
            e.printStackTrace();
        }
        initFragment();
        initNewsListView();
    }

    @Override
    public void initData() {
        presenter = new MainPresenter(context, this);
        presenter.requestInitData();
    }

    @Override
    public String actionBarTitle() {
        return null;
    }

    @Override
    public void back() {
    }

    @Override
    public void onKeyBack() {
        // Back first closes the news menu if it is open; only a press made while the menu is
        // closed finishes the activity.
        if (sideslipView.isOpen()) {
            sideslipView.closeMenu();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_home:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_mine:
                viewPager.setCurrentItem(1);
                break;
            default:
                // Any other id is looked up among the tool entries; an id that is not found does
                // nothing.
                for (int i = 0; i < ENTRY_IDS.length; i++) {
                    if (v.getId() == ENTRY_IDS[i]) {
                        InterfaceJumpUtil.slideActivity(activity, ENTRY_SCREENS[i], null, false);
                    }
                }
                break;
        }
    }

    @Override
    public void initFragment() {
        homeFragment = new HomeMcRemindFragment();
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(new MineFragment());
        // Both fragments are created up front and held in the list, so getItem returns the same
        // instances. homeFragment keeps a reference to page 0 for refreshFlower and updateDB.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    /** 首页可见时才可以侧滑打开资讯 **/
    public void setSlip(boolean isSlip) {
        sideslipView.setSlip(isSlip);
    }

    /** 打开或关闭资讯 **/
    public void cutoverNews() {
        sideslipView.toggleMenu();
    }

    @Override
    public void refreshFlower() {
        homeFragment.refreshInit(false, null);
    }

    @Override
    public void showPermissonDialog() {
    }

    @Override
    public void initNewsListView() {
        RecyclerView rlvNews = (RecyclerView) findViewById(R.id.rlv_news);
        rlvNews.setLayoutManager(new LinearLayoutManager(context));
        newsAdapter = new BaseQuickAdapter<NewsBean, BaseViewHolder>(R.layout.item_news, new ArrayList<NewsBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, NewsBean item) {
                helper.setText(R.id.tv_news_title, item.getLb_title());
                helper.setText(R.id.tv_news_date, item.getLb_date());
            }
        };
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsBean newsBean = newsAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("url", newsBean.getLb_url());
                bundle.putString("title", newsBean.getLb_title());
                InterfaceJumpUtil.slideActivity(activity, MyWebActivity.class, bundle, false);
            }
        });
        rlvNews.setAdapter(newsAdapter);
        // 滑到底部时加载下一页
        rlvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads the next page only when scrolling has stopped, the list can't move further
                // down and no request is pending. For example, with page 2 shown, the request asks
                // for page 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && !isLoadingNews) {
                    isLoadingNews = true;
                    presenter.getNews(false, newsPage + 1);
                }
            }
        });
    }

    @Override
    public void creatNewsList(boolean isRefresh, List<NewsBean> data) {
        isLoadingNews = false;
        // A refresh replaces the list and resets the page to 1. An empty or null result becomes an
        // empty list and shows the no-news text.
        if (isRefresh) {
            newsPage = 1;
            newsAdapter.setNewData(CollectsUtil.isEmpty(data) ? new ArrayList<NewsBean>() : data);
            tvNoNews.setVisibility(CollectsUtil.isEmpty(data) ? View.VISIBLE : View.GONE);
        } else if (CollectsUtil.isEmpty(data)) {
            T.show("没有更多数据");
        } else {
            newsPage++;
            // The new items are appended to the adapter's own list in place and then redrawn; the
            // data are not replaced.
            newsAdapter.getData().addAll(data);
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void autoSaveMcEndSuccess() {
        // After the presenter saves an automatic period end, the start-up data are requested
        // again.
        presenter.requestInitData();
    }

    @Override
    public void addLogToDB(List<ExistCycleBean> existRecords, List<ExistCycleBean> newRecords) {
        // A non-null existRecords means period records; otherwise newRecords are stored as
        // pregnancy records. An existRecords list that is empty but not null returns early without
        // looking at newRecords.
        int businessType = existRecords != null ? BusinessType.MENSTRUATION.getType() : BusinessType.PREGNANCY.getType();
        List<ExistCycleBean> records = existRecords != null ? existRecords : newRecords;
        if (CollectsUtil.isEmpty(records)) {
            return;
        }
        List<DbExistCycleBean> beans = new ArrayList<>();
        for (ExistCycleBean record : records) {
            DbExistCycleBean bean = new DbExistCycleBean();
            bean.setUserId(userId);
            bean.setBusinessType(businessType);
            bean.setLogDate(record.getDate());
            bean.setLogType(JsonUtil.toJson(record.getTypes()));
            // logId is built from the business type, the record date and the user id; the record's
            // types are stored as a JSON string.
            bean.setLogId(businessType + record.getDate() + userId);
            beans.add(bean);
        }
        new DataContext().addOrUpdate(beans, DbExistCycleBean.class);
    }

    /**
     * The server's base info becomes the local cycle row, dated today. Then every period and
     * pregnancy row for this user is deleted and rebuilt from dbHasRecordLog.
     */
    @Override
    public void updateDB(PhyPeriodBaseInfoBean dbHasBaseLog, List<PhyPeriodRecordBean> dbHasRecordLog, int bussinessType) {
        DataContext dc = new DataContext();
        MenstruationCycle cycle = new MenstruationCycle();
        cycle.setUserId(userId);
        cycle.setCycle(dbHasBaseLog.getCycle());
        cycle.setDurationDay(dbHasBaseLog.getDay());
        cycle.setCreatTime(DateChange.timeStamp2Date(DateChange.getDate(), "yyyy-MM-dd"));
        dc.addOrUpdate(cycle, MenstruationCycle.class);

        // 以服务器的记录为准，重建本地的例假和怀孕记录
        Map<String, Object> userMap = new HashMap<>();
        userMap.put("userId", userId);
        dc.deleteForAll(userMap, MenstruationModel.class);
        dc.deleteForAll(userMap, PregnancyModel.class);
        MenstruationModel lastMc = null;
        for (PhyPeriodRecordBean record : dbHasRecordLog) {
            long start = DateChange.dateTimeStamp(record.getStartTime(), "yyyy-MM-dd");
            // A missing end time is stored as 0, which marks a period or pregnancy as still
            // running.
            long end = record.getEndTime() == null ? 0 : DateChange.dateTimeStamp(record.getEndTime(), "yyyy-MM-dd");
            if (record.getType() == BusinessType.PREGNANCY.getType()) {
                PregnancyModel pgy = new PregnancyModel();
                // Row ids join the user id, the record ID and the business type as a string, so
                // the same server record gets the same id on every rebuild.
                pgy.setId(userId + record.getID() + BusinessType.PREGNANCY.getType());
                pgy.setUserId(userId);
                pgy.setGuid(record.getID());
                pgy.setStartTime(start);
                pgy.setEndTime(end);
                pgy.setUpdateTime(DateChange.getDate());
                dc.addOrUpdate(pgy, PregnancyModel.class);
            } else {
                MenstruationModel mtm = new MenstruationModel();
                mtm.setId(userId + record.getID() + BusinessType.MENSTRUATION.getType());
                mtm.setUserId(userId);
                mtm.setGuid(record.getID());
                mtm.setBeginTime(start);
                mtm.setEndTime(end);
                // The duration counts both end days: an interval of 4 between start and end gives
                // 5 days. An unfinished period takes the cycle's default duration.
                mtm.setDurationDay(end == 0 ? cycle.getDurationDay() : DateChange.intervals(end, start) + 1);
                mtm.setCycle(cycle.getCycle());
                mtm.setCon(true);
                mtm.setDate(start);
                dc.addOrUpdate(mtm, MenstruationModel.class);
                // Tracks the period with the latest start; when two starts are equal, the first
                // one seen is kept.
                if (lastMc == null || start > lastMc.getBeginTime()) {
                    lastMc = mtm;
                }
            }
        }
        // 例假开始20天仍未标记结束时，自动按经期天数标记结束
        if (lastMc != null && lastMc.getEndTime() == 0 && DateChange.intervals(DateChange.getDate(), lastMc.getBeginTime()) >= 20) {
            // For example, a period that started on day 0 with a duration of 5 gets end = start +
            // 4 × 86,400,000 ms, which is its fifth day. That end is sent with the record's guid,
            // and a successful save triggers autoSaveMcEndSuccess.
            long end = lastMc.getBeginTime() + (lastMc.getDurationDay() - 1) * 86400000L;
            presenter.saveCycleLog(userId, DateChange.timeStamp2Date(end, "yyyy-MM-dd HH:mm:ss"), lastMc.getGuid());
        }
        // The home fragment is refreshed with the new cycle whether or not an automatic end was
        // saved.
        homeFragment.refreshInit(false, cycle);
    }
}
