/*
 * Holds one pregnancy mark to save. Session, time, type and value come through the constructor,
 * and note and owning record ID come through setters.
 */
package com.syrorio.androidapp.domain.apiservice.param;

/**
 * 保存孕期标记参数
 */
public class SavePregnancyLogParam {
    //用户sessionID
    private String SessionID;
    //标记时间
    private String Time;
    //标记类型（MarkActionType）
    private int Type;
    //标记值
    private Integer Value;
    //记录内容
    private String Note;
    //所属孕期记录ID
    private String RecordID;

    /**
     * Unlike SaveCycleLogParam there is no mark ID. Value may be null, but type can't be.
     */
    public SavePregnancyLogParam(String sessionID, String time, int type, Integer value) {
        SessionID = sessionID;
        Time = time;
        Type = type;
        Value = value;
    }

    public void setNote(String note) {
        Note = note;
    }

    public void setRecordID(String recordID) {
        RecordID = recordID;
    }
}
