/*
 * Sends a change of business type for an account to the server once registration has finished. A
 * success leaves the screen as it is, and a failure only shows the server's message as a toast.
 */
package com.syrorio.androidapp.presenter.system;

import android.content.Context;

import com.bravolor.tool.util.bossonz.T;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.service.mc.IMcService;
import com.syrorio.androidapp.domain.apiservice.service.mc.McService;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.view.iview.system.IRegisterSuccessView;

public class RgisterSuccessPresenter {
    private Context context;
    private IMcService service;
    private IRegisterSuccessView view;

    public RgisterSuccessPresenter(Context context, IRegisterSuccessView view) {
        this.context = context;
        this.view = view;
        this.service = new McService(context);
    }

    /**
     * The mcGuid and integer type are passed unchanged to ChangePhyStatus, and nothing is returned
     * to the view in either case.
     */
    public void saveBussessType(String mcGuid, int type) {
        service.ChangePhyStatus(mcGuid, type, new Rsp<BaseBean>() {

            @Override
            public void onSuccess(BaseBean baseBean) {
            }

            @Override
            public void onFailure(String err) {
                T.show(err);
            }
        });
    }
}
