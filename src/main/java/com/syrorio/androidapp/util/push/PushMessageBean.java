/*
 * Serializable bean carrying a local notification's title, body, business type and record Json, so
 * it can travel as an Intent extra.
 */
package com.syrorio.androidapp.util.push;

import java.io.Serializable;

/**
 * 本地通知内容（随广播 push.msg 传递）
 */
public class PushMessageBean implements Serializable {
    private String title;
    private String msgContent;
    private String recordJson;// 点击通知后打开日历页所带的记录 Json
    /**
     * Plain int, so a sender that never sets it yields 0.
     */
    private int businessType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getRecordJson() {
        return recordJson;
    }

    public void setRecordJson(String recordJson) {
        this.recordJson = recordJson;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }
}
