package com.syrorio.androidapp.domain.apiservice.service.user;

import android.net.Uri;

import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.bean.AccountInfoBean;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.UserInfoBean;

import java.util.List;

public interface IUserService {

    void getAccountInfo(String AccountGuid, Rsp<AccountInfoBean> rsp);

    void getUserIfo(String AccountGuid, Rsp<UserInfoBean> rsp);

    void saveAccountInfo(String AccountGuid, String NickName, String Signature,String phone,String photo, Rsp<BaseBean> rsp);

   /* *
    * @param brand 品牌
    * @param model 型号
    * @param version 系统版本
    * @param system 系统名称
    * @param UID 唯一标识码(运行APP设备生成)
    * @param rsp
    */
    void savePhoneInfo(String brand, String model, String version, String system, String UID,String sessionID, Rsp<BaseBean> rsp);

    void modifyPwd(String accountGuid, String oldPwd, String newPwd, Rsp<BaseBean> rsp);

    /**获取短信验证码
     * @param phone
     * @param doMain
     * @param rsp
     */
    void smsCode(String phone, String doMain,Rsp<BaseBean<String>> rsp);

    void feedBack(String accountId, String content, List<String> imgs,Rsp<BaseBean> rsp);

    void checkPhone(String phone, Rsp<BaseBean<Boolean>> rsp);

    void resetPwd(String phone,String password, Rsp<BaseBean> rsp);
    /**
     * 头像上传
     * @param fileUrl
     * @param rsp
     */
    void uploadImgHead(Uri fileUrl, Rsp<BaseBean<List<String>>> rsp);
    //注销账号
    void unsubscribe(String sessionID, Rsp<BaseBean> rsp);
}
