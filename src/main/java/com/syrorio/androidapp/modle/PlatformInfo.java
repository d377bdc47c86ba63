/*
 * Serializable record of a third-party login profile, tagged with one of four platforms.
 * newPlatformInfo fills it from a string map of profile values.
 */
package com.syrorio.androidapp.modle;

import java.io.Serializable;
import java.util.Map;

public class PlatformInfo implements Serializable {
    public PLATFORM platform;
    public String unionid;
    public String openid;
    public String access_token;
    public String name;
    public String gender;
    public String country;
    public String province;
    public String iconurl;
    public String language;

    /**
     * Copies ten keys one by one. Any absent key leaves its field null. A null map throws
     * NullPointerException at the first get.
     */
    public static PlatformInfo newPlatformInfo(PLATFORM platform, Map<String, String> data) {
        PlatformInfo info = new PlatformInfo();
        info.platform = platform;
        info.unionid = data.get("unionid");
        info.openid = data.get("openid");
        info.access_token = data.get("access_token");
        info.name = data.get("name");
        info.gender = data.get("gender");
        info.country = data.get("country");
        info.province = data.get("province");
        info.iconurl = data.get("iconurl");
        info.language = data.get("language");
        return info;
    }

    public enum PLATFORM {
        WEI_XIN, WEI_BO, QQ, ALI
    }
}
