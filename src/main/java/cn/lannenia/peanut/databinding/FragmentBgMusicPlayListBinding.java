/*
 * Binds the views of the music_player layout to typed fields. Each inflate overload inflates the
 * layout without attaching it, adds it to the parent only when asked, and hands the root to bind.
 * bind looks up the nine views by id in a fixed order and builds the binding only when all nine
 * are found. A missing view stops the lookup and raises a NullPointerException naming the field
 * whose view was absent. The root is cast to ConstraintLayout, so the layout's root must be one.
 */
package cn.lannenia.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

/**
 * Holds the views of the room's music play list (layout music_player): the playing song's name,
 * the progress bar with its two times, and the player's buttons. The list itself (pull_refresh,
 * rv_list) is found by the list fragment.
 */
public final class FragmentBgMusicPlayListBinding {
  /**
   * The inflated layout root; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bgmusicPlaySongNameTxt;

  @NonNull
  public final SeekBar exomediaControlsVideoSeek;

  @NonNull
  public final TextView controlsCurrentTime;

  @NonNull
  public final TextView controlsEndTime;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView playModeButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final ImageView volumeButton;

  /**
   * Private, so instances come only from bind, which passes views it has already checked to be
   * non-null.
   */
  private FragmentBgMusicPlayListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bgmusicPlaySongNameTxt,
      @NonNull SeekBar exomediaControlsVideoSeek, @NonNull TextView controlsCurrentTime,
      @NonNull TextView controlsEndTime, @NonNull ImageView playButton, @NonNull ImageView playModeButton,
      @NonNull ImageView nextButton, @NonNull ImageView prevButton, @NonNull ImageView volumeButton) {
    this.rootView = rootView;
    this.bgmusicPlaySongNameTxt = bgmusicPlaySongNameTxt;
    this.exomediaControlsVideoSeek = exomediaControlsVideoSeek;
    this.controlsCurrentTime = controlsCurrentTime;
    this.controlsEndTime = controlsEndTime;
    this.playButton = playButton;
    this.playModeButton = playModeButton;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.volumeButton = volumeButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBgMusicPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no LayoutParams until the caller adds the
    // view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBgMusicPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that parent only supplies LayoutParams and the returned view
    // is the layout root, not the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.music_player, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBgMusicPlayListBinding bind(@NonNull View rootView) {
    // Holds the name of the field being looked up, so after a break it names the first view not
    // found.
    String missingId;
    // Each failed lookup breaks out of this block to the throw below, and only passing all nine
    // checks reaches the return. For example, if play_iv is absent, the checks pass through
    // controlsEndTime, missingId becomes "playButton", and the message reads "Missing required
    // view with ID: playButton".
    missing: {
      missingId = "bgmusicPlaySongNameTxt";
      TextView songName = rootView.findViewById(R.id.bgmusic_play_song_name_txt);
      if (songName == null) {
        break missing;
      }
      missingId = "exomediaControlsVideoSeek";
      SeekBar seek = rootView.findViewById(R.id.exomedia_controls_video_seek);
      if (seek == null) {
        break missing;
      }
      missingId = "controlsCurrentTime";
      TextView currentTime = rootView.findViewById(R.id.controls_current_time);
      if (currentTime == null) {
        break missing;
      }
      missingId = "controlsEndTime";
      TextView endTime = rootView.findViewById(R.id.controls_end_time);
      if (endTime == null) {
        break missing;
      }
      missingId = "playButton";
      ImageView play = rootView.findViewById(R.id.play_iv);
      if (play == null) {
        break missing;
      }
      missingId = "playModeButton";
      ImageView playMode = rootView.findViewById(R.id.play_mode_iv);
      if (playMode == null) {
        break missing;
      }
      missingId = "nextButton";
      ImageView next = rootView.findViewById(R.id.play_next_iv);
      if (next == null) {
        break missing;
      }
      missingId = "prevButton";
      ImageView prev = rootView.findViewById(R.id.play_pre_iv);
      if (prev == null) {
        break missing;
      }
      missingId = "volumeButton";
      ImageView volume = rootView.findViewById(R.id.play_volume);
      if (volume == null) {
        break missing;
      }
      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentBgMusicPlayListBinding((ConstraintLayout) rootView, songName, seek, currentTime,
          endTime, play, playMode, next, prev, volume);
    }
    // Reached only through a break out of the labeled block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
