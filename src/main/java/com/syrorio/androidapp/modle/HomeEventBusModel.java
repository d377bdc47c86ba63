/*
 * Home-screen event payload carrying a business model and a menstruation cycle, both passed to the
 * constructor. The refresh type is set separately.
 */
package com.syrorio.androidapp.modle;

public class HomeEventBusModel{
    /**
     * These two fields are package-private, so code in this package can also read or replace them
     * without the accessors.
     */
    BusinessModel businessModel;
    MenstruationCycle menstruationCycle;
    /**
     * Not set by the constructor, so it stays 0 until setRefreshType is called. No
     * EventBusRefreshTypeEm code is 0, since those codes start at 1.
     */
    private int refreshType;

    public HomeEventBusModel(BusinessModel businessModel, MenstruationCycle menstruationCycle) {
        this.businessModel = businessModel;
        this.menstruationCycle = menstruationCycle;
    }

    public BusinessModel getBusinessModel() {
        return businessModel;
    }

    public void setBusinessModel(BusinessModel businessModel) {
        this.businessModel = businessModel;
    }

    public MenstruationCycle getMenstruationCycle() {
        return menstruationCycle;
    }

    public void setMenstruationCycle(MenstruationCycle menstruationCycle) {
        this.menstruationCycle = menstruationCycle;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }
}
