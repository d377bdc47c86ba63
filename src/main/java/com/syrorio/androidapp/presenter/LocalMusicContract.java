/*
 * Empty interface that is package-private, so it is visible only inside this package.
 */
package com.syrorio.androidapp.presenter;

interface LocalMusicContract {
}
