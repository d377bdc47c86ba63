/*
 * Holder with getters only for a version string, release notes and a download URL. Serializable,
 * so it can be passed in an Intent or Bundle.
 */
package com.syrorio.androidapp.util.updateutil;

import java.io.Serializable;

/**
 * 版本更新信息（android/version），version 为空表示没有新版本
 */
public class AppUpdateInfoBean implements Serializable {
    //新版本号
    private String version;
    //更新说明
    private String content;
    //安装包下载地址
    private String url;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
