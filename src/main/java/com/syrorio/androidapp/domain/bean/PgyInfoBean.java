/*
 * Holds eight String fields behind plain getters and setters, with no parsing, validation or
 * derived values. Even babyLength, babyWeight and sportIndex are Strings, so any arithmetic or
 * comparison on them requires parsing by the reader first. A new instance has every field null,
 * and each setter replaces one field only.
 */
package com.syrorio.androidapp.domain.bean;

public class PgyInfoBean {

    private String explanation;
    /**
     * pgyDay is text, not an int, so ordering by it without parsing compares strings and would
     * place "10" before "9".
     */
    private String pgyDay;
    private String babyLength;
    private String babyWeight;
    private String growthChange;
    private String sportIndex;
    private String nutritionalSupplements;
    private String drinkIndex;

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getPgyDay() {
        return pgyDay;
    }

    public void setPgyDay(String pgyDay) {
        this.pgyDay = pgyDay;
    }

    public String getBabyLength() {
        return babyLength;
    }

    public void setBabyLength(String babyLength) {
        this.babyLength = babyLength;
    }

    public String getBabyWeight() {
        return babyWeight;
    }

    public void setBabyWeight(String babyWeight) {
        this.babyWeight = babyWeight;
    }

    public String getGrowthChange() {
        return growthChange;
    }

    public void setGrowthChange(String growthChange) {
        this.growthChange = growthChange;
    }

    public String getSportIndex() {
        return sportIndex;
    }

    public void setSportIndex(String sportIndex) {
        this.sportIndex = sportIndex;
    }

    public String getNutritionalSupplements() {
        return nutritionalSupplements;
    }

    public void setNutritionalSupplements(String nutritionalSupplements) {
        this.nutritionalSupplements = nutritionalSupplements;
    }

    public String getDrinkIndex() {
        return drinkIndex;
    }

    public void setDrinkIndex(String drinkIndex) {
        this.drinkIndex = drinkIndex;
    }
}
