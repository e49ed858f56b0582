package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.analytics.view.ETADLayout;
import cn.lannenia.common.image.RoundedImageView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Typed view references for a card layout whose root is an ETADLayout. There is no inflate method
 * here, so callers inflate the layout themselves and pass its root to bind.
 */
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
   * All eighteen lookups must succeed, including the Barrier, which is looked up like any other
   * view. Lookups stop at the first missing view, so the error names only that one even when
   * several are absent.
   */
  public static LantaRenCardBinding bind(View rootView) {
    // Each lookup first records the view name reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "cardTagsView";
      View cardTagsView = rootView.findViewById(2131296463);
      if (cardTagsView == null) {
        break missingId;
      }

      missingId = "commAvatarImg";
      RoundedImageView commAvatarImg = rootView.findViewById(2131296540);
      if (commAvatarImg == null) {
        break missingId;
      }

      missingId = "commBarrier";
      Barrier commBarrier = rootView.findViewById(2131296541);
      if (commBarrier == null) {
        break missingId;
      }

      missingId = "commCardPlayImg";
      ImageView commCardPlayImg = rootView.findViewById(2131296542);
      if (commCardPlayImg == null) {
        break missingId;
      }

      missingId = "commDescContentTxt";
      TextView commDescContentTxt = rootView.findViewById(2131296543);
      if (commDescContentTxt == null) {
        break missingId;
      }

      missingId = "commNikeNameTxt";
      TextView commNikeNameTxt = rootView.findViewById(2131296545);
      if (commNikeNameTxt == null) {
        break missingId;
      }

      missingId = "commOnlineStateTxt";
      TextView commOnlineStateTxt = rootView.findViewById(2131296546);
      if (commOnlineStateTxt == null) {
        break missingId;
      }

      missingId = "commPlayProgressImg";
      LottieAnimationView commPlayProgressImg = rootView.findViewById(2131296547);
      if (commPlayProgressImg == null) {
        break missingId;
      }

      missingId = "commUserCoverCl";
      ConstraintLayout commUserCoverCl = rootView.findViewById(2131296548);
      if (commUserCoverCl == null) {
        break missingId;
      }

      missingId = "commUserInfoTxt";
      TextView commUserInfoTxt = rootView.findViewById(2131296549);
      if (commUserInfoTxt == null) {
        break missingId;
      }

      missingId = "commVoiceCl";
      ConstraintLayout commVoiceCl = rootView.findViewById(2131296550);
      if (commVoiceCl == null) {
        break missingId;
      }

      missingId = "commVoiceTimeTxt";
      TextView commVoiceTimeTxt = rootView.findViewById(2131296552);
      if (commVoiceTimeTxt == null) {
        break missingId;
      }

      missingId = "homeCardBasicCl";
      ConstraintLayout homeCardBasicCl = rootView.findViewById(2131296869);
      if (homeCardBasicCl == null) {
        break missingId;
      }

      missingId = "homeCardOperate";
      TextView homeCardOperate = rootView.findViewById(2131296873);
      if (homeCardOperate == null) {
        break missingId;
      }

      missingId = "homeCardParentCl";
      ConstraintLayout homeCardParentCl = rootView.findViewById(2131296874);
      if (homeCardParentCl == null) {
        break missingId;
      }

      missingId = "homeCardParentEl";
      // homeCardParentEl is a second ETADLayout looked up by id. findViewById also tests the root
      // itself, so this can resolve to the root when the root carries this id.
      ETADLayout homeCardParentEl = rootView.findViewById(2131296875);
      if (homeCardParentEl == null) {
        break missingId;
      }

      missingId = "ivStrategyType";
      ImageView ivStrategyType = rootView.findViewById(2131297115);
      if (ivStrategyType == null) {
        break missingId;
      }

      missingId = "rvTagsList";
      RecyclerView rvTagsList = rootView.findViewById(2131297564);
      if (rvTagsList == null) {
        break missingId;
      }

      // The cast to ETADLayout runs only after every lookup has passed. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new LantaRenCardBinding((ETADLayout) rootView, cardTagsView, commAvatarImg,
          commBarrier, commCardPlayImg, commDescContentTxt, commNikeNameTxt, commOnlineStateTxt,
          commPlayProgressImg, commUserCoverCl, commUserInfoTxt, commVoiceCl, commVoiceTimeTxt,
          homeCardBasicCl, homeCardOperate, homeCardParentCl, homeCardParentEl, ivStrategyType,
          rvTagsList);
    }
    // The message names the last id recorded before the break, which is always the view that was
    // not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
