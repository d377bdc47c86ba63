/*
 * Connects PrenatalMusicActivity's layout views to its fields through ButterKnife. bind looks up
 * each view by id, casts it to the field's type and stores it, and gives the play button a click
 * handler. unbind clears the same five fields, so it belongs after bind.
 */
package com.syrorio.androidapp.view.activity.pregnancy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravolor.tool.util.widget.view.DLitTextView;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.widget.MusicButton;

public class PrenatalMusicActivity$$ViewBinder<T extends PrenatalMusicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the layout, so every
    // one of these views must exist.
    view = finder.findRequiredView(source, R.id.tv_music, "field 'tvMusic'");
    target.tvMusic = finder.castView(view, R.id.tv_music, "field 'tvMusic'");
    view = finder.findRequiredView(source, R.id.rlv_music, "field 'rlvMusic'");
    target.rlvMusic = finder.castView(view, R.id.rlv_music, "field 'rlvMusic'");
    // One lookup serves both the rbPlay field and the click binding, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.rb_play, "field 'rbPlay' and method 'onClick'");
    target.rbPlay = finder.castView(view, R.id.rb_play, "field 'rbPlay'");
    // The debouncing listener keeps a burst of taps from reaching onClick as several calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_music, "field 'imgMusic'");
    target.imgMusic = finder.castView(view, R.id.img_music, "field 'imgMusic'");
    view = finder.findRequiredView(source, R.id.tv_music_name, "field 'tvMusicName'");
    target.tvMusicName = finder.castView(view, R.id.tv_music_name, "field 'tvMusicName'");
  }

  /**
   * Only the field references are dropped; the listener set on the play button is left in place.
   */
  @Override public void unbind(T target) {
    target.tvMusic = null;
    target.rlvMusic = null;
    target.rbPlay = null;
    target.imgMusic = null;
    target.tvMusicName = null;
  }
}
