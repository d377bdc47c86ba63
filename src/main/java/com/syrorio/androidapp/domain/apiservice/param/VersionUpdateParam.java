/*
 * Wraps the app's current version string for an update check.
 */
package com.syrorio.androidapp.domain.apiservice.param;

/**
 * 版本更新参数
 */
public class VersionUpdateParam {
    //当前APP版本
    private String version;

    public VersionUpdateParam(String version) {
        this.version = version;
    }
}
