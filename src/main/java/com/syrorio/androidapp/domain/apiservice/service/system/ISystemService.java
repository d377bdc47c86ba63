/*
 * Declares the system operations (login, registration, paged news loading and a version check),
 * each reporting its outcome through the Rsp argument rather than through a return value.
 */
package com.syrorio.androidapp.domain.apiservice.service.system;

import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.NewsBean;
import com.syrorio.androidapp.util.updateutil.AppUpdateInfoBean;

import java.util.List;

public interface ISystemService {

    void login(String phone, String pwd, Rsp<BaseBean<String>> rsp);

    void register(String Phone, String Password,String PhoneIMEI, Rsp<BaseBean<String>> rsp);

    void getNews(Rsp<List<NewsBean>> rsp, int current);
    /**
     * 版本更新
     * @param rsp
     */
    void versionUpdate(String version,Rsp<AppUpdateInfoBean> rsp);
}
