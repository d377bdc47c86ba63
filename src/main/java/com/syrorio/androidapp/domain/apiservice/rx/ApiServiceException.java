/*
 * Unchecked exception that pairs an API error code with its message; no accessor exposes the code.
 */
package com.syrorio.androidapp.domain.apiservice.rx;

/**
 * Api service自定义异常
 *
 */
public class ApiServiceException extends RuntimeException {
    private int mErrorCode;

    public ApiServiceException(int errorCode, String errorMessage) {
        super(errorMessage);
        mErrorCode = errorCode;
    }
}
