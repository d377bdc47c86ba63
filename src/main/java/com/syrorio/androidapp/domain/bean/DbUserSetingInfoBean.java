/*
 * Maps one row of the ORMLite table tb_user_seting_info, with one persisted column for each
 * annotated field and userId as the primary key. ORMLite builds and fills instances itself, and
 * the class declares no constructor, so the implicit no-argument one stays available for it. The
 * getters and setters add no logic, so each theme name and its matching index value are stored
 * separately and nothing here keeps the two in step.
 */
package com.syrorio.androidapp.domain.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_user_seting_info")
public class DbUserSetingInfoBean {
    /**
     * id = true makes userId the row key, so two beans with the same userId refer to the same row
     * in the table.
     */
    @DatabaseField(id = true)
    private String userId;
    @DatabaseField
    private int businessType;// 类型
    @DatabaseField
    private boolean openNotify;// 是否开启通知
    @DatabaseField
    private int sound;
    @DatabaseField
    private String bindPhone;//绑定手机号码
    @DatabaseField
    private String mcTheme;
    @DatabaseField
    private String pgyTheme;
    /**
     * Both index fields are plain ints that default to 0, so an index that was never set reads the
     * same as index 0.
     */
    @DatabaseField
    private int pgyThemeIndex;
    @DatabaseField
    private int mcThemeIndex;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public boolean isOpenNotify() {
        return openNotify;
    }

    public void setOpenNotify(boolean openNotify) {
        this.openNotify = openNotify;
    }

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getMcTheme() {
        return mcTheme;
    }

    public void setMcTheme(String mcTheme) {
        this.mcTheme = mcTheme;
    }

    public String getPgyTheme() {
        return pgyTheme;
    }

    public void setPgyTheme(String pgyTheme) {
        this.pgyTheme = pgyTheme;
    }

    public int getMcThemeIndex() {
        return mcThemeIndex;
    }

    public void setMcThemeIndex(int mcThemeIndex) {
        this.mcThemeIndex = mcThemeIndex;
    }

    public int getPgyThemeIndex() {
        return pgyThemeIndex;
    }

    public void setPgyThemeIndex(int pgyThemeIndex) {
        this.pgyThemeIndex = pgyThemeIndex;
    }
}
