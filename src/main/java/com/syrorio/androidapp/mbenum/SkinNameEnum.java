/*
 * Thirteen skin choices, each pairing a two-digit string code with a Chinese display name. The
 * constructor sets both values. The setters rewrite the shared constant for every user.
 */
package com.syrorio.androidapp.mbenum;

public enum SkinNameEnum {
    /**
     * 皮肤编码
     */
    SKIN_01("01","小家碧玉"),
    SKIN_02("02","浪花朵朵"),
    SKIN_03("03","空谷幽兰"),
    SKIN_04("04","玉洁冰清"),
    SKIN_05("05","小清新"),
    SKIN_06("06","紫霞仙子"),
    SKIN_07("07","热带雨林"),
    SKIN_08("08","金枝玉叶"),
    SKIN_09("09","摩登时代"),
    SKIN_10("10","轻奢元素"),
    SKIN_11("11","蜜桔小姐"),
    SKIN_12("12","荷塘月色"),
    SKIN_13("13","红粉佳人");

    /**
     * Codes are zero-padded strings running from "01" to "13". A lookup must compare with "01",
     * not "1", and must use string equality rather than a number.
     */
    private String skinCode;
    private String skinName;

    SkinNameEnum(String skinCode, String skinName) {
        this.skinCode = skinCode;
        this.skinName = skinName;
    }

    public String getSkinCode() {
        return skinCode;
    }

    public void setSkinCode(String skinCode) {
        this.skinCode = skinCode;
    }

    public String getSkinName() {
        return skinName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }
}
