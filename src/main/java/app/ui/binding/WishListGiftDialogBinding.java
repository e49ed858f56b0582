/*
 * Holds typed references to the views of the wish_list_gift_dialog layout. These are a ViewPager
 * with its MagicIndicator, three selectWishNumber texts, a fourth choice made of a row with its
 * own text and icon, a confirm text and a close image. inflate creates the layout and passes its
 * root to bind. bind looks up the ten children by id in field order, and only after all of them
 * are found does it construct the binding. Nothing here sets listeners or text, so the code
 * holding the binding has to wire the pager, the choices and the buttons.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import cn.lannenia.peanut.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Views of the wish gift picker (WishGiftDialog): the gift pages with their indicator, the counts 1, 10, 100 and other, confirm and close.
 */
public final class WishListGiftDialogBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ViewPager vpMineWishList;

    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final TextView selectWishNumber1Txt;

    @NonNull
    public final TextView selectWishNumber2Txt;

    @NonNull
    public final TextView selectWishNumber3Txt;

    /**
     * The fourth choice is a row with its own text, tvSelectWishNumber4, and icon,
     * ivSelectWishNumber4. The row, the text and the icon are each bound separately, so each can
     * be changed on its own.
     */
    @NonNull
    public final LinearLayout selectWishNumber4Layout;

    @NonNull
    public final TextView tvSelectWishNumber4;

    @NonNull
    public final ImageView ivSelectWishNumber4;

    @NonNull
    public final TextView wishGiftConfirmTxt;

    @NonNull
    public final ImageView bottomCloseImg;

    public WishListGiftDialogBinding(@NonNull ConstraintLayout root, @NonNull ViewPager vpMineWishList, @NonNull MagicIndicator indicator, @NonNull TextView selectWishNumber1Txt, @NonNull TextView selectWishNumber2Txt, @NonNull TextView selectWishNumber3Txt, @NonNull LinearLayout selectWishNumber4Layout, @NonNull TextView tvSelectWishNumber4, @NonNull ImageView ivSelectWishNumber4, @NonNull TextView wishGiftConfirmTxt, @NonNull ImageView bottomCloseImg) {
        this.root = root;
        this.vpMineWishList = vpMineWishList;
        this.indicator = indicator;
        this.selectWishNumber1Txt = selectWishNumber1Txt;
        this.selectWishNumber2Txt = selectWishNumber2Txt;
        this.selectWishNumber3Txt = selectWishNumber3Txt;
        this.selectWishNumber4Layout = selectWishNumber4Layout;
        this.tvSelectWishNumber4 = tvSelectWishNumber4;
        this.ivSelectWishNumber4 = ivSelectWishNumber4;
        this.wishGiftConfirmTxt = wishGiftConfirmTxt;
        this.bottomCloseImg = bottomCloseImg;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WishListGiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes get no LayoutParams until some
        // container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WishListGiftDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true. Here the parent only shapes
        // the layout params, and the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.wish_list_gift_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds each view; the first one missing is named in the NullPointerException. */
    @NonNull
    public static WishListGiftDialogBinding bind(@NonNull View rootView) {
        String missingId;
        // Each lookup first records its field name in missingId, then breaks out of the labeled
        // block if findViewById returned null. The throw after the block reports that name. For
        // example, if select_wish_number_3_txt is absent, the first four lookups pass and the
        // message ends with selectWishNumber3Txt.
        missingId: {
            missingId = "vpMineWishList";
            ViewPager vpMineWishList = rootView.findViewById(R.id.vp_mine_wish_list);
            if (vpMineWishList == null) {
                break missingId;
            }
            missingId = "indicator";
            MagicIndicator indicator = rootView.findViewById(R.id.indicator);
            if (indicator == null) {
                break missingId;
            }
            missingId = "selectWishNumber1Txt";
            TextView selectWishNumber1Txt = rootView.findViewById(R.id.select_wish_number_1_txt);
            if (selectWishNumber1Txt == null) {
                break missingId;
            }
            missingId = "selectWishNumber2Txt";
            TextView selectWishNumber2Txt = rootView.findViewById(R.id.select_wish_number_2_txt);
            if (selectWishNumber2Txt == null) {
                break missingId;
            }
            missingId = "selectWishNumber3Txt";
            TextView selectWishNumber3Txt = rootView.findViewById(R.id.select_wish_number_3_txt);
            if (selectWishNumber3Txt == null) {
                break missingId;
            }
            missingId = "selectWishNumber4Layout";
            LinearLayout selectWishNumber4Layout = rootView.findViewById(R.id.select_wish_number_4_layout);
            if (selectWishNumber4Layout == null) {
                break missingId;
            }
            missingId = "tvSelectWishNumber4";
            TextView tvSelectWishNumber4 = rootView.findViewById(R.id.tv_select_wish_number4);
            if (tvSelectWishNumber4 == null) {
                break missingId;
            }
            missingId = "ivSelectWishNumber4";
            ImageView ivSelectWishNumber4 = rootView.findViewById(R.id.iv_select_wish_number4);
            if (ivSelectWishNumber4 == null) {
                break missingId;
            }
            missingId = "wishGiftConfirmTxt";
            TextView wishGiftConfirmTxt = rootView.findViewById(R.id.wish_gift_confirm_txt);
            if (wishGiftConfirmTxt == null) {
                break missingId;
            }
            missingId = "bottomCloseImg";
            ImageView bottomCloseImg = rootView.findViewById(R.id.bottom_close_img);
            if (bottomCloseImg == null) {
                break missingId;
            }
            // The root is not looked up by id. It is the view bind was given, cast to
            // ConstraintLayout, and that cast throws ClassCastException for any other root type.
            return new WishListGiftDialogBinding((ConstraintLayout) rootView, vpMineWishList, indicator, selectWishNumber1Txt, selectWishNumber2Txt, selectWishNumber3Txt, selectWishNumber4Layout, tvSelectWishNumber4, ivSelectWishNumber4, wishGiftConfirmTxt, bottomCloseImg);
        }
        // Only reached through a break, so missingId always holds the name of the lookup that
        // failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
