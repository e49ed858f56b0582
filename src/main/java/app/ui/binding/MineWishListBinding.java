/*
 * Builds a holder over the mine_wish_list layout, either by inflating it or by wrapping a root the
 * caller already has, and exposes the root plus ten child views. inflate creates the tree,
 * optionally attaches it, and passes it to bind. bind requires twelve ids in a fixed order and
 * raises a NullPointerException naming the first one missing. mineWishTitle and mineWishView must
 * be present but are not kept.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MineWishListBinding {
  public final ConstraintLayout rootView;

  public final MagicIndicator indicator;

  public final ImageView ivSelectWishNumber4;

  public final ImageView ivWishGiftBack;

  public final LinearLayout llSelectWishNumber4;

  public final TextView tvSelectWishNumber1;

  public final TextView tvSelectWishNumber2;

  public final TextView tvSelectWishNumber3;

  public final TextView tvSelectWishNumber4;

  public final TextView tvWishGiftConfirm;

  public final ViewPager vpMineWishList;

  /**
   * mineWishTitle and mineWishView are accepted so that bind's checks on them must pass, but no
   * field stores them.
   */
  public MineWishListBinding(ConstraintLayout rootView, MagicIndicator indicator,
      ImageView ivSelectWishNumber4, ImageView ivWishGiftBack,
      LinearLayout llSelectWishNumber4, TextView mineWishTitle,
      View mineWishView, TextView tvSelectWishNumber1,
      TextView tvSelectWishNumber2, TextView tvSelectWishNumber3,
      TextView tvSelectWishNumber4, TextView tvWishGiftConfirm,
      ViewPager vpMineWishList) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivSelectWishNumber4 = ivSelectWishNumber4;
    this.ivWishGiftBack = ivWishGiftBack;
    this.llSelectWishNumber4 = llSelectWishNumber4;
    this.tvSelectWishNumber1 = tvSelectWishNumber1;
    this.tvSelectWishNumber2 = tvSelectWishNumber2;
    this.tvSelectWishNumber3 = tvSelectWishNumber3;
    this.tvSelectWishNumber4 = tvSelectWishNumber4;
    this.tvWishGiftConfirm = tvWishGiftConfirm;
    this.vpMineWishList = vpMineWishList;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attach, so the root starts
   * detached.
   */
  public static MineWishListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MineWishListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself; a non-null parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.mine_wish_list, parent, false);
    // attachToParent set to true with a null parent fails at addView; the view is attached before
    // bind runs, so a bind failure leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; the cast near the end happens only after all twelve
   * lookups pass.
   */
  public static MineWishListBinding bind(View rootView) {
    // Each lookup first records the view name reported if that view is missing.
    String missingId;
    // Breaking out of this labelled block skips the return and jumps to the throw, with missingId
    // naming the lookup that failed.
    missingId: {
      missingId = "indicator";
      MagicIndicator indicator = rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      missingId = "ivSelectWishNumber4";
      ImageView ivSelectWishNumber4 = rootView.findViewById(R.id.iv_select_wish_number4);
      if (ivSelectWishNumber4 == null) {
        break missingId;
      }

      missingId = "ivWishGiftBack";
      ImageView ivWishGiftBack = rootView.findViewById(R.id.iv_wish_gift_back);
      if (ivWishGiftBack == null) {
        break missingId;
      }

      missingId = "llSelectWishNumber4";
      LinearLayout llSelectWishNumber4 = rootView.findViewById(R.id.ll_select_wish_number4);
      if (llSelectWishNumber4 == null) {
        break missingId;
      }

      missingId = "mineWishTitle";
      TextView mineWishTitle = rootView.findViewById(R.id.mine_wish_title);
      if (mineWishTitle == null) {
        break missingId;
      }

      missingId = "mineWishView";
      // mineWishView is looked up as a plain View, so any view type with this id passes.
      View mineWishView = rootView.findViewById(R.id.mine_wish_view);
      if (mineWishView == null) {
        break missingId;
      }

      missingId = "tvSelectWishNumber1";
      TextView tvSelectWishNumber1 = rootView.findViewById(R.id.tv_select_wish_number1);
      if (tvSelectWishNumber1 == null) {
        break missingId;
      }

      missingId = "tvSelectWishNumber2";
      TextView tvSelectWishNumber2 = rootView.findViewById(R.id.tv_select_wish_number2);
      if (tvSelectWishNumber2 == null) {
        break missingId;
      }

      missingId = "tvSelectWishNumber3";
      TextView tvSelectWishNumber3 = rootView.findViewById(R.id.tv_select_wish_number3);
      if (tvSelectWishNumber3 == null) {
        break missingId;
      }

      missingId = "tvSelectWishNumber4";
      TextView tvSelectWishNumber4 = rootView.findViewById(R.id.tv_select_wish_number4);
      if (tvSelectWishNumber4 == null) {
        break missingId;
      }

      missingId = "tvWishGiftConfirm";
      TextView tvWishGiftConfirm = rootView.findViewById(R.id.tv_wish_gift_confirm);
      if (tvWishGiftConfirm == null) {
        break missingId;
      }

      missingId = "vpMineWishList";
      ViewPager vpMineWishList = rootView.findViewById(R.id.vp_mine_wish_list);
      if (vpMineWishList == null) {
        break missingId;
      }

      // Arguments follow the constructor order exactly; mineWishTitle and mineWishView are passed
      // and then dropped by the constructor.
      return new MineWishListBinding((ConstraintLayout) rootView, indicator, ivSelectWishNumber4,
          ivWishGiftBack, llSelectWishNumber4, mineWishTitle, mineWishView, tvSelectWishNumber1,
          tvSelectWishNumber2, tvSelectWishNumber3, tvSelectWishNumber4, tvWishGiftConfirm,
          vpMineWishList);
    }
    // Example: if only vp_mine_wish_list is missing, eleven checks pass and the message reads
    // "Missing required view with ID: vpMineWishList".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
