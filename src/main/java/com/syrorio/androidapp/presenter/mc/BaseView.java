/*
 * Lets a view be handed its presenter, typed by the parameter T.
 */
package com.syrorio.androidapp.presenter.mc;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
