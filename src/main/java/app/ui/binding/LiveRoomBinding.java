/*
 * Looks up the four child views a live-room layout must contain and keeps three of them, a cover
 * image and two text views, as public final fields. There are no inflate methods, so the caller
 * inflates the layout elsewhere and passes its root to bind. bind checks each ID in a fixed order
 * and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.R;

public final class LiveRoomBinding {
    public final TextView goToLiveTv;

    public final RoundedImageView liveCoverIv;

    public final TextView liveRoomNameTv;

    public LiveRoomBinding(FrameLayout rootView, TextView goToLiveTv, RoundedImageView liveCoverIv,
            TextView liveRoomNameTv, LinearLayout topTextLl) {
        this.goToLiveTv = goToLiveTv;
        this.liveCoverIv = liveCoverIv;
        this.liveRoomNameTv = liveRoomNameTv;
    }

    @NonNull
    public static LiveRoomBinding bind(@NonNull View rootView) {
        // Assigned only in the branch for the first lookup that returned null; the success path
        // returns before the throw, so the variable is never read unassigned.
        String missingId;
        // The order of lookups decides which ID is reported: if goToLiveTv and topTextLl are both
        // absent, the exception names goToLiveTv.
        TextView goToLiveTv = rootView.findViewById(R.id.goToLiveTv);
        if (goToLiveTv != null) {
            RoundedImageView liveCoverIv = rootView.findViewById(R.id.liveCoverIv);
            if (liveCoverIv != null) {
                TextView liveRoomNameTv = rootView.findViewById(R.id.liveRoomNameTv);
                if (liveRoomNameTv != null) {
                    LinearLayout topTextLl = rootView.findViewById(R.id.topTextLl);
                    if (topTextLl != null) {
                        // The root is cast to FrameLayout only after every lookup succeeds, so a
                        // root of another type fails here with ClassCastException rather than with
                        // the missing-ID message.
                        return new LiveRoomBinding((FrameLayout) rootView, goToLiveTv, liveCoverIv, liveRoomNameTv, topTextLl);
                    }
                    missingId = "topTextLl";
                } else {
                    missingId = "liveRoomNameTv";
                }
            } else {
                missingId = "liveCoverIv";
            }
        } else {
            missingId = "goToLiveTv";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
