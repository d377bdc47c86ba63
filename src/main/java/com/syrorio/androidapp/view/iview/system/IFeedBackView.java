/*
 * Contract for a feedback screen: the view supplies the entered text and is told when sending it
 * succeeds.
 */
package com.syrorio.androidapp.view.iview.system;

public interface IFeedBackView {

    String getContent();
    void feedBackSuccess();
}
