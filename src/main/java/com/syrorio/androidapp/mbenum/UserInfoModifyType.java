/*
 * Maps each editable profile item to the string code it travels under; compare a received code
 * with getCode().
 */
package com.syrorio.androidapp.mbenum;

/**
 * Description: 修改的用户信息项（随Intent传递的编码）
 */

public enum UserInfoModifyType {
    /** 昵称 **/
    NICK("nick"),
    /** 签名 **/
    SIGNATURE("signature");

    private String code;

    UserInfoModifyType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
