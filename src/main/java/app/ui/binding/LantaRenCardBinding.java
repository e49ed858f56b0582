/*
 * Wraps an already inflated card view whose root is an ETADLayout and exposes nine of its child
 * views as final fields. The class offers only bind, so the caller inflates the card and passes
 * its root in. bind checks eighteen ids in a fixed order and stops at the first absent one with a
 * NullPointerException that names it. Only after every check passes does it cast the root and
 * build the holder. The root itself is not kept, so this object offers no getRoot.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.analytics.view.ETADLayout;
import cn.lannenia.common.image.RoundedImageView;

import com.airbnb.lottie.LottieAnimationView;

public final class LantaRenCardBinding {
  public final RoundedImageView commAvatarImg;

  public final TextView commDescContentTxt;

  public final TextView commNikeNameTxt;

  public final TextView commOnlineStateTxt;

  public final TextView commUserInfoTxt;

  public final TextView commVoiceTimeTxt;

  public final TextView homeCardOperate;

  public final ImageView ivStrategyType;

  public final RecyclerView rvTagsList;

  /**
   * The root and nine of the child views are taken here but not stored; callers that need the root
   * must keep the view they passed to bind.
   */
  public LantaRenCardBinding(ETADLayout rootView, View cardTagsView,
      RoundedImageView commAvatarImg, Barrier commBarrier,
      ImageView commCardPlayImg, TextView commDescContentTxt,
      TextView commNikeNameTxt, TextView commOnlineStateTxt,
      LottieAnimationView commPlayProgressImg, ConstraintLayout commUserCoverCl,
      TextView commUserInfoTxt, ConstraintLayout commVoiceCl,
      TextView commVoiceTimeTxt, ConstraintLayout homeCardBasicCl,
      TextView homeCardOperate, ConstraintLayout homeCardParentCl,
      ETADLayout homeCardParentEl, ImageView ivStrategyType,
      RecyclerView rvTagsList) {
    this.commAvatarImg = commAvatarImg;
    this.commDescContentTxt = commDescContentTxt;
    this.commNikeNameTxt = commNikeNameTxt;
    this.commOnlineStateTxt = commOnlineStateTxt;
    this.commUserInfoTxt = commUserInfoTxt;
    this.commVoiceTimeTxt = commVoiceTimeTxt;
    this.homeCardOperate = homeCardOperate;
    this.ivStrategyType = ivStrategyType;
    this.rvTagsList = rvTagsList;
  }

  /**
   * rootView must be an ETADLayout containing all eighteen ids, and the checks run in the order
   * written, so a missing view is reported only if every view checked before it was found.
   */
  public static LantaRenCardBinding bind(View rootView) {
    // Each lookup first records the view name reported if that view is missing.
    String missingId;
    // A break leaves this labelled block, skipping the return, and reaches the throw with
    // missingId set to the name of the failing lookup.
    missingId: {
      missingId = "cardTagsView";
      // cardTagsView is looked up as a plain View, so a view of any type carrying this id
      // satisfies the check.
      View cardTagsView = rootView.findViewById(R.id.card_tags_view);
      if (cardTagsView == null) {
        break missingId;
      }

      missingId = "commAvatarImg";
      // Each lookup's result is cast to the declared local type, so a view with the right id but a
      // different class throws ClassCastException rather than reaching the null check.
      RoundedImageView commAvatarImg = rootView.findViewById(R.id.comm_avatar_img);
      if (commAvatarImg == null) {
        break missingId;
      }

      missingId = "commBarrier";
      Barrier commBarrier = rootView.findViewById(R.id.comm_barrier);
      if (commBarrier == null) {
        break missingId;
      }

      missingId = "commCardPlayImg";
      ImageView commCardPlayImg = rootView.findViewById(R.id.comm_card_play_img);
      if (commCardPlayImg == null) {
        break missingId;
      }

      missingId = "commDescContentTxt";
      TextView commDescContentTxt = rootView.findViewById(R.id.comm_desc_content_txt);
      if (commDescContentTxt == null) {
        break missingId;
      }

      missingId = "commNikeNameTxt";
      TextView commNikeNameTxt = rootView.findViewById(R.id.comm_nike_name_txt);
      if (commNikeNameTxt == null) {
        break missingId;
      }

      missingId = "commOnlineStateTxt";
      TextView commOnlineStateTxt = rootView.findViewById(R.id.comm_online_state_txt);
      if (commOnlineStateTxt == null) {
        break missingId;
      }

      missingId = "commPlayProgressImg";
      LottieAnimationView commPlayProgressImg = rootView.findViewById(R.id.comm_play_progress_img);
      if (commPlayProgressImg == null) {
        break missingId;
      }

      missingId = "commUserCoverCl";
      ConstraintLayout commUserCoverCl = rootView.findViewById(R.id.comm_user_cover_cl);
      if (commUserCoverCl == null) {
        break missingId;
      }

      missingId = "commUserInfoTxt";
      TextView commUserInfoTxt = rootView.findViewById(R.id.comm_user_info_txt);
      if (commUserInfoTxt == null) {
        break missingId;
      }

      missingId = "commVoiceCl";
      ConstraintLayout commVoiceCl = rootView.findViewById(R.id.comm_voice_cl);
      if (commVoiceCl == null) {
        break missingId;
      }

      missingId = "commVoiceTimeTxt";
      TextView commVoiceTimeTxt = rootView.findViewById(R.id.comm_voice_time_txt);
      if (commVoiceTimeTxt == null) {
        break missingId;
      }

      missingId = "homeCardBasicCl";
      ConstraintLayout homeCardBasicCl = rootView.findViewById(R.id.home_card_basic_cl);
      if (homeCardBasicCl == null) {
        break missingId;
      }

      missingId = "homeCardOperate";
      TextView homeCardOperate = rootView.findViewById(R.id.home_card_operate);
      if (homeCardOperate == null) {
        break missingId;
      }

      missingId = "homeCardParentCl";
      ConstraintLayout homeCardParentCl = rootView.findViewById(R.id.home_card_parent_cl);
      if (homeCardParentCl == null) {
        break missingId;
      }

      missingId = "homeCardParentEl";
      ETADLayout homeCardParentEl = rootView.findViewById(R.id.home_card_parent_el);
      if (homeCardParentEl == null) {
        break missingId;
      }

      missingId = "ivStrategyType";
      ImageView ivStrategyType = rootView.findViewById(R.id.iv_strategy_type);
      if (ivStrategyType == null) {
        break missingId;
      }

      missingId = "rvTagsList";
      RecyclerView rvTagsList = rootView.findViewById(R.id.rv_tags_list);
      if (rvTagsList == null) {
        break missingId;
      }

      // The cast to ETADLayout runs only after all eighteen lookups succeed, so a root of another
      // type fails with ClassCastException, not with the missing-view message.
      return new LantaRenCardBinding((ETADLayout) rootView, cardTagsView, commAvatarImg,
          commBarrier, commCardPlayImg, commDescContentTxt, commNikeNameTxt, commOnlineStateTxt,
          commPlayProgressImg, commUserCoverCl, commUserInfoTxt, commVoiceCl, commVoiceTimeTxt,
          homeCardBasicCl, homeCardOperate, homeCardParentCl, homeCardParentEl, ivStrategyType,
          rvTagsList);
    }
    // Example: with every view present except rv_tags_list, seventeen checks pass and the message
    // ends in "rvTagsList"; if several views are missing, only the earliest in this order is
    // reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
