/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.syrorio.androidapp.presenter.mc;

public class SkinChangePresenter {
}
