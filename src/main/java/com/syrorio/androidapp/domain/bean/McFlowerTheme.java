/*
 * Groups three String values named safetyPeriod, ovulation and menstruation, all set by its only
 * constructor, and each setter replaces one value independently. The class has no no-argument
 * constructor, so any tool that needs one cannot create it.
 */
package com.syrorio.androidapp.domain.bean;

public class McFlowerTheme {
    private String safetyPeriod;
    private String ovulation;
    private String menstruation;

    public McFlowerTheme(String safetyPeriod,String ovulation,String menstruation){
        this.safetyPeriod = safetyPeriod;
        this.ovulation = ovulation;
        this.menstruation = menstruation;
    }

    public String getSafetyPeriod() {
        return safetyPeriod;
    }

    public void setSafetyPeriod(String safetyPeriod) {
        this.safetyPeriod = safetyPeriod;
    }

    public String getOvulation() {
        return ovulation;
    }

    public void setOvulation(String ovulation) {
        this.ovulation = ovulation;
    }

    public String getMenstruation() {
        return menstruation;
    }

    public void setMenstruation(String menstruation) {
        this.menstruation = menstruation;
    }
}
