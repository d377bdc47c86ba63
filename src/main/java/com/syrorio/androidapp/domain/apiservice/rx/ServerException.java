/*
 * Checked exception carrying only a server message, without an error code.
 */
package com.syrorio.androidapp.domain.apiservice.rx;

/**
 * 自定义访问服务器Exception
 */
public class ServerException extends Exception {

    public ServerException(String msg) {
        super(msg);
    }

}
