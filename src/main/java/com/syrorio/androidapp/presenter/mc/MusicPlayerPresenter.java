/*
 * Binds the context to PlaybackService on subscribe and unbinds on unsubscribe. Once the
 * connection is made, the ServiceConnection hands the service to the view and pushes the current
 * song, which is null before anything has played. A disconnect tells the view to drop the service.
 */
package com.syrorio.androidapp.presenter.mc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.syrorio.androidapp.util.player.PlaybackService;
import com.syrorio.androidapp.util.player.source.AppRepository;

/**
 * 胎教音乐：绑定播放服务，绑定后交给界面
 */
public class MusicPlayerPresenter implements MusicPlayerContract.Presenter {

    private Context mContext;
    private MusicPlayerContract.View mView;
    /**
     * True only between a successful bindService and the matching unbindService. It guards the
     * unbind, which throws if no binding is registered.
     */
    private boolean mIsServiceBound;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because the service is local and its onBind returns a LocalBinder.
            PlaybackService playbackService = ((PlaybackService.LocalBinder) service).getService();
            mView.onPlaybackServiceBound(playbackService);
            mView.onSongUpdated(playbackService.getPlayingSong());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mView.onPlaybackServiceUnbound();
        }
    };

    public MusicPlayerPresenter(Context context, AppRepository repository, MusicPlayerContract.View view) {
        mContext = context;
        mView = view;
        // The presenter registers itself with the view before any binding exists, so the view
        // already holds it when the connection callbacks arrive.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // BIND_AUTO_CREATE starts the service if it is not running. The return value only says
        // whether binding was accepted; the service object itself arrives later in
        // onServiceConnected.
        mIsServiceBound = mContext.bindService(new Intent(mContext, PlaybackService.class), mConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public void unsubscribe() {
        if (mIsServiceBound) {
            mContext.unbindService(mConnection);
            mIsServiceBound = false;
        }
    }
}
