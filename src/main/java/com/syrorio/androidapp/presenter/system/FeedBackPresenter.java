/*
 * Submits user feedback through the user service and validates the view's input beforehand. The
 * constructor builds the service and a "system" preference store. sumbitFeedBack reads the stored
 * user id at call time and reports success back to the view or failure through T.show. checkParam
 * is separate and is not called by sumbitFeedBack, so callers must run it first.
 */
package com.syrorio.androidapp.presenter.system;

import android.content.Context;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.service.user.IUserService;
import com.syrorio.androidapp.domain.apiservice.service.user.UserService;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.view.iview.system.IFeedBackView;

import java.util.List;

public class FeedBackPresenter {
    private Context context;
    private IFeedBackView view;
    private IUserService service;
    private final SpUtil spUtil;

    public FeedBackPresenter(Context context, IFeedBackView view) {
        this.context = context;
        this.view = view;
        service = new UserService(context);
        spUtil = new SpUtil(context, "system");
    }

    public void sumbitFeedBack(String feedBackContent, List<String> imgs) {
        // The user id is read again on every submission, so a changed stored id takes effect
        // without rebuilding the presenter.
        service.feedBack(spUtil.getString("user.id"), feedBackContent, imgs, new Rsp<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                view.feedBackSuccess();
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }

    /**
     * Only emptiness of the view's content is checked; when it is empty, a fixed prompt is shown
     * and false is returned.
     */
    public boolean checkParam() {
        boolean canSubmit = true;
        if (TextUtils.isEmpty(view.getContent())) {
            T.show("请输入反馈内容");
            canSubmit = false;
        }
        return canSubmit;
    }
}
