package com.syrorio.androidapp.widget.wheel;

/**
 * 滚轮数据适配器
 */
public interface WheelAdapter {

    /**
     * 条目数量
     */
    int getItemsCount();

    /**
     * 取第 index 个条目
     */
    Object getItem(int index);
}
