/*
 * Groups one day's cycle marks into five lists keyed by mark kind: Note, IsChiYao, IsEnd, IsStart
 * and IsPaPa. Each entry carries its mark ID and either a value, a time or both. A kind absent
 * from the response leaves its list null, so check each list before iterating.
 */
package com.syrorio.androidapp.domain.bean;

import java.util.List;

/**
 * 某天的经期标记（um-sign/getallbydate），按标记类型分组
 */
public class CycleLogBean {
    /**
     * Field names serve as JSON keys under default Gson mapping, so renaming one silently leaves
     * that list null.
     */
    private List<NoteBean> Note;
    private List<IsChiYaoBean> IsChiYao;
    private List<IsEndBean> IsEnd;
    private List<IsStartBean> IsStart;
    private List<IsPaPaBean> IsPaPa;

    public List<NoteBean> getNote() {
        return Note;
    }

    public List<IsChiYaoBean> getIsChiYao() {
        return IsChiYao;
    }

    public List<IsEndBean> getIsEnd() {
        return IsEnd;
    }

    public List<IsStartBean> getIsStart() {
        return IsStart;
    }

    public List<IsPaPaBean> getIsPaPa() {
        return IsPaPa;
    }

    /**
     * A note records UpdateTime, while the other kinds record Time.
     */
    public static class NoteBean {
        private String ID;
        //记录内容
        private String Value;
        private String UpdateTime;

        public String getID() {
            return ID;
        }

        public String getValue() {
            return Value;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }
    }

    public static class IsChiYaoBean {
        private String ID;
        private String Value;
        private String Time;

        public String getID() {
            return ID;
        }

        public String getValue() {
            return Value;
        }

        public String getTime() {
            return Time;
        }
    }

    /**
     * Start and end marks have no Value: the mark's presence and its Time are the whole record.
     */
    public static class IsEndBean {
        private String ID;
        private String Time;

        public String getID() {
            return ID;
        }

        public String getTime() {
            return Time;
        }
    }

    public static class IsStartBean {
        private String ID;
        private String Time;

        public String getID() {
            return ID;
        }

        public String getTime() {
            return Time;
        }
    }

    /**
     * IsChiYaoBean and IsPaPaBean share this shape of ID, Value and Time.
     */
    public static class IsPaPaBean {
        private String ID;
        private String Value;
        private String Time;

        public String getID() {
            return ID;
        }

        public String getValue() {
            return Value;
        }

        public String getTime() {
            return Time;
        }
    }
}
