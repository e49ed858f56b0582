/*
 * Collects the child views of an already inflated selection layout with image, text and voice
 * entries and their editing areas into public final fields. bind performs twenty-six ID lookups in
 * a fixed order, each nested in the previous one's success branch, and builds the holder only when
 * every one is found. The root passed in must be a ConstraintLayout, since it is cast when the
 * holder is built. Most field names differ from the resource IDs, so each field's source ID is the
 * key to match when the layout changes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.R;

/**
 * Holds views of the sollatix selection layout. The class has no inflate methods, so the view must
 * already be inflated elsewhere and then passed to bind.
 */
public final class SollatixSelectBinding {
    /**
     * Taken from ID clSollatixSelectImg. This and the next two fields are the three
     * ConstraintLayout containers, and bind checks them first.
     */
    public final ConstraintLayout selectImgLayout;

    /**
     * Taken from ID clSollatixSelectText.
     */
    public final ConstraintLayout selectTextLayout;

    /**
     * Taken from ID clSollatixSelectVoice.
     */
    public final ConstraintLayout selectVoiceLayout;

    /**
     * Taken from ID ivEditInfoClose.
     */
    public final ImageView editInfoCloseIv;

    /**
     * Taken from ID ivIconVoiceBlack.
     */
    public final ImageView iconVoiceBlackIv;

    /**
     * Taken from ID ivRecordVoiceClose.
     */
    public final ImageView recordVoiceCloseIv;

    /**
     * Taken from ID ivSelectImg. It is declared as RoundedImageView, so the layout must use that
     * class or a subclass at this ID, or the assignment in bind throws ClassCastException.
     */
    public final RoundedImageView selectImgIv;

    /**
     * Taken from ID ivSelectImgClose.
     */
    public final ImageView selectImgCloseIv;

    /**
     * Taken from ID llSollatixImg; this and the text and voice LinearLayouts below are each looked
     * up by their own ll-prefixed ID.
     */
    public final LinearLayout sollatixImgLayout;

    public final LinearLayout selectEditLayout;

    /**
     * Taken from ID llSollatixText.
     */
    public final LinearLayout sollatixTextLayout;

    /**
     * Taken from ID llSollatixVoice.
     */
    public final LinearLayout sollatixVoiceLayout;

    /**
     * Taken from ID tvSollatixItemHint.
     */
    public final TextView sollatixItemHintTv;

    /**
     * Taken from ID tvSollatixItemTitle.
     */
    public final TextView sollatixItemTitleTv;

    /**
     * Taken from ID tvSollatixItemUpdate.
     */
    public final TextView sollatixItemUpdateTv;

    /**
     * Taken from ID tvEditInfo.
     */
    public final TextView editInfoTv;

    /**
     * Taken from ID tvRecordVoice, which despite its prefix must be a Chronometer; a plain
     * TextView at that ID would fail the assignment in bind with ClassCastException.
     */
    public final Chronometer recordVoiceChronometer;

    /**
     * Taken from ID tvVoicePlay.
     */
    public final TextView voicePlayTv;

    /**
     * Taken from ID tvVoiceRerecording, the last view stored in a field; viewLine is still checked
     * after it.
     */
    public final TextView voiceRerecordingTv;

    /**
     * Parameters follow the lookup order in bind, and many share a type, so swapping two of them
     * would still compile but silently attach the wrong views to fields.
     */
    public SollatixSelectBinding(ConstraintLayout rootView, ConstraintLayout selectImgLayout,
            ConstraintLayout selectTextLayout, ConstraintLayout selectVoiceLayout, ImageView sollatixImgIv,
            ImageView sollatixTextIv, ImageView sollatixVoiceIv, ImageView editInfoCloseIv,
            ImageView iconVoiceBlackIv, ImageView recordVoiceCloseIv, RoundedImageView selectImgIv,
            ImageView selectImgCloseIv, LinearLayout sollatixImgLayout, LinearLayout selectEditLayout,
            LinearLayout sollatixTextLayout, LinearLayout sollatixVoiceLayout, TextView sollatixImgTv,
            TextView sollatixItemHintTv, TextView sollatixItemTitleTv, TextView sollatixItemUpdateTv,
            TextView sollatixTextTv, TextView sollatixVoiceTv, TextView editInfoTv, Chronometer recordVoiceChronometer,
            TextView voicePlayTv, TextView voiceRerecordingTv, View viewLine) {
        this.selectImgLayout = selectImgLayout;
        this.selectTextLayout = selectTextLayout;
        this.selectVoiceLayout = selectVoiceLayout;
        this.editInfoCloseIv = editInfoCloseIv;
        this.iconVoiceBlackIv = iconVoiceBlackIv;
        this.recordVoiceCloseIv = recordVoiceCloseIv;
        this.selectImgIv = selectImgIv;
        this.selectImgCloseIv = selectImgCloseIv;
        this.sollatixImgLayout = sollatixImgLayout;
        this.selectEditLayout = selectEditLayout;
        this.sollatixTextLayout = sollatixTextLayout;
        this.sollatixVoiceLayout = sollatixVoiceLayout;
        this.sollatixItemHintTv = sollatixItemHintTv;
        this.sollatixItemTitleTv = sollatixItemTitleTv;
        this.sollatixItemUpdateTv = sollatixItemUpdateTv;
        this.editInfoTv = editInfoTv;
        this.recordVoiceChronometer = recordVoiceChronometer;
        this.voicePlayTv = voicePlayTv;
        this.voiceRerecordingTv = voiceRerecordingTv;
    }

