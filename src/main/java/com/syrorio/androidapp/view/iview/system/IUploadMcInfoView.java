/*
 * Declares callbacks for upload success, saving, and adding a menstrual record by end time and two
 * guids.
 */
package com.syrorio.androidapp.view.iview.system;

public interface IUploadMcInfoView {

    void uploadMcInfoSuccess();

    void saveMenstrual();

    void addMenstrualToDB(String endTime, String guid,String pgyGuid);
}
