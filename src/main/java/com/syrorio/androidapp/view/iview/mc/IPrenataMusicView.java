/*
 * View callbacks for a music list screen: set up the list, show or hide progress, report an error,
 * toggle an empty state and receive a loaded list of songs.
 */
package com.syrorio.androidapp.view.iview.mc;

import com.syrorio.androidapp.util.player.model.Song;

import java.util.List;

public interface IPrenataMusicView {

    void initPrenataMusicList();

    void showProgress();

    void hideProgress();

    void handleError(Throwable throwable);

    void emptyView(boolean isEmptyList);

    void onLocalMusicLoaded(List<Song> songs);

}
