/*
 * Binds the voice_edit layout: a title bar, a nested card binding, a Chronometer, text views for
 * content, play and re-recording, a label RecyclerView, loading and empty views and a
 * NestedScrollView, all under a root ConstraintLayout. inflate creates the tree and passes it to
 * bind. bind resolves twenty-one ids in order and hands two of the found views to other bind
 * methods to get nested holders. It stops at the first missing id with a NullPointerException that
 * names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.titlebar.TitleBarHolder;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.EmptyView;

public final class VoiceEditBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout clAccompanyCardBg;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final EmptyView emptyView;

    /**
     * A nested binding built by LantaRenCardBinding.bind from the view with id homeCardParentEl,
     * not a view itself.
     */
    @NonNull
    public final LantaRenCardBinding homeCardParent;

    @NonNull
    public final ImageView iconVoiceBlackIv;

    /**
     * A holder produced by TitleBarHolder.bind from the include found under includeTitleBar.
     */
    @NonNull
    public final TitleBarHolder includeTitleBar;

    /**
     * Comes from labelListRl.
     */
    @NonNull
    public final RecyclerView labelListLayout;

    @NonNull
    public final LoadingView loadView;

    @NonNull
    public final TextView mineVoiceEditText;

    /**
     * Comes from recordVoiceTv. The layout element must be a Chronometer or a subclass, despite
     * the Tv suffix on its id.
     */
    @NonNull
    public final Chronometer recordVoiceText;

    @NonNull
    public final NestedScrollView scrollNs;

    /**
     * Typed as plain View, so any element class with id tagsView is accepted.
     */
    @NonNull
    public final View tagsView;

    @NonNull
    public final TextView voicePlayText;

    @NonNull
    public final TextView voiceRerecordingText;

    /**
     * bind passes its arguments in this exact order. Many parameters share a type (eight TextViews
     * counting recordVoiceTv's neighbours aside, four ConstraintLayouts after root), so reordering
     * a call would still compile but mismatch views.
     */
    public VoiceEditBinding(@NonNull ConstraintLayout root, @NonNull TextView anewEditTv,
            @NonNull ConstraintLayout clAccompanyCardBg, @NonNull TextView contentTv, @NonNull EmptyView emptyView,
            @NonNull LantaRenCardBinding homeCardParent, @NonNull ImageView iconVoiceBlackIv,
            @NonNull TitleBarHolder includeTitleBar,
            @NonNull RecyclerView labelListRl, @NonNull View lineView, @NonNull LoadingView loadView,
            @NonNull TextView mineTagsTv, @NonNull TextView mineVoiceEditTv, @NonNull TextView mineVoiceTv,
            @NonNull Chronometer recordVoiceTv, @NonNull NestedScrollView scrollNs, @NonNull View tagsView,
            @NonNull ConstraintLayout tagsViewCl, @NonNull ConstraintLayout voicePlayCl,
            @NonNull TextView voicePlayTv,
            @NonNull TextView voiceRerecordingTv, @NonNull ConstraintLayout voiceViewCl) {
        this.root = root;
        this.clAccompanyCardBg = clAccompanyCardBg;
        this.contentText = contentTv;
        this.emptyView = emptyView;
        this.homeCardParent = homeCardParent;
        this.iconVoiceBlackIv = iconVoiceBlackIv;
        this.includeTitleBar = includeTitleBar;
        this.labelListLayout = labelListRl;
        this.loadView = loadView;
        this.mineVoiceEditText = mineVoiceEditTv;
        this.recordVoiceText = recordVoiceTv;
        this.scrollNs = scrollNs;
        this.tagsView = tagsView;
        this.voicePlayText = voicePlayTv;
        this.voiceRerecordingText = voiceRerecordingTv;

    }

    @NonNull
    public ConstraintLayout getRoot() {
		return root;
	}

    @NonNull
    public static VoiceEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VoiceEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view the layout root. If attachToParent is true, parent
        // must be non-null for addView.
        View root = inflater.inflate(R.layout.voice_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoiceEditBinding bind(@NonNull View rootView) {
        String missingId;
        missingId: {
            // Each step overwrites missingId before its lookup. For example, with anewEditTv found
            // but clAccompanyCardBg absent, the message ends in "clAccompanyCardBg".
            missingId = "anewEditTv";
            TextView anewEditTv = rootView.findViewById(R.id.anewEditTv);
            if (anewEditTv == null) {
                break missingId;
            }

            missingId = "clAccompanyCardBg";
            ConstraintLayout clAccompanyCardBg = rootView.findViewById(R.id.clAccompanyCardBg);
            if (clAccompanyCardBg == null) {
                break missingId;
            }

            missingId = "contentTv";
            TextView contentTv = rootView.findViewById(R.id.contentTv);
            if (contentTv == null) {
                break missingId;
            }

            missingId = "emptyView";
            EmptyView emptyView = rootView.findViewById(R.id.emptyView);
            if (emptyView == null) {
                break missingId;
            }

            // The name reported here is "homeCardParentEl", which differs from the field name
            // homeCardParent, so search the layout by the id when this error appears.
            missingId = "homeCardParentEl";
            View homeCardParentEl = rootView.findViewById(R.id.homeCardParentEl);
            if (homeCardParentEl == null) {
                break missingId;
            }
            // LantaRenCardBinding.bind runs as soon as the view is found and before later lookups.
            // Anything it throws leaves bind at this point.
            LantaRenCardBinding homeCardParent = LantaRenCardBinding.bind(homeCardParentEl);

            missingId = "iconVoiceBlackIv";
            ImageView iconVoiceBlackIv = rootView.findViewById(R.id.iconVoiceBlackIv);
            if (iconVoiceBlackIv == null) {
                break missingId;
            }

            missingId = "includeTitleBar";
            // The title bar follows the same two steps: find the include as a View, then build the
            // holder.
            View includeTitleBarEl = rootView.findViewById(R.id.includeTitleBar);
            if (includeTitleBarEl == null) {
                break missingId;
            }
            // This holder is created even if a later lookup fails and bind throws.
            TitleBarHolder includeTitleBar = TitleBarHolder.bind(includeTitleBarEl);

            missingId = "labelListRl";
            RecyclerView labelListRl = rootView.findViewById(R.id.labelListRl);
            if (labelListRl == null) {
                break missingId;
            }

            missingId = "lineView";
            View lineView = rootView.findViewById(R.id.lineView);
            if (lineView == null) {
                break missingId;
            }

            missingId = "loadView";
            LoadingView loadView = rootView.findViewById(R.id.loadView);
            if (loadView == null) {
                break missingId;
            }

            missingId = "mineTagsTv";
            TextView mineTagsTv = rootView.findViewById(R.id.mineTagsTv);
            if (mineTagsTv == null) {
                break missingId;
            }

            missingId = "mineVoiceEditTv";
            TextView mineVoiceEditTv = rootView.findViewById(R.id.mineVoiceEditTv);
            if (mineVoiceEditTv == null) {
                break missingId;
            }

            missingId = "mineVoiceTv";
            TextView mineVoiceTv = rootView.findViewById(R.id.mineVoiceTv);
            if (mineVoiceTv == null) {
                break missingId;
            }

            missingId = "recordVoiceTv";
            // The generic findViewById inserts a checked cast, so if recordVoiceTv is not a
            // Chronometer in the layout, this line throws ClassCastException rather than reporting
            // a missing id.
            Chronometer recordVoiceTv = rootView.findViewById(R.id.recordVoiceTv);
            if (recordVoiceTv == null) {
                break missingId;
            }

            missingId = "scrollNs";
            NestedScrollView scrollNs = rootView.findViewById(R.id.scrollNs);
            if (scrollNs == null) {
                break missingId;
            }

            missingId = "tagsView";
            // Looked up as a plain View, so no class check applies to this id.
            View tagsView = rootView.findViewById(R.id.tagsView);
            if (tagsView == null) {
                break missingId;
            }

            missingId = "tagsViewCl";
            ConstraintLayout tagsViewCl = rootView.findViewById(R.id.tagsViewCl);
            if (tagsViewCl == null) {
                break missingId;
            }

            missingId = "voicePlayCl";
            ConstraintLayout voicePlayCl = rootView.findViewById(R.id.voicePlayCl);
            if (voicePlayCl == null) {
                break missingId;
            }

            missingId = "voicePlayTv";
            TextView voicePlayTv = rootView.findViewById(R.id.voicePlayTv);
            if (voicePlayTv == null) {
                break missingId;
            }

            missingId = "voiceRerecordingTv";
            TextView voiceRerecordingTv = rootView.findViewById(R.id.voiceRerecordingTv);
            if (voiceRerecordingTv == null) {
                break missingId;
            }

            missingId = "voiceViewCl";
            // This is the last of the twenty-one lookups, so reaching the return means all of them
            // were found.
            ConstraintLayout voiceViewCl = rootView.findViewById(R.id.voiceViewCl);
            if (voiceViewCl == null) {
                break missingId;
            }

            // The root is cast only now. A root that is not a ConstraintLayout throws
            // ClassCastException after both nested bindings have already been built.
            return new VoiceEditBinding((ConstraintLayout) rootView, anewEditTv, clAccompanyCardBg,
                    contentTv, emptyView, homeCardParent, iconVoiceBlackIv, includeTitleBar,
                    labelListRl, lineView, loadView, mineTagsTv, mineVoiceEditTv, mineVoiceTv,
                    recordVoiceTv, scrollNs, tagsView, tagsViewCl, voicePlayCl, voicePlayTv,
                    voiceRerecordingTv, voiceViewCl);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
