/*
 * Callback receiving either a typed result or a failure message.
 */
package com.syrorio.androidapp.domain.apiservice;

public interface Rsp<T>
{
    void onSuccess(T t);

    void onFailure(String msg);
}
