/*
 * Holds the session ID given at construction, plus an optional status, record ID and date. Each of
 * these stays null unless its setter is called.
 */
package com.syrorio.androidapp.domain.apiservice.param;

/**
 * 通用参数：用户sessionID，以及按需设置的状态、记录ID、日期
 */
public class McParam {
    //用户sessionID
    private String SessionID;
    //生理状态（BusinessType）
    private Integer Status;
    //标记或记录ID
    private String Id;
    //日期 yyyy-MM-dd
    private String Date;

    public McParam(String sessionID) {
        SessionID = sessionID;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setDate(String date) {
        Date = date;
    }
}