    @NonNull
    public static SollatixSelectBinding bind(@NonNull View rootView) {
        // Assigned in exactly one else branch, the one for the first lookup that returned null;
        // the success path returns before the throw.
        String missingId;
        // The nesting fixes which ID is reported, so a layout missing several views needs one bind
        // attempt per missing ID to reveal them all.
        ConstraintLayout clSollatixSelectImg = rootView.findViewById(R.id.clSollatixSelectImg);
        if (clSollatixSelectImg != null) {
            ConstraintLayout clSollatixSelectText = rootView.findViewById(R.id.clSollatixSelectText);
            if (clSollatixSelectText != null) {
                ConstraintLayout clSollatixSelectVoice = rootView.findViewById(R.id.clSollatixSelectVoice);
                if (clSollatixSelectVoice != null) {
                    // The three ivSollatix images here and the tvSollatixImg, tvSollatixText and
                    // tvSollatixVoice labels further down must all exist for bind to succeed.
                    ImageView ivSollatixImg = rootView.findViewById(R.id.ivSollatixImg);
                    if (ivSollatixImg != null) {
                        ImageView ivSollatixText = rootView.findViewById(R.id.ivSollatixText);
                        if (ivSollatixText != null) {
                            ImageView ivSollatixVoice = rootView.findViewById(R.id.ivSollatixVoice);
                            if (ivSollatixVoice != null) {
                                ImageView ivEditInfoClose = rootView.findViewById(R.id.ivEditInfoClose);
                                if (ivEditInfoClose != null) {
                                    ImageView ivIconVoiceBlack = rootView.findViewById(R.id.ivIconVoiceBlack);
                                    if (ivIconVoiceBlack != null) {
                                        ImageView ivRecordVoiceClose = rootView.findViewById(R.id.ivRecordVoiceClose);
                                        if (ivRecordVoiceClose != null) {
                                            // The local type is RoundedImageView, so the cast
                                            // happens at this assignment, before the null check
                                            // runs.
                                            RoundedImageView ivSelectImg = rootView.findViewById(R.id.ivSelectImg);
                                            if (ivSelectImg != null) {
                                                ImageView ivSelectImgClose = rootView.findViewById(R.id.ivSelectImgClose);
                                                if (ivSelectImgClose != null) {
                                                    LinearLayout llSollatixImg = rootView.findViewById(R.id.llSollatixImg);
                                                    if (llSollatixImg != null) {
                                                        // The ID llSollatixSelectEdit becomes the field
                                                        // selectEditLayout.
                                                        LinearLayout llSollatixSelectEdit = rootView.findViewById(R.id.llSollatixSelectEdit);
                                                        if (llSollatixSelectEdit != null) {
                                                            LinearLayout llSollatixText = rootView.findViewById(R.id.llSollatixText);
                                                            if (llSollatixText != null) {
                                                                LinearLayout llSollatixVoice = rootView.findViewById(R.id.llSollatixVoice);
                                                                if (llSollatixVoice != null) {
                                                                    TextView tvSollatixImg = rootView.findViewById(R.id.tvSollatixImg);
                                                                    if (tvSollatixImg != null) {
                                                                        TextView tvSollatixItemHint = rootView.findViewById(R.id.tvSollatixItemHint);
                                                                        if (tvSollatixItemHint != null) {
                                                                            TextView tvSollatixItemTitle = rootView.findViewById(R.id.tvSollatixItemTitle);
                                                                            if (tvSollatixItemTitle != null) {
                                                                                TextView tvSollatixItemUpdate = rootView.findViewById(R.id.tvSollatixItemUpdate);
                                                                                if (tvSollatixItemUpdate != null) {
                                                                                    TextView tvSollatixText = rootView.findViewById(R.id.tvSollatixText);
                                                                                    if (tvSollatixText != null) {
                                                                                        TextView tvSollatixVoice = rootView.findViewById(R.id.tvSollatixVoice);
                                                                                        if (tvSollatixVoice != null) {
                                                                                            TextView tvEditInfo = rootView.findViewById(R.id.tvEditInfo);
                                                                                            if (tvEditInfo != null) {
                                                                                                // Typed as Chronometer, so a view of another class
                                                                                                // at this ID throws ClassCastException here rather
                                                                                                // than the missing-ID message.
                                                                                                Chronometer tvRecordVoice = rootView.findViewById(R.id.tvRecordVoice);
                                                                                                if (tvRecordVoice != null) {
                                                                                                    TextView tvVoicePlay = rootView.findViewById(R.id.tvVoicePlay);
                                                                                                    if (tvVoicePlay != null) {
                                                                                                        TextView tvVoiceRerecording = rootView.findViewById(R.id.tvVoiceRerecording);
                                                                                                        if (tvVoiceRerecording != null) {
                                                                                                            // The last check accepts any View type, so only the
                                                                                                            // presence of viewLine matters.
                                                                                                            View viewLine = rootView.findViewById(R.id.viewLine);
                                                                                                            if (viewLine != null) {
                                                                                                                // Arguments match the constructor's parameter order
                                                                                                                // exactly. Adding a view means updating this call,
                                                                                                                // the constructor, one nesting level and a new else
                                                                                                                // branch together.
                                                                                                                return new SollatixSelectBinding((ConstraintLayout) rootView, clSollatixSelectImg, clSollatixSelectText, clSollatixSelectVoice, ivSollatixImg, ivSollatixText, ivSollatixVoice, ivEditInfoClose, ivIconVoiceBlack, ivRecordVoiceClose, ivSelectImg, ivSelectImgClose, llSollatixImg, llSollatixSelectEdit, llSollatixText, llSollatixVoice, tvSollatixImg, tvSollatixItemHint, tvSollatixItemTitle, tvSollatixItemUpdate, tvSollatixText, tvSollatixVoice, tvEditInfo, tvRecordVoice, tvVoicePlay, tvVoiceRerecording, viewLine);
                                                                                                            }
                                                                                                            missingId = "viewLine";
                                                                                                        } else {
                                                                                                            missingId = "tvVoiceRerecording";
                                                                                                        }
                                                                                                    } else {
                                                                                                        missingId = "tvVoicePlay";
                                                                                                    }
                                                                                                } else {
                                                                                                    missingId = "tvRecordVoice";
                                                                                                }
                                                                                            } else {
                                                                                                missingId = "tvEditInfo";
                                                                                            }
                                                                                        } else {
                                                                                            missingId = "tvSollatixVoice";
                                                                                        }
                                                                                    } else {
                                                                                        missingId = "tvSollatixText";
                                                                                    }
                                                                                } else {
                                                                                    missingId = "tvSollatixItemUpdate";
                                                                                }
                                                                            } else {
                                                                                missingId = "tvSollatixItemTitle";
                                                                            }
                                                                        } else {
                                                                            missingId = "tvSollatixItemHint";
                                                                        }
                                                                    } else {
                                                                        missingId = "tvSollatixImg";
                                                                    }
                                                                } else {
                                                                    missingId = "llSollatixVoice";
                                                                }
                                                            } else {
                                                                missingId = "llSollatixText";
                                                            }
                                                        } else {
                                                            missingId = "llSollatixSelectEdit";
                                                        }
                                                    } else {
                                                        missingId = "llSollatixImg";
                                                    }
                                                } else {
                                                    missingId = "ivSelectImgClose";
                                                }
                                            } else {
                                                missingId = "ivSelectImg";
                                            }
                                        } else {
                                            missingId = "ivRecordVoiceClose";
                                        }
                                    } else {
                                        missingId = "ivIconVoiceBlack";
                                    }
                                } else {
                                    missingId = "ivEditInfoClose";
                                }
                            } else {
                                missingId = "ivSollatixVoice";
                            }
                        } else {
                            missingId = "ivSollatixText";
                        }
                    } else {
                        missingId = "ivSollatixImg";
                    }
                } else {
                    missingId = "clSollatixSelectVoice";
                }
            } else {
                missingId = "clSollatixSelectText";
            }
        } else {
            // The outermost else: reached when the first lookup fails, so no other view is
            // examined.
            missingId = "clSollatixSelectImg";
        }
        // Example: if both ivSollatixImg and tvVoicePlay are absent, only ivSollatixImg is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
