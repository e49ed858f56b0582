package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

/**
 * The game mode panel of SwitchRoomDialog (R.layout.game_mode): a progress bar and the text that
 * tells its percentage. The panel is inflated from ModeStubBinding's gameMode stub, so it is only
 * bound, never inflated here.
 */
public final class GameModeBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final TextView descTv;

    public GameModeBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressbar,
            @NonNull TextView descTv) {
        this.rootView = rootView;
        this.progressbar = progressbar;
        this.descTv = descTv;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameModeBinding bind(@NonNull View rootView) {
        String missingId;
        missingId: {
            ProgressBar progressbar = rootView.findViewById(R.id.progressbar);
            if (progressbar == null) {
                missingId = "progressbar";
                break missingId;
            }
            TextView descTv = rootView.findViewById(R.id.desc_tv);
            if (descTv == null) {
                missingId = "descTv";
                break missingId;
            }
            return new GameModeBinding((ConstraintLayout) rootView, progressbar, descTv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
