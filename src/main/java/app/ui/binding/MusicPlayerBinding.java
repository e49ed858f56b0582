package app.ui.binding;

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

/**
 * Binds the music player layout. It has a ConstraintLayout root, playback buttons, a seek bar with
 * current and end time labels, and a pull-to-refresh list with an empty view.
 */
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
     * Passes null and false, so the addView branch is never reached from here.
     */
    public static MusicPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When z is true the inflated view is added to parent after inflation, so parent must then be
     * non-null.
     */
    public static MusicPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
        View view = inflater.inflate(2131493032, parent, false);
        if (z) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Fifteen children are looked up in a fixed order. Each lookup runs only if every earlier one
     * succeeded, so the message names just the first absent ID even when several are missing.
     */
    public static MusicPlayerBinding bind(View view) {
        String str;
        ImageView imageView = (ImageView) view.findViewById(2131296408);
        if (imageView == null) {
            str = "bgmusicCurrentPlaySongImg";
        } else {
            TextView textView = (TextView) view.findViewById(2131296413);
            if (textView == null) {
                str = "bgmusicPlaySongNameTxt";
            } else {
                ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(2131296426);
                if (constraintLayout == null) {
                    str = "bottomControl";
                } else {
                    TextView textView2 = (TextView) view.findViewById(2131296581);
                    if (textView2 == null) {
                        str = "controlsCurrentTime";
                    } else {
                        TextView textView3 = (TextView) view.findViewById(2131296582);
                        if (textView3 == null) {
                            str = "controlsEndTime";
                        } else {
                            EmptyView emptyView = (EmptyView) view.findViewById(2131296691);
                            if (emptyView == null) {
                                str = "emptyView";
                            } else {
                                // The seek bar is looked up under the name
                                // exomediaControlsVideoSeek, and that name, not seekBar, is what a
                                // failure reports.
                                SeekBar seekBar = (SeekBar) view.findViewById(2131296737);
                                if (seekBar == null) {
                                    str = "exomediaControlsVideoSeek";
                                } else {
                                    ImageView imageView2 = (ImageView) view.findViewById(2131297452);
                                    if (imageView2 == null) {
                                        str = "playIv";
                                    } else {
                                        ImageView imageView3 = (ImageView) view.findViewById(2131297454);
                                        if (imageView3 == null) {
                                            str = "playModeIv";
                                        } else {
                                            ImageView imageView4 = (ImageView) view.findViewById(2131297455);
                                            if (imageView4 == null) {
                                                str = "playNextIv";
                                            } else {
                                                ImageView imageView5 = (ImageView) view.findViewById(2131297456);
                                                if (imageView5 == null) {
                                                    str = "playPreIv";
                                                } else {
                                                    ImageView imageView6 = (ImageView) view.findViewById(2131297461);
                                                    if (imageView6 == null) {
                                                        str = "playVolume";
                                                    } else {
                                                        PullRefreshLayout pullRefreshLayout = (PullRefreshLayout) view.findViewById(2131297474);
                                                        if (pullRefreshLayout == null) {
                                                            str = "pullRefresh";
                                                        } else {
                                                            RecyclerView recyclerView = (RecyclerView) view.findViewById(2131297556);
                                                            if (recyclerView == null) {
                                                                str = "rvList";
                                                            } else {
                                                                LinearLayout linearLayout = (LinearLayout) view.findViewById(2131297825);
                                                                if (linearLayout != null) {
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
        // Each cast also throws ClassCastException if the view with that ID has another type. That
        // case never reaches this message.
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * Arguments are positional and must follow bind's order. Several ImageView and TextView
     * parameters sit side by side, so a swap still compiles. The current song image, bottom
     * control, empty view, pull refresh, list and time progress views are required by bind but not
     * stored.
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
