/*
 * The single callback a view implements to set up its skin theme.
 */
package com.syrorio.androidapp.view.iview.mc;

public interface ISkinChangeView {

    void initSkinTheme();

}
