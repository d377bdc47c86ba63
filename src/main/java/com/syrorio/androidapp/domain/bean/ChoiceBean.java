/*
 * One fixed option for a choice dialog: its display name and an int image resource ID, both set
 * once in the constructor.
 */
package com.syrorio.androidapp.domain.bean;

/**
 * 选择弹窗的选项
 */
public class ChoiceBean {
    private String name;
    private int imgResId;

    public ChoiceBean(String name, int imgResId) {
        this.name = name;
        this.imgResId = imgResId;
    }

    public String getName() {
        return name;
    }

    public int getImgResId() {
        return imgResId;
    }
}
