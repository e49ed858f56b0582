/*
 * Inflates the voice_record layout and gathers its views into one object. inflate builds the tree
 * and passes the root to bind. bind performs 28 required lookups in a fixed order, binds the
 * included title bar through TitleBarHolder, and hands everything to the constructor. The first
 * absent view stops bind with a NullPointerException naming it. The public final fields include
 * two Chronometers, two LottieAnimationViews, a Group and an EditText, and each is set once in the
 * constructor.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;

import app.ui.titlebar.TitleBarHolder;

public final class VoiceRecordBinding {
    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final ConstraintLayout accompanyCardBg;

    @NonNull
    public final ImageView blackIcon;

    /**
     * Comes from et_content; it is the only EditText the binding exposes.
     */
    @NonNull
    public final EditText contentEdit;

    @NonNull
    public final Chronometer durationChronometer;

    @NonNull
    public final ImageView durationIcon;

    @NonNull
    public final TextView randomText;

    /**
     * A ConstraintLayout Group; changing its visibility changes the visibility of every view it
     * references.
     */
    @NonNull
    public final Group retryAndSaveGroup;

    @NonNull
    public final ImageView retryIcon;

    /**
     * The layout root, returned by getRoot and cast from the View passed to bind.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Chronometer recordVoiceChronometer;

    @NonNull
    public final ImageView saveIcon;

    @NonNull
    public final TextView statusText;

    /**
     * Holds the result of TitleBarHolder.bind on the included title bar's root, not a view itself.
     */
    @NonNull
    public final TitleBarHolder titleBar;

    /**
     * transcribeView and voicePlayView are two of the five ConstraintLayout children bind
     * requires; the type alone does not tell them apart, so only the lookup order in bind ties
     * each one to its ID.
     */
    @NonNull
    public final ConstraintLayout transcribeView;

    @NonNull
    public final ConstraintLayout voicePlayView;

    @NonNull
    public final TextView voicePlayText;

    @NonNull
    public final TextView voiceRerecordingText;

    @NonNull
    public final TextView voiceText;

    /**
     * Found at iv_icon_voice_record_left and iv_icon_voice_record_right; despite the iv_ IDs, both
     * must resolve to LottieAnimationView, which is an ImageView subclass.
     */
    @NonNull
    public final LottieAnimationView voiceLeftAnim;

    @NonNull
    public final LottieAnimationView voiceRightAnim;

    /**
     * Takes 29 arguments in the order bind finds them. Six are ConstraintLayouts, six are
     * ImageViews and nine are TextViews, so swapping two of the same type compiles and silently
     * binds the wrong view to a field.
     */
    public VoiceRecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout accompanyCardBg, @NonNull ConstraintLayout editView,
            @NonNull ConstraintLayout hintView, @NonNull ConstraintLayout transcribeView,
            @NonNull ConstraintLayout voicePlayView, @NonNull EditText contentEdit,
            @NonNull Group retryAndSaveGroup, @NonNull TitleBarHolder titleBar,
            @NonNull ImageView actionIcon, @NonNull ImageView durationIcon,
            @NonNull ImageView blackIcon, @NonNull LottieAnimationView voiceLeftAnim,
            @NonNull LottieAnimationView voiceRightAnim, @NonNull ImageView imageSyh,
            @NonNull ImageView retryIcon, @NonNull ImageView saveIcon,
            @NonNull TextView deleteText, @NonNull Chronometer durationChronometer,
            @NonNull TextView letterCountText, @NonNull TextView okText,
            @NonNull TextView randomText, @NonNull Chronometer recordVoiceChronometer,
            @NonNull TextView statusText, @NonNull TextView voiceHintText,
            @NonNull TextView voicePlayText, @NonNull TextView voiceRerecordingText,
            @NonNull TextView voiceText, @NonNull View lineView) {
        this.rootView = rootView;
        this.accompanyCardBg = accompanyCardBg;
        this.transcribeView = transcribeView;
        this.voicePlayView = voicePlayView;
        this.contentEdit = contentEdit;
        this.retryAndSaveGroup = retryAndSaveGroup;
        this.titleBar = titleBar;
        this.actionIcon = actionIcon;
        this.durationIcon = durationIcon;
        this.blackIcon = blackIcon;
        this.voiceLeftAnim = voiceLeftAnim;
        this.voiceRightAnim = voiceRightAnim;
        this.retryIcon = retryIcon;
        this.saveIcon = saveIcon;
        this.durationChronometer = durationChronometer;
        this.randomText = randomText;
        this.recordVoiceChronometer = recordVoiceChronometer;
        this.statusText = statusText;
        this.voicePlayText = voicePlayText;
        this.voiceRerecordingText = voiceRerecordingText;
        this.voiceText = voiceText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VoiceRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is inflated standalone, with no container layout params and
        // no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VoiceRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the returned value as the layout root rather than parent,
        // which bind needs; when attachToParent is true the root is added below, so parent must be
        // non-null.
        View root = inflater.inflate(R.layout.voice_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoiceRecordBinding bind(@NonNull View rootView) {
        // Each lookup records the name of its view first, so a failed lookup can report it.
        String missingId;
        // Every null check breaks to the throw after the block, with missingId holding the last
        // name stored. For example, with tv_ok absent the message is "Missing required view with
        // ID: tvOk", and the eight lookups after it, from tvRandomText through viewLine, are never
        // made.
        missingId: {
            missingId = "clAccompanyCardBg";
            ConstraintLayout accompanyCardBg = rootView.findViewById(R.id.cl_accompany_card_bg);
            if (accompanyCardBg == null) {
                break missingId;
            }

            missingId = "clEditView";
            ConstraintLayout editView = rootView.findViewById(R.id.cl_edit_view);
            if (editView == null) {
                break missingId;
            }

            missingId = "clHintView";
            ConstraintLayout hintView = rootView.findViewById(R.id.cl_hint_view);
            if (hintView == null) {
                break missingId;
            }

            missingId = "clTranscribe";
            ConstraintLayout transcribeView = rootView.findViewById(R.id.cl_transcribe);
            if (transcribeView == null) {
                break missingId;
            }

            missingId = "clVoicePlay";
            ConstraintLayout voicePlayView = rootView.findViewById(R.id.cl_voice_play);
            if (voicePlayView == null) {
                break missingId;
            }

            missingId = "etContent";
            EditText contentEdit = rootView.findViewById(R.id.et_content);
            if (contentEdit == null) {
                break missingId;
            }

            missingId = "groupRetryAndSave";
            Group retryAndSaveGroup = rootView.findViewById(R.id.group_retry_and_save);
            if (retryAndSaveGroup == null) {
                break missingId;
            }

            missingId = "includeTitleBar";
            // The include is found as a plain View and only its presence is checked here;
            // TitleBarHolder.bind receives it before any of the iv_ lookups run.
            View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
            if (includeTitleBar == null) {
                break missingId;
            }
            // Anything TitleBarHolder.bind throws propagates out of bind unchanged, since no try
            // surrounds it.
            TitleBarHolder titleBar = TitleBarHolder.bind(includeTitleBar);

            missingId = "ivAction";
            ImageView actionIcon = rootView.findViewById(R.id.iv_action);
            if (actionIcon == null) {
                break missingId;
            }

            missingId = "ivDuration";
            ImageView durationIcon = rootView.findViewById(R.id.iv_duration);
            if (durationIcon == null) {
                break missingId;
            }

            missingId = "ivIconVoiceBlack";
            ImageView blackIcon = rootView.findViewById(R.id.iv_icon_voice_black);
            if (blackIcon == null) {
                break missingId;
            }

            missingId = "ivIconVoiceRecordLeft";
            // A view with this ID that is not a LottieAnimationView throws ClassCastException on
            // assignment, before the null check is reached.
            LottieAnimationView voiceLeftAnim = rootView.findViewById(R.id.iv_icon_voice_record_left);
            if (voiceLeftAnim == null) {
                break missingId;
            }

            missingId = "ivIconVoiceRecordRight";
            LottieAnimationView voiceRightAnim = rootView.findViewById(R.id.iv_icon_voice_record_right);
            if (voiceRightAnim == null) {
                break missingId;
            }

            missingId = "ivImgSyh";
            ImageView imageSyh = rootView.findViewById(R.id.iv_img_syh);
            if (imageSyh == null) {
                break missingId;
            }

            missingId = "ivRetry";
            ImageView retryIcon = rootView.findViewById(R.id.iv_retry);
            if (retryIcon == null) {
                break missingId;
            }

            missingId = "ivSave";
            ImageView saveIcon = rootView.findViewById(R.id.iv_save);
            if (saveIcon == null) {
                break missingId;
            }

            missingId = "tvDelete";
            TextView deleteText = rootView.findViewById(R.id.tv_delete);
            if (deleteText == null) {
                break missingId;
            }

            missingId = "tvDuration";
            // tv_duration is read as a Chronometer, so a plain TextView with this ID would throw
            // ClassCastException here rather than be reported as a missing view.
            Chronometer durationChronometer = rootView.findViewById(R.id.tv_duration);
            if (durationChronometer == null) {
                break missingId;
            }

            missingId = "tvLetterCount";
            TextView letterCountText = rootView.findViewById(R.id.tv_letter_count);
            if (letterCountText == null) {
                break missingId;
            }

            missingId = "tvOk";
            TextView okText = rootView.findViewById(R.id.tv_ok);
            if (okText == null) {
                break missingId;
            }

            missingId = "tvRandomText";
            TextView randomText = rootView.findViewById(R.id.tv_random_text);
            if (randomText == null) {
                break missingId;
            }

            missingId = "tvRecordVoice";
            // This second Chronometer, from tv_record_voice, is distinct from durationChronometer
            // above; the two must not be swapped in the constructor call.
            Chronometer recordVoiceChronometer = rootView.findViewById(R.id.tv_record_voice);
            if (recordVoiceChronometer == null) {
                break missingId;
            }

            missingId = "tvStatus";
            TextView statusText = rootView.findViewById(R.id.tv_status);
            if (statusText == null) {
                break missingId;
            }

            missingId = "tvVoiceHint";
            TextView voiceHintText = rootView.findViewById(R.id.tv_voice_hint);
            if (voiceHintText == null) {
                break missingId;
            }

            missingId = "tvVoicePlay";
            TextView voicePlayText = rootView.findViewById(R.id.tv_voice_play);
            if (voicePlayText == null) {
                break missingId;
            }

            missingId = "tvVoiceRerecording";
            TextView voiceRerecordingText = rootView.findViewById(R.id.tv_voice_rerecording);
            if (voiceRerecordingText == null) {
                break missingId;
            }

            missingId = "tvVoiceText";
            TextView voiceText = rootView.findViewById(R.id.tv_voice_text);
            if (voiceText == null) {
                break missingId;
            }

            missingId = "viewLine";
            // Looked up as a plain View, so any view type with the view_line ID passes this check;
            // only its presence is required.
            View lineView = rootView.findViewById(R.id.view_line);
            if (lineView == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless voice_record's top element is a
            // ConstraintLayout; the argument list must stay aligned with the constructor's 29
            // parameters.
            return new VoiceRecordBinding((ConstraintLayout) rootView, accompanyCardBg, editView, hintView,
                    transcribeView, voicePlayView, contentEdit, retryAndSaveGroup, titleBar, actionIcon,
                    durationIcon, blackIcon, voiceLeftAnim, voiceRightAnim, imageSyh,
                    retryIcon, saveIcon, deleteText, durationChronometer, letterCountText, okText,
                    randomText, recordVoiceChronometer, statusText, voiceHintText, voicePlayText,
                    voiceRerecordingText, voiceText, lineView);
        }
        // The message carries the camel-case name set before the failed lookup, for example
        // "viewLine" for view_line, not the resource ID itself.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
