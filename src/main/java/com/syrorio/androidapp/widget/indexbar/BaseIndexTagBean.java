/*
 * Holds the tag text an index list shows for an item, through a plain getter and setter.
 */
package com.syrorio.androidapp.widget.indexbar;

/**
 * 展示的基类
 */

public class BaseIndexTagBean {
    private String baseIndexTag;//需要被展示的字段

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
