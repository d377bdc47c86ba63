/*
 * Builds a password change request. The session is fixed at construction, while the old and new
 * passwords come through setters and stay null until then.
 */
package com.syrorio.androidapp.domain.apiservice.param;

/**
 * 修改密码参数
 */
public class ModifyPwdParam {
    //用户sessionID
    private String SessionID;
    //原密码
    private String password;
    //新密码
    private String newpassword;

    public ModifyPwdParam(String sessionID) {
        SessionID = sessionID;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }
}
