/*
 * Resolves the publish_note layout through inflate or bind. bind requires four views by ID, a
 * ConstraintLayout at cs_root and three text views. The resulting binding exposes one field, the
 * ConstraintLayout taken from cs_root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

public final class PublishNoteBinding {
    /**
     * Set from the view found at cs_root. findViewById also matches the view it is called on, so
     * this is the passed root whenever that root itself carries cs_root.
     */
    @NonNull
    public final ConstraintLayout rootView;

    public PublishNoteBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout csRoot,
            @NonNull TextView guidePublishNoteTxt, @NonNull TextView welreRaPublishNoteTxt,
            @NonNull TextView welreRaTitleTxt) {
        this.rootView = csRoot;
    }

    @NonNull
    public static PublishNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false; addView attaches the root separately when attachToParent is true,
        // and bind runs either way.
        View root = inflater.inflate(R.layout.publish_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is cs_root, guide_publish_note_txt, small_note_publish_note_txt,
     * small_note_title_txt. The reported names are the strings set beside each ID, such as
     * welreRaPublishNoteTxt for small_note_publish_note_txt.
     */
    @NonNull
    public static PublishNoteBinding bind(@NonNull View rootView) {
        // Each lookup records the view's name so a missing view can be reported.
        int id;
        String missingId;
        missingId: {
            id = R.id.cs_root;
            missingId = "csRoot";
            ConstraintLayout csRoot = rootView.findViewById(id);
            if (csRoot == null) {
                break missingId;
            }

            id = R.id.guide_publish_note_txt;
            missingId = "guidePublishNoteTxt";
            TextView guidePublishNoteTxt = rootView.findViewById(id);
            if (guidePublishNoteTxt == null) {
                break missingId;
            }

            id = R.id.small_note_publish_note_txt;
            missingId = "welreRaPublishNoteTxt";
            TextView welreRaPublishNoteTxt = rootView.findViewById(id);
            if (welreRaPublishNoteTxt == null) {
                break missingId;
            }

            id = R.id.small_note_title_txt;
            missingId = "welreRaTitleTxt";
            TextView welreRaTitleTxt = rootView.findViewById(id);
            if (welreRaTitleTxt == null) {
                break missingId;
            }

            // The view passed to bind must itself be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new PublishNoteBinding((ConstraintLayout) rootView, csRoot, guidePublishNoteTxt,
                    welreRaPublishNoteTxt, welreRaTitleTxt);
        }
        // For example, a layout lacking small_note_title_txt throws with "welreRaTitleTxt".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
