/*
 * Gives typed access to the enter_room layout: inflate builds it and bind looks up three required
 * views under the root, throwing a NullPointerException that names the first one missing. Only the
 * background image and hint text become fields, yet enter_room_cl must also be present for bind to
 * succeed.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class EnterRoomBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds the view with ID welcome_enter_room_bg_img, passed to the constructor as
     * welcomeEnterRoomBgImg.
     */
    @NonNull
    public final ImageView bgImage;

    /**
     * Holds the view with ID welcome_hint_txt, passed to the constructor as welcomeHintTxt.
     */
    @NonNull
    public final TextView hintText;

    public EnterRoomBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout enterRoomCl, @NonNull ImageView welcomeEnterRoomBgImg,
            @NonNull TextView welcomeHintTxt) {
        this.rootView = rootView;
        this.bgImage = welcomeEnterRoomBgImg;
        this.hintText = welcomeHintTxt;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static EnterRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout parameters during inflation; with attachToParent true it must be
     * non-null, because addView is called on it afterwards.
     */
    @NonNull
    public static EnterRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.enter_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is enter_room_cl, then the background image, then the hint text; the root
     * itself must be a ConstraintLayout or the cast throws ClassCastException.
     */
    @NonNull
    public static EnterRoomBinding bind(@NonNull View rootView) {
        // Name of the view looked up last; reported when that view is missing.
        String missingId;
        missingId = "enterRoomCl";
        ConstraintLayout enterRoomCl = rootView.findViewById(R.id.enter_room_cl);
        if (enterRoomCl != null) {
            missingId = "welcomeEnterRoomBgImg";
            ImageView welcomeEnterRoomBgImg = rootView.findViewById(R.id.welcome_enter_room_bg_img);
            if (welcomeEnterRoomBgImg != null) {
                missingId = "welcomeHintTxt";
                TextView welcomeHintTxt = rootView.findViewById(R.id.welcome_hint_txt);
                if (welcomeHintTxt != null) {
                    return new EnterRoomBinding((ConstraintLayout) rootView, enterRoomCl, welcomeEnterRoomBgImg, welcomeHintTxt);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
