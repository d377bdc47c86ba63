/*
 * Event message made of an int code and an optional payload object. The one-argument constructor
 * leaves obj null.
 */
package com.syrorio.androidapp.modle;

public class EventBusLogic {

    public static final int WHAT_FINISH_ABOUT_LOGIN_ACITIVITY = 1;

    public int what;

    /**
     * 用于回调方法 回调后的方法处理请放在这里
     */

    public Object obj;

    public EventBusLogic(int what) {
        this.what = what;
    }

    public EventBusLogic(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }


}
