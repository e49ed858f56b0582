/*
 * Gives typed access to the playback screen built from the music_player layout. inflate creates
 * the tree and optionally attaches it, then hands the root to bind. bind checks fifteen children,
 * from the song image through the list and time row, and stops at the first one missing. The
 * constructor keeps the root, the song name and two time texts, the seek bar and five control
 * images as public final fields. Callers drive playback through these fields, for example by
 * setting the seek bar position and the time texts together.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.peanut.view.EmptyView;

public final class MusicPlayerBinding {
    public final SeekBar seekBar;
    public final ImageView playButton;
    public final ImageView playModeButton;
    public final ImageView nextButton;
    public final ImageView prevButton;
    public final ImageView volumeButton;
    public final ConstraintLayout root;
    public final TextView songNameText;
    public final TextView currentTimeText;
    public final TextView endTimeText;

    /**
     * Inflates with no parent and no attaching, so the inflated root gets no layout params from a
     * parent.
     */
    public static MusicPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When z is true the view is added by hand after a detached inflate, so parent must be
     * non-null then.
     */
    public static MusicPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
        View view = inflater.inflate(R.layout.music_player, parent, false);
        if (z) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The nested order decides which ID is reported. For example, if play_iv and rv_list are both
     * absent, the message names playIv, because the lookups after it never run.
     */
    public static MusicPlayerBinding bind(View view) {
        String str;
        // Each cast happens before its null check. A missing ID gives null and reaches the check,
        // while a view of another class under the ID throws ClassCastException instead.
        ImageView imageView = (ImageView) view.findViewById(R.id.bgmusic_current_play_song_img);
        if (imageView == null) {
            str = "bgmusicCurrentPlaySongImg";
        } else {
            TextView textView = (TextView) view.findViewById(R.id.bgmusic_play_song_name_txt);
            if (textView == null) {
                str = "bgmusicPlaySongNameTxt";
            } else {
                ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.bottom_control);
                if (constraintLayout == null) {
                    str = "bottomControl";
                } else {
                    TextView textView2 = (TextView) view.findViewById(R.id.controls_current_time);
                    if (textView2 == null) {
                        str = "controlsCurrentTime";
                    } else {
                        TextView textView3 = (TextView) view.findViewById(R.id.controls_end_time);
                        if (textView3 == null) {
                            str = "controlsEndTime";
                        } else {
                            // EmptyView and PullRefreshLayout are project and library classes.
                            // Views declared under these IDs must be those classes or subclasses
                            // for the casts to pass.
                            EmptyView emptyView = (EmptyView) view.findViewById(R.id.empty_view);
                            if (emptyView == null) {
                                str = "emptyView";
                            } else {
                                // The seek bar is reported as exomediaControlsVideoSeek when
                                // absent, matching its resource ID, not its field name seekBar.
                                SeekBar seekBar = (SeekBar) view.findViewById(R.id.exomedia_controls_video_seek);
                                if (seekBar == null) {
                                    str = "exomediaControlsVideoSeek";
                                } else {
                                    ImageView imageView2 = (ImageView) view.findViewById(R.id.play_iv);
                                    if (imageView2 == null) {
                                        str = "playIv";
                                    } else {
                                        ImageView imageView3 = (ImageView) view.findViewById(R.id.play_mode_iv);
                                        if (imageView3 == null) {
                                            str = "playModeIv";
                                        } else {
                                            ImageView imageView4 = (ImageView) view.findViewById(R.id.play_next_iv);
                                            if (imageView4 == null) {
                                                str = "playNextIv";
                                            } else {
                                                ImageView imageView5 = (ImageView) view.findViewById(R.id.play_pre_iv);
                                                if (imageView5 == null) {
                                                    str = "playPreIv";
                                                } else {
                                                    ImageView imageView6 = (ImageView) view.findViewById(R.id.play_volume);
                                                    if (imageView6 == null) {
                                                        str = "playVolume";
                                                    } else {
                                                        PullRefreshLayout pullRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.pull_refresh);
                                                        if (pullRefreshLayout == null) {
                                                            str = "pullRefresh";
                                                        } else {
                                                            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
                                                            if (recyclerView == null) {
                                                                str = "rvList";
                                                            } else {
                                                                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.time_progress);
                                                                if (linearLayout != null) {
                                                                    // The root cast requires a ConstraintLayout at the
                                                                    // top of the layout. The five ImageView arguments
                                                                    // from imageView2 to imageView6 map, in order, to
                                                                    // play, mode, next, previous and volume. Swapping
                                                                    // any of them still compiles but wires a control to
                                                                    // the wrong image.
                                                                    return new MusicPlayerBinding((ConstraintLayout) view, imageView, textView, constraintLayout, textView2, textView3, emptyView, seekBar, imageView2, imageView3, imageView4, imageView5, imageView6, pullRefreshLayout, recyclerView, linearLayout);
                                                                }
                                                                str = "timeProgress";
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Common failure exit, reached only when one of the fifteen lookups returned null; str
        // names that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * Parameter order mirrors the lookup order in bind, with the root first and the time row last;
     * keep both in step when adding a view.
     */
    public MusicPlayerBinding(ConstraintLayout root, ImageView currentSongImg, TextView songNameText, ConstraintLayout bottomControl, TextView currentTimeText, TextView endTimeText, EmptyView emptyView, SeekBar seekBar, ImageView playButton, ImageView playModeButton, ImageView nextButton, ImageView prevButton, ImageView volumeButton, PullRefreshLayout pullRefresh, RecyclerView rvList, LinearLayout timeProgress) {
        this.root = root;
        this.songNameText = songNameText;
        this.currentTimeText = currentTimeText;
        this.endTimeText = endTimeText;
        this.seekBar = seekBar;
        this.playButton = playButton;
        this.playModeButton = playModeButton;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.volumeButton = volumeButton;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
