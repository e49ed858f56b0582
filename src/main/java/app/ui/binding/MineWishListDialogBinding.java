/*
 * Gives typed access to the wish list, the on/off switch, the value text and the save button of
 * the wish list sheet. They sit under a ConstraintLayout root that is exposed both as the public
 * field root and through getRoot. The inflate overloads inflate the mine_wish layout and pass it
 * to bind, which must find all four views before it builds an instance. The public constructor can
 * also wrap views obtained elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import cn.lannenia.peanut.R;

/**
 * Views of the wish list settings sheet (WishListDialog): the wishes, the on/off switch, the total value and the save button.
 */
public final class MineWishListDialogBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView rvMineWishList;

    @NonNull
    public final SwitchCompat scWishSwitch;

    @NonNull
    public final TextView tvMineWishListValue;

    @NonNull
    public final TextView tvMineWishSave;

    public MineWishListDialogBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView rvMineWishList, @NonNull SwitchCompat scWishSwitch, @NonNull TextView tvMineWishListValue, @NonNull TextView tvMineWishSave) {
        this.root = root;
        this.rvMineWishList = rvMineWishList;
        this.scWishSwitch = scWishSwitch;
        this.tvMineWishListValue = tvMineWishListValue;
        this.tvMineWishSave = tvMineWishSave;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MineWishListDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineWishListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for the root's LayoutParams; attaching is left to addView,
        // so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.mine_wish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds each view; the first one missing is named in the NullPointerException. */
    @NonNull
    public static MineWishListDialogBinding bind(@NonNull View rootView) {
        String missingId;
        // missingId holds the name of the view about to be looked up, so the break carries it out
        // of the labeled block. Lookups run list, switch, value, save, so a layout missing both
        // the switch and the save button reports scWishSwitch.
        missingId: {
            missingId = "rvMineWishList";
            RecyclerView rvMineWishList = rootView.findViewById(R.id.rv_mine_wish_list);
            if (rvMineWishList == null) {
                break missingId;
            }
            missingId = "scWishSwitch";
            SwitchCompat scWishSwitch = rootView.findViewById(R.id.sc_wish_switch);
            if (scWishSwitch == null) {
                break missingId;
            }
            missingId = "tvMineWishListValue";
            TextView tvMineWishListValue = rootView.findViewById(R.id.tv_mine_wish_list_value);
            if (tvMineWishListValue == null) {
                break missingId;
            }
            missingId = "tvMineWishSave";
            TextView tvMineWishSave = rootView.findViewById(R.id.tv_mine_wish_save);
            if (tvMineWishSave == null) {
                break missingId;
            }
            // The ConstraintLayout cast is the last check. A root of another type throws
            // ClassCastException even when all four children are present.
            return new MineWishListDialogBinding((ConstraintLayout) rootView, rvMineWishList, scWishSwitch, tvMineWishListValue, tvMineWishSave);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
