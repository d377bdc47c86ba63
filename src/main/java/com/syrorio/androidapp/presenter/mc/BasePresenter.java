/*
 * Presenter contract with two no-argument methods. The interface itself imposes no call order.
 */
package com.syrorio.androidapp.presenter.mc;

public interface BasePresenter {
    void subscribe();
    void unsubscribe();
}
