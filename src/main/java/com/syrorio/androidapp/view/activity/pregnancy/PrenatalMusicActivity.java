/*
 * Shows a fixed list of six prenatal music tracks and lets the user start a track by tapping its
 * row or toggle play and pause with one button. It keeps the row highlight, the title label and
 * the animated music button in step with the shared Player. initView builds Song objects from two
 * parallel arrays and wires up the list, and initData creates the presenter. When a playback
 * service arrives through onPlaybackServiceBound, the activity registers for playback callbacks
 * and fills the player's playlist if it is empty. clickPosition is the shared state: taps, the
 * play button and playback callbacks all write it, and the adapter reads it to colour the selected
 * row.
 */
package com.syrorio.androidapp.view.activity.pregnancy;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravolor.tool.util.TLog;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.widget.view.DLitTextView;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.presenter.mc.MusicPlayerContract;
import com.syrorio.androidapp.presenter.mc.MusicPlayerPresenter;
import com.syrorio.androidapp.util.player.IPlayback;
import com.syrorio.androidapp.util.player.PlayMode;
import com.syrorio.androidapp.util.player.PlaybackService;
import com.syrorio.androidapp.util.player.Player;
import com.syrorio.androidapp.util.player.model.PlayList;
import com.syrorio.androidapp.util.player.model.Song;
import com.syrorio.androidapp.util.player.source.AppRepository;
import com.syrorio.androidapp.widget.MusicButton;

import java.util.ArrayList;
import java.util.List;

public class PrenatalMusicActivity extends RxBaseActivity implements MusicPlayerContract.View, IPlayback.Callback {

    @Bind(R.id.tv_music)
    TextView tvMusic;
    @Bind(R.id.rlv_music)
    RecyclerView rlvMusic;
    @Bind(R.id.rb_play)
    ImageButton rbPlay;
    @Bind(R.id.img_music)
    MusicButton imgMusic;
    @Bind(R.id.tv_music_name)
    DLitTextView tvMusicName;
    /**
     * Backed directly by songs, so row positions and indexes into songs are the same.
     */
    private BaseQuickAdapter<Song, BaseViewHolder> adapter;

    /**
     * 所有歌曲
     */
    private List<Song> songs = new ArrayList<>();
    /**
     * Non-null only between onPlaybackServiceBound and onPlaybackServiceUnbound; row taps are
     * ignored while it is null.
     */
    private IPlayback mPlayer;
    private MusicPlayerContract.Presenter mPresenter;
    private MusicPlayerPresenter presenter;
    /**
     * Adapter positions start at 0, so -1 leaves every row grey.
     */
    private int clickPosition = -1;

    /**
     * Parallel to name: the url at index i belongs to the title at index i. initView walks
     * musicUrl and reads name[i], so name needs at least as many entries.
     */
    String[] musicUrl = new String[]{"http://media-host.example/music/Memory%20Of%20Heart.mp3",
            "http://media-host.example/music/Cannon%20Eight%20tone%20box.mp3",
            "http://media-host.example/music/Unchained%20Melody.mp3",
            "http://media-host.example/music/Believe%20In.mp3",
            "http://media-host.example/music/Thinking%20Of%20You.mp3",
            "http://media-host.example/music/The%20Tide%20Is%20High.mp3",};

    String name[] = new String[]{
            "Memory Of Heart",
            "Cannon Eight tone box",
            "Unchained Melody",
            "Believe In",
            "Thinking Of You",
            "The Tide is High",
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_prenatal_music;
    }

