/*
 * Holds one cycle mark to save. Session, time, type and value come through the constructor, and
 * note, owning record ID and mark ID are optional setters.
 */
package com.syrorio.androidapp.domain.apiservice.param;

/**
 * 保存经期标记参数（设置 ID 时为修改该标记）
 */
public class SaveCycleLogParam {
    //用户sessionID
    private String SessionID;
    //标记时间 yyyy-MM-dd HH:mm:ss
    private String Time;
    //标记类型（MarkActionType）
    private int Type;
    //标记值
    private Integer Value;
    //记录内容
    private String Note;
    //所属周期记录ID
    private String RecordID;
    //标记ID
    private String ID;

    /**
     * Type is a primitive int and can't be null, whereas the boxed value may be.
     */
    public SaveCycleLogParam(String sessionID, String time, int type, Integer value) {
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

    public void setID(String ID) {
        this.ID = ID;
    }
}
