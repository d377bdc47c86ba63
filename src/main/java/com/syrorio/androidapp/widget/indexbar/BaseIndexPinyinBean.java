/*
 * Index-list item that keeps the pinyin form of its target text alongside the display tag
 * inherited from BaseIndexTagBean, through a plain getter and setter.
 */
package com.syrorio.androidapp.widget.indexbar;

public abstract class BaseIndexPinyinBean extends BaseIndexTagBean implements IIndexTargetInterface {
    private String baseIndexPinyin;//被转化的拼音

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }
}
