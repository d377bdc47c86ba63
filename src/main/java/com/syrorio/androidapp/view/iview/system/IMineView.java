/*
 * Contract for the personal-page screen: the view receives user and account beans, sets up its
 * section, and displays an activity text and an invite count passed as strings.
 */
package com.syrorio.androidapp.view.iview.system;

import com.syrorio.androidapp.domain.bean.AccountInfoBean;
import com.syrorio.androidapp.domain.bean.UserInfoBean;

public interface IMineView {

    void setUserInfo(UserInfoBean userInfoBean);

    void setAccountInfo(AccountInfoBean accountInfoBean);

    void initFaction();

    void setActiviteWord(String invote_content);

    void setInviteNum(String invite_num);


}
