/*
 * View/presenter contract for the prenatal music page. The view receives the bound PlaybackService
 * and is told about song, play-mode, play/pause and favourite changes. The Presenter adds nothing
 * beyond BasePresenter's subscribe and unsubscribe.
 */
package com.syrorio.androidapp.presenter.mc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syrorio.androidapp.util.player.PlayMode;
import com.syrorio.androidapp.util.player.PlaybackService;
import com.syrorio.androidapp.util.player.model.Song;

/**
 * 胎教音乐播放界面
 */
public interface MusicPlayerContract {

    interface View extends BaseView<Presenter> {

        void handleError(Throwable error);

        void onPlaybackServiceBound(PlaybackService service);

        void onPlaybackServiceUnbound();

        void onSongSetAsFavorite(@NonNull Song song);

        void onSongUpdated(@Nullable Song song);

        void updatePlayMode(PlayMode playMode);

        void updatePlayToggle(boolean play);

        void updateFavoriteToggle(boolean favorite);
    }

    interface Presenter extends BasePresenter {
    }
}
