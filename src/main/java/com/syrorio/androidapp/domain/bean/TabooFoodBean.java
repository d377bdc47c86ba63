/*
 * Holds text for a name, three taboo values, a filter string and a description, and serves as an
 * item for the fuzzy-search library. getSourceKey returns filterStand, and getFuzzyKey turns that
 * same string into a pinyin list through PinyinUtil. Both search keys depend only on filterStand,
 * and the four-argument constructor does not set it, so setFilterStand must be called on an
 * instance before it is searched.
 */
package com.syrorio.androidapp.domain.bean;

import com.tuacy.fuzzysearchlibrary.IFuzzySearchItem;
import com.tuacy.fuzzysearchlibrary.PinyinUtil;

import java.io.Serializable;
import java.util.List;

public class TabooFoodBean implements IFuzzySearchItem, Serializable {
    private String foodName;//禁忌食物
    private String pregnantTaboo;//	孕期
    private String babyTaboo;//宝宝
    private String puerperaTaboo;//哺乳期
    private String filterStand;//检索符合
    private String description;//描述

    public TabooFoodBean(String foodName, String pregnantTaboo, String babyTaboo, String puerperaTaboo) {
        this.foodName = foodName;
        this.pregnantTaboo = pregnantTaboo;
        this.babyTaboo = babyTaboo;
        this.puerperaTaboo = puerperaTaboo;
    }

    /**
     * The no-argument constructor leaves every field null, so callers that use it must fill the
     * bean through the setters.
     */
    public TabooFoodBean() {
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getPregnantTaboo() {
        return pregnantTaboo;
    }

    public void setPregnantTaboo(String pregnantTaboo) {
        this.pregnantTaboo = pregnantTaboo;
    }

    public String getBabyTaboo() {
        return babyTaboo;
    }

    public void setBabyTaboo(String babyTaboo) {
        this.babyTaboo = babyTaboo;
    }

    public String getPuerperaTaboo() {
        return puerperaTaboo;
    }

    public void setPuerperaTaboo(String puerperaTaboo) {
        this.puerperaTaboo = puerperaTaboo;
    }

    public String getFilterStand() {
        return filterStand;
    }

    public void setFilterStand(String filterStand) {
        this.filterStand = filterStand;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getSourceKey() {
        return filterStand;
    }

    /**
     * The pinyin list is computed again on each call rather than cached, so a change made with
     * setFilterStand shows up in the fuzzy keys at once. What it returns for a null filterStand
     * depends on PinyinUtil.
     */
    @Override
    public List<String> getFuzzyKey() {
        return PinyinUtil.getPinYinList(filterStand);
    }
}
