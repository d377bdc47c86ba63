/*
 * Groups one day's pregnancy marks into eight lists keyed by mark kind: Note, IsChiYao, IsEnd,
 * IsStart, IsPaPa, IsChanJian, IsTaiDong and IsEXin. Every entry bean has an ID and a Value, and
 * every kind except NoteBean also has UpdateTime. Unlike CycleLogBean, start and end entries carry
 * a Value, and no entry has a Time field. A kind missing from the response leaves its list null,
 * so check each list before iterating.
 */
package com.syrorio.androidapp.domain.bean;

import java.util.List;

/**
 * 某天的孕期标记（up-sign/getallbydate），按标记类型分组
 */
public class PregnancyLogBean {
    /**
     * Field names are used as JSON keys by default Gson mapping, so they must keep this exact
     * spelling and case.
     */
    private List<NoteBean> Note;
    private List<IsChiYaoBean> IsChiYao;
    private List<IsEndBean> IsEnd;
    private List<IsStartBean> IsStart;
    private List<IsPaPaBean> IsPaPa;
    //产检
    private List<IsChanJianBean> IsChanJian;
    //胎动
    private List<IsTaiDongBean> IsTaiDong;
    //恶心
    private List<IsEXinBean> IsEXin;

    /**
     * Getters return the deserialized lists themselves, not copies, so changes made through them
     * alter this bean.
     */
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

    public List<IsChanJianBean> getIsChanJian() {
        return IsChanJian;
    }

    public List<IsTaiDongBean> getIsTaiDong() {
        return IsTaiDong;
    }

    public List<IsEXinBean> getIsEXin() {
        return IsEXin;
    }

    /**
     * A pregnancy note has only ID and Value, with no timestamp, whereas a cycle note also carries
     * UpdateTime.
     */
    public static class NoteBean {
        private String ID;
        //记录内容
        private String Value;

        public String getID() {
            return ID;
        }

        public String getValue() {
            return Value;
        }
    }

    /**
     * Each kind has its own class even where the shapes match, so adding a field to one kind
     * leaves the others untouched.
     */
    public static class IsChiYaoBean {
        private String ID;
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

    /**
     * Here an end mark has a Value and an UpdateTime, while the cycle end mark holds only ID and
     * Time.
     */
    public static class IsEndBean {
        private String ID;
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

    public static class IsStartBean {
        private String ID;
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

    public static class IsPaPaBean {
        private String ID;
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

    /**
     * IsChanJian, IsTaiDong and IsEXin exist only in pregnancy data; CycleLogBean has no lists for
     * them.
     */
    public static class IsChanJianBean {
        private String ID;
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

    public static class IsTaiDongBean {
        private String ID;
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

    public static class IsEXinBean {
        private String ID;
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
}
