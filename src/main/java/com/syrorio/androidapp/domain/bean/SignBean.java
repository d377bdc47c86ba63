/*
 * Holds two Strings, Record and Sign, behind plain accessors with no checks, and both are null
 * until set.
 */
package com.syrorio.androidapp.domain.bean;

public class SignBean {

    private String Record;
    private String Sign;

    public String getRecord() {
        return Record;
    }

    public void setRecord(String Record) {
        this.Record = Record;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
    }
}
