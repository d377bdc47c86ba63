/*
 * Mutable holder of one int business type. It is set in the constructor, can be replaced later and
 * is never range-checked.
 */
package com.syrorio.androidapp.modle;

/**
 * Description:业务模型
 */

public class BusinessModel {
    private int businessType;

    public BusinessModel(int businessType) {
        this.businessType = businessType;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }
}
