/*
 * Codes start at 1, so getType() differs from the ordinal. For example, PREGNANCY has ordinal 1
 * and type 2.
 */
package com.syrorio.androidapp.mbenum;

/**
 * Description: 业务类型（与服务端的 PhyStatus 一致，0为未选择）
 */

public enum BusinessType {
    /** 生理期 **/
    MENSTRUATION(1),
    /** 怀孕期 **/
    PREGNANCY(2);

    private int type;

    BusinessType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
