package com.syrorio.androidapp.view.iview.system;

public interface IMbBuinessView {

    void changePhyStatusSuccess(int phyStatus, long mbLogDate, int mbLogStatus, String mbTypeChoiceDate);

    void selBusiness(int business);
}