    @Override
    public void initView() {
        for (int i = 0; i < musicUrl.length; i++) {
            Song song = new Song();
            song.setPath(musicUrl[i]);
            song.setTitle(name[i]);
            song.setDisplayName(name[i]);
            songs.add(song);
        }
        // songs.get(0) needs at least one url, so the label shows the first track before anything
        // plays.
        tvMusicName.setText(songs.get(0).getDisplayName());
        rlvMusic.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<Song, BaseViewHolder>(R.layout.item_music, songs) {
            @Override
            protected void convert(BaseViewHolder helper, Song item) {
                TextView tvName = helper.getView(R.id.tv_music_name);
                tvName.setText(item.getTitle());
                // Every bound row sets its colour in both branches, so a recycled row view never
                // keeps the dark colour of an earlier selection.
                if (helper.getAdapterPosition() == clickPosition) {
                    tvName.setTextColor(context.getResources().getColor(R.color.color_282828));
                } else {
                    tvName.setTextColor(context.getResources().getColor(R.color.color_999999));
                }
            }
        };
        rlvMusic.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mPlayer == null) {
                    return;
                }
                clickPosition = position;
                Song song = (Song) adapter.getItem(position);
                Song mSong = mPlayer.getPlayingSong();
                // Playback restarts only when the tapped song's path differs from the playing
                // song's path. For example, if row 2 is playing, tapping row 2 changes nothing,
                // while tapping row 4 stops the animation, relabels and plays index 4.
                if (mSong == null || !song.getPath().equals(mSong.getPath())) {
                    imgMusic.stopMusic();
                    tvMusicName.setText(song.getDisplayName());
                    rbPlay.setBackgroundResource(R.drawable.stop_51_51);
                    // The adapter position is used as the playlist index. It matches the same song
                    // when the playlist was filled from songs in onPlaybackServiceBound.
                    Player.getInstance().playByIndex(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // With the six urls above, the header reads "音乐库(6)".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("音乐库");
        stringBuffer.append("(");
        stringBuffer.append(songs.size());
        stringBuffer.append(")");
        tvMusic.setText(stringBuffer.toString());
    }

    @Override
    public void initData() {
        presenter = new MusicPlayerPresenter(context, AppRepository.getInstance(), this);
        presenter.subscribe();
    }

    @Override
    public String actionBarTitle() {
        return "胎教音乐";
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onKeyBack() {
        finish();
    }

    @Override
    @OnClick({R.id.rb_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_play:
                // A playing index of -1 means no track has been chosen yet, so the branch below
                // falls back to index 0.
                int index = Player.getInstance().getmPlayList().getPlayingIndex();
                // The stop image is shown while playing and the play image while paused. The image
                // therefore always shows the action the next tap will take.
                if (!Player.getInstance().isPlaying()) {
                    if (index != -1) {
                        Player.getInstance().playByIndex(index);
                    } else {
                        index = 0;
                        Player.getInstance().playByIndex(index);
                    }
                    // The highlight is synced to whatever index actually starts.
                    clickPosition = index;
                    adapter.notifyDataSetChanged();
                    rbPlay.setBackgroundResource(R.drawable.stop_51_51);
                } else {
                    Player.getInstance().pause();
                    rbPlay.setBackgroundResource(R.drawable.play_51_51);
                }
                break;
        }

    }

    @Override
    public void handleError(Throwable error) {

    }

    @Override
    public void onPlaybackServiceBound(PlaybackService service) {
        mPlayer = service;
        mPlayer.registerCallback(this);
        // The playlist is filled only when the Player's playlist has no songs, so a playlist that
        // is already loaded is kept as it is.
        if (CollectsUtil.isEmpty(Player.getInstance().getmPlayList().getSongs())) {
            PlayList playList=new PlayList();
            playList.setSongs(songs);
            mPlayer.setPlayList(playList);
        }
    }

    @Override
    public void onPlaybackServiceUnbound() {
        // The callback is unregistered before the reference is cleared; after this, row taps
        // return early.
        mPlayer.unregisterCallback(this);
        mPlayer = null;
    }

    @Override
    public void onSongSetAsFavorite(@NonNull Song song) {
        TLog.e("onSongSetAsFavorite", "onSongSetAsFavorite");
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onSongUpdated(@Nullable Song song) {
        TLog.e("onSongUpdated", "onSongUpdated");
        if (song != null) {
            // The highlight follows the player's current index rather than the last tap, so
            // automatic track changes move it too.
            clickPosition = Player.getInstance().getmPlayList().getPlayingIndex();
            adapter.notifyDataSetChanged();
            // The button image and animation change here only while playing; a paused state leaves
            // them untouched.
            if (Player.getInstance().isPlaying()) {
                rbPlay.setBackgroundResource(R.drawable.stop_51_51);
                imgMusic.playMusic();
            }
        }
    }

    @Override
    public void updatePlayMode(PlayMode playMode) {
        TLog.e("updatePlayMode", "updatePlayMode" + playMode.name());

    }

    @Override
    public void updatePlayToggle(boolean play) {
        TLog.e("updatePlayToggle", "updatePlayToggle");
    }

    @Override
    public void updateFavoriteToggle(boolean favorite) {
        TLog.e("updateFavoriteToggle", "updateFavoriteToggle");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onSwitchLast(@Nullable Song last) {
        TLog.e("onSwitchNext", "onSwitchNext");
        // Shows the name of the song switched back to.
        tvMusicName.setText(last.getDisplayName());
    }

    @Override
    public void onSwitchNext(@Nullable Song next) {
        TLog.e("onSwitchNext", "onSwitchNext");
    }

    @Override
    public void onComplete(@Nullable Song next) {
        TLog.e("onComplete", "onComplete");
        // Ends the animation when a track finishes; onPlayStatusChanged starts it again when
        // playback resumes.
        imgMusic.stopMusic();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        // Both branches end in playMusic, and the not-playing branch first sets state 1 on the
        // button.
        if (isPlaying) {
            imgMusic.playMusic();
        } else {
            imgMusic.setState(1);
            imgMusic.playMusic();
        }
        int index = Player.getInstance().getmPlayList().getPlayingIndex();
        // The list is rebound only when the playing index differs from the highlighted row, which
        // avoids a full refresh on every status change.
        if (clickPosition != index) {
            clickPosition = index;
            adapter.notifyDataSetChanged();
        }
        TLog.e("onPlayStatusChanged", "onPlayStatusChanged");
        // The title label is refreshed from the player, keeping it correct even when playback
        // changed without a tap.
        tvMusicName.setText(Player.getInstance().getPlayingSong().getDisplayName());
    }

    @Override
    public void setPresenter(MusicPlayerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // onDestroy relies on setPresenter having been called first. Callbacks are unregistered
        // before super.onDestroy, so the service stops calling into this activity's views.
        mPresenter.unsubscribe();
        imgMusic.stopMusic();
        if (mPlayer != null) {
            mPlayer.unregisterCallback(this);
        }
        super.onDestroy();
    }
}
