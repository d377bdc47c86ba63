/*
 * Carries one record of seven String fields with an lb_ prefix through plain getters and setters,
 * with no parsing or checks. Fields such as lb_date and lb_number stay raw text that readers must
 * parse themselves, and every field is null until set.
 */
package com.syrorio.androidapp.domain.bean;

public class NewsBean {

    private String lb_uid;
    private String lb_name;
    private String lb_title;
    private String lb_photo;
    private String lb_date;
    private String lb_number;
    /**
     * Accessor names keep the underscore form of each field, as in getLb_url for lb_url, so
     * bean-style name matching depends on these exact spellings.
     */
    private String lb_url;

    public String getLb_uid() {
        return lb_uid;
    }

    public void setLb_uid(String lb_uid) {
        this.lb_uid = lb_uid;
    }

    public String getLb_name() {
        return lb_name;
    }

    public void setLb_name(String lb_name) {
        this.lb_name = lb_name;
    }

    public String getLb_title() {
        return lb_title;
    }

    public void setLb_title(String lb_title) {
        this.lb_title = lb_title;
    }

    public String getLb_photo() {
        return lb_photo;
    }

    public void setLb_photo(String lb_photo) {
        this.lb_photo = lb_photo;
    }

    public String getLb_date() {
        return lb_date;
    }

    public void setLb_date(String lb_date) {
        this.lb_date = lb_date;
    }

    public String getLb_number() {
        return lb_number;
    }

    public void setLb_number(String lb_number) {
        this.lb_number = lb_number;
    }

    public String getLb_url() {
        return lb_url;
    }

    public void setLb_url(String lb_url) {
        this.lb_url = lb_url;
    }
}
