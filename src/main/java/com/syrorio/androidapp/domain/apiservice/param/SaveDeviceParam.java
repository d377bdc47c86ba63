/*
 * Request parameters describing the user's device: phone brand, model, app version, system
 * version, user ID and session ID. The constructor sets every field, and the class exposes no
 * getters or setters.
 */
package com.syrorio.androidapp.domain.apiservice.param;

public class SaveDeviceParam {
    //手机品牌
    private String brand;
    //手机型号
    private String model;
    //APP版本
    private String version;
    //手机系统版本
    private String system;
    //用户ID
    private String UID;
    //用户sessionID
    private String sessionID;

    public SaveDeviceParam(String brand, String model, String version, String system, String UID, String sessionID) {
        this.brand = brand;
        this.model = model;
        this.version = version;
        this.system = system;
        this.UID = UID;
        this.sessionID = sessionID;
    }
}
