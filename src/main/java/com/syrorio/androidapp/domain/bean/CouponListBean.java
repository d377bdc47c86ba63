/*
 * Carries one record of thirteen String fields with an lb_ prefix, exposed through matching
 * getters and setters and with no logic of its own. Every field is a String, so any parsing into
 * numbers or other types is left to the code that reads it. A new instance has all thirteen fields
 * null, and each setter replaces one field without touching the others.
 */
package com.syrorio.androidapp.domain.bean;

public class CouponListBean {
    /**
     * Accessor names keep the underscore form of the field, as in getLb_id and setLb_id for lb_id.
     * Bean-style tools pair fields with accessors by name, so renaming a field without its
     * accessors, or the reverse, breaks that pairing.
     */
    private String lb_id;
    private String lb_pinpai;
    private String lb_mingcheng;
    private String lb_pic;
    private String lb_riqi;
    private String lb_jiage;
    private String lb_youhq;
    private String lb_quanhj;
    /**
     * lb_url is held as a raw String with no check of its form, so an empty or null value passes
     * through unchanged.
     */
    private String lb_url;
    private String lb_tiaoja;
    private String lb_xianshi;
    private String lb_liulan;
    private String lb_quanlx;

    /**
     * Getters return the stored reference as is, so a caller gets null for any field that was
     * never set and must handle that itself.
     */
    public String getLb_id() {
        return lb_id;
    }

    public void setLb_id(String lb_id) {
        this.lb_id = lb_id;
    }

    public String getLb_pinpai() {
        return lb_pinpai;
    }

    public void setLb_pinpai(String lb_pinpai) {
        this.lb_pinpai = lb_pinpai;
    }

    public String getLb_mingcheng() {
        return lb_mingcheng;
    }

    public void setLb_mingcheng(String lb_mingcheng) {
        this.lb_mingcheng = lb_mingcheng;
    }

    public String getLb_pic() {
        return lb_pic;
    }

    public void setLb_pic(String lb_pic) {
        this.lb_pic = lb_pic;
    }

    public String getLb_riqi() {
        return lb_riqi;
    }

    public void setLb_riqi(String lb_riqi) {
        this.lb_riqi = lb_riqi;
    }

    public String getLb_jiage() {
        return lb_jiage;
    }

    public void setLb_jiage(String lb_jiage) {
        this.lb_jiage = lb_jiage;
    }

    public String getLb_youhq() {
        return lb_youhq;
    }

    public void setLb_youhq(String lb_youhq) {
        this.lb_youhq = lb_youhq;
    }

    public String getLb_quanhj() {
        return lb_quanhj;
    }

    public void setLb_quanhj(String lb_quanhj) {
        this.lb_quanhj = lb_quanhj;
    }

    public String getLb_url() {
        return lb_url;
    }

    public void setLb_url(String lb_url) {
        this.lb_url = lb_url;
    }

    public String getLb_tiaoja() {
        return lb_tiaoja;
    }

    public void setLb_tiaoja(String lb_tiaoja) {
        this.lb_tiaoja = lb_tiaoja;
    }

    public String getLb_xianshi() {
        return lb_xianshi;
    }

    public void setLb_xianshi(String lb_xianshi) {
        this.lb_xianshi = lb_xianshi;
    }

    public String getLb_liulan() {
        return lb_liulan;
    }

    public void setLb_liulan(String lb_liulan) {
        this.lb_liulan = lb_liulan;
    }

    public String getLb_quanlx() {
        return lb_quanlx;
    }

    public void setLb_quanlx(String lb_quanlx) {
        this.lb_quanlx = lb_quanlx;
    }
}
