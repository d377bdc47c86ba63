/*
 * Holds six String fields with a gz_ prefix behind plain getters and setters, with no validation
 * or derived values, and every field stays null until it is set.
 */
package com.syrorio.androidapp.domain.bean;

public class CouponRuleBean {
    private String gz_id;
    /**
     * gz_Number is a String, so nothing here checks or converts it and it can hold any text,
     * including an empty string.
     */
    private String gz_Number;
    private String gz_text;
    private String gz_ad_pic;
    private String gz_ad_words;
    /**
     * gz_url is stored exactly as given, with no check of its form.
     */
    private String gz_url;

    public String getGz_id() {
        return gz_id;
    }

    public void setGz_id(String gz_id) {
        this.gz_id = gz_id;
    }

    public String getGz_Number() {
        return gz_Number;
    }

    public void setGz_Number(String gz_Number) {
        this.gz_Number = gz_Number;
    }

    public String getGz_text() {
        return gz_text;
    }

    public void setGz_text(String gz_text) {
        this.gz_text = gz_text;
    }

    public String getGz_ad_pic() {
        return gz_ad_pic;
    }

    public void setGz_ad_pic(String gz_ad_pic) {
        this.gz_ad_pic = gz_ad_pic;
    }

    public String getGz_ad_words() {
        return gz_ad_words;
    }

    public void setGz_ad_words(String gz_ad_words) {
        this.gz_ad_words = gz_ad_words;
    }

    public String getGz_url() {
        return gz_url;
    }

    public void setGz_url(String gz_url) {
        this.gz_url = gz_url;
    }
}
