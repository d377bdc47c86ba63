/*
 * Callbacks for the main screen: it sets up fragments and the news list, takes news pages with a
 * refresh flag, shows a permission prompt, and receives cycle records to write into a local
 * database.
 */
package com.syrorio.androidapp.view.iview.system;

import com.syrorio.androidapp.domain.bean.ExistCycleBean;
import com.syrorio.androidapp.domain.bean.NewsBean;
import com.syrorio.androidapp.domain.bean.PhyPeriodBaseInfoBean;
import com.syrorio.androidapp.domain.bean.PhyPeriodRecordBean;

import java.util.List;

public interface IMainView {
    void initFragment();
    void refreshFlower();
    void showPermissonDialog();
    void initNewsListView();
    void creatNewsList(boolean isRefresh, List<NewsBean> data); //新闻部分
    void autoSaveMcEndSuccess();
    /**
     * Existing and new records arrive as separate lists, so any merging is left to the
     * implementer.
     */
    void addLogToDB(List<ExistCycleBean> existRecords, List<ExistCycleBean> newRecords);
    void updateDB(PhyPeriodBaseInfoBean dbHasBaseLog, List<PhyPeriodRecordBean> dbHasRecordLog, int bussinessType); //更新记录
}
