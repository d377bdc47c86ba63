/*
 * Read-only account details: ID, nickname, personal signature and photo address, with getters
 * only. Being Serializable, it can travel in an Intent or Bundle.
 */
package com.syrorio.androidapp.domain.bean;

import java.io.Serializable;

/**
 * 账号信息（account/get）
 */
public class AccountInfoBean implements Serializable {
    private int ID;
    private String NickName;
    //个性签名
    private String Autograph;
    //头像地址
    private String Photo;

    public int getID() {
        return ID;
    }

    public String getNickName() {
        return NickName;
    }

    public String getAutograph() {
        return Autograph;
    }

    public String getPhoto() {
        return Photo;
    }
}
