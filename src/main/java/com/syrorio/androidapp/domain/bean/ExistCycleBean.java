/*
 * Mutable serializable holder pairing a date string with a list of integer types, with no
 * validation or defaults.
 */
package com.syrorio.androidapp.domain.bean;

import java.io.Serializable;
import java.util.List;

public class ExistCycleBean implements Serializable {

    private String Date;
    private List<Integer> Types;

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public List<Integer> getTypes() {
        return Types;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * bean.
     */
    public void setTypes(List<Integer> Types) {
        this.Types = Types;
    }
}
