/*
 * Generic response envelope. The converter throws before mapping when err is nonzero, so any bean
 * it produces holds err 0.
 */
package com.syrorio.androidapp.domain.bean;

/**
 * 接口返回的统一外壳：{"err":0,"errMsg":"","data":...}，err 为 0 表示成功
 */
public class BaseBean<T> {
    public int err;
    private String errMsg;
    private T data;

    public int getErr() {
        return err;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public T getData() {
        return data;
    }
}
