/*
 * Gives typed access to the views of R.layout.luck2_sea_turtle_game, a ConstraintLayout root. Its
 * children include nested containers, a host image and name, left and right seat lists, a tags
 * list, a state row with text and a Lottie view, and title, content and tip texts. Inflating
 * builds the tree and passes it to bind, which checks twenty-two child IDs in a fixed order and
 * throws on the first absent one. Fifteen of those views plus the root are exposed as fields. Four
 * containers, the guideline, the host tips text and the state row are required but not kept.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import cn.lannenia.common.image.RoundedImageView;

import com.airbnb.lottie.LottieAnimationView;

public final class SeaTurtleGameBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTxt;

  @NonNull
  public final RoundedImageView gameHostImg;

  @NonNull
  public final TextView hostNameTxt;

  @NonNull
  public final ImageView joinRoomImg;

  @NonNull
  public final RecyclerView leftSeatList;

  @NonNull
  public final TextView onlineTxt;

  @NonNull
  public final ConstraintLayout parentCl;

  @NonNull
  public final RecyclerView rightSeatList;

  @NonNull
  public final RoundedImageView roomBgImg;

  @NonNull
  public final TextView secondTitleTxt;

  @NonNull
  public final LottieAnimationView stateLottieView;

  @NonNull
  public final TextView stateTxt;

  @NonNull
  public final RecyclerView tagsRv;

  @NonNull
  public final TextView tipsTxt;

  @NonNull
  public final TextView titleTxt;

  /**
   * Parameters follow bind's lookup order after the root. All twenty-three must be non-null, but
   * only the root and fifteen views are stored.
   */
  public SeaTurtleGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout gameViewCardCl, @NonNull ConstraintLayout bottomCl,
      @NonNull Guideline bottomLine, @NonNull ConstraintLayout contentCl,
      @NonNull TextView contentTxt, @NonNull RoundedImageView gameHostImg,
      @NonNull ConstraintLayout headerCl, @NonNull TextView hostNameTxt,
      @NonNull TextView hostTipsTxt, @NonNull ImageView joinRoomImg,
      @NonNull RecyclerView leftSeatList, @NonNull TextView onlineTxt,
      @NonNull ConstraintLayout parentCl, @NonNull RecyclerView rightSeatList,
      @NonNull RoundedImageView roomBgImg, @NonNull TextView secondTitleTxt,
      @NonNull LinearLayout stateLl, @NonNull LottieAnimationView stateLottieView,
      @NonNull TextView stateTxt, @NonNull RecyclerView tagsRv, @NonNull TextView tipsTxt,
      @NonNull TextView titleTxt) {
    // The fields are public and final, so a binding stays tied to the one view tree it was built
    // from.
    this.rootView = rootView;
    this.contentTxt = contentTxt;
    this.gameHostImg = gameHostImg;
    this.hostNameTxt = hostNameTxt;
    this.joinRoomImg = joinRoomImg;
    this.leftSeatList = leftSeatList;
    this.onlineTxt = onlineTxt;
    this.parentCl = parentCl;
    this.rightSeatList = rightSeatList;
    this.roomBgImg = roomBgImg;
    this.secondTitleTxt = secondTitleTxt;
    this.stateLottieView = stateLottieView;
    this.stateTxt = stateTxt;
    this.tagsRv = tagsRv;
    this.tipsTxt = tipsTxt;
    this.titleTxt = titleTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeaTurtleGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeaTurtleGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params, and the inflater never attaches the root. addView
    // does that on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.luck2_sea_turtle_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeaTurtleGameBinding bind(@NonNull View rootView) {
    // Name of the view looked up last; reported when that view is missing.
    String missingId;
    // Each lookup first records its reported name, so a break leaves the name of the failing ID
    // for the throw below.
    missing: {
      missingId = "gameViewCardCl";
      ConstraintLayout gameViewCardCl = rootView.findViewById(R.id.game_view_card_cl);
      if (gameViewCardCl == null) {
        break missing;
      }

      // From here on, reported names follow the sea_turtle ID stem, such as seaTurtleBottomCl, not
      // the shorter parameter names. Match messages against layout IDs rather than fields.
      missingId = "seaTurtleBottomCl";
      ConstraintLayout bottomCl = rootView.findViewById(R.id.sea_turtle_bottom_cl);
      if (bottomCl == null) {
        break missing;
      }

      missingId = "seaTurtleBottomLine";
      Guideline bottomLine = rootView.findViewById(R.id.sea_turtle_bottom_line);
      if (bottomLine == null) {
        break missing;
      }

      missingId = "seaTurtleContentCl";
      ConstraintLayout contentCl = rootView.findViewById(R.id.sea_turtle_content_cl);
      if (contentCl == null) {
        break missing;
      }

      missingId = "seaTurtleContentTxt";
      TextView contentTxt = rootView.findViewById(R.id.sea_turtle_content_txt);
      if (contentTxt == null) {
        break missing;
      }

      missingId = "seaTurtleGameHostImg";
      // gameHostImg and roomBgImg must be RoundedImageView in the layout. The generic findViewById
      // result is cast at assignment, so another class throws ClassCastException instead of
      // reaching the null check.
      RoundedImageView gameHostImg = rootView.findViewById(R.id.sea_turtle_game_host_img);
      if (gameHostImg == null) {
        break missing;
      }

      missingId = "seaTurtleHeaderCl";
      ConstraintLayout headerCl = rootView.findViewById(R.id.sea_turtle_header_cl);
      if (headerCl == null) {
        break missing;
      }

      missingId = "seaTurtleHostName";
      TextView hostNameTxt = rootView.findViewById(R.id.sea_turtle_host_name);
      if (hostNameTxt == null) {
        break missing;
      }

      missingId = "seaTurtleHostTipsTxt";
      TextView hostTipsTxt = rootView.findViewById(R.id.sea_turtle_host_tips_txt);
      if (hostTipsTxt == null) {
        break missing;
      }

      missingId = "seaTurtleJoinRoom";
      ImageView joinRoomImg = rootView.findViewById(R.id.sea_turtle_join_room);
      if (joinRoomImg == null) {
        break missing;
      }

      missingId = "seaTurtleLeftSeatList";
      // Both seat lists and the tags list must be RecyclerView instances. bind only fetches them
      // and sets no adapter or layout manager.
      RecyclerView leftSeatList = rootView.findViewById(R.id.sea_turtle_left_seat_list);
      if (leftSeatList == null) {
        break missing;
      }

      missingId = "seaTurtleOnlineTxt";
      TextView onlineTxt = rootView.findViewById(R.id.sea_turtle_online_txt);
      if (onlineTxt == null) {
        break missing;
      }

      missingId = "seaTurtleParentCl";
      ConstraintLayout parentCl = rootView.findViewById(R.id.sea_turtle_parent_cl);
      if (parentCl == null) {
        break missing;
      }

      missingId = "seaTurtleRightSeatList";
      RecyclerView rightSeatList = rootView.findViewById(R.id.sea_turtle_right_seat_list);
      if (rightSeatList == null) {
        break missing;
      }

      missingId = "seaTurtleRoomBgImg";
      RoundedImageView roomBgImg = rootView.findViewById(R.id.sea_turtle_room_bg_img);
      if (roomBgImg == null) {
        break missing;
      }

      missingId = "seaTurtleSecondTitleTxt";
      TextView secondTitleTxt = rootView.findViewById(R.id.sea_turtle_second_title_txt);
      if (secondTitleTxt == null) {
        break missing;
      }

      missingId = "seaTurtleStateLl";
      LinearLayout stateLl = rootView.findViewById(R.id.sea_turtle_state_ll);
      if (stateLl == null) {
        break missing;
      }

      missingId = "seaTurtleStateLottieView";
      // The Lottie view is fetched by type only; bind starts no animation.
      LottieAnimationView stateLottieView = rootView.findViewById(R.id.sea_turtle_state_lottie_view);
      if (stateLottieView == null) {
        break missing;
      }

      missingId = "seaTurtleStateTxt";
      TextView stateTxt = rootView.findViewById(R.id.sea_turtle_state_txt);
      if (stateTxt == null) {
        break missing;
      }

      missingId = "seaTurtleTagsRv";
      RecyclerView tagsRv = rootView.findViewById(R.id.sea_turtle_tags_rv);
      if (tagsRv == null) {
        break missing;
      }

      missingId = "seaTurtleTipsTxt";
      TextView tipsTxt = rootView.findViewById(R.id.sea_turtle_tips_txt);
      if (tipsTxt == null) {
        break missing;
      }

      missingId = "seaTurtleTitleTxt";
      // The title text is checked last, so it is reported only when every earlier ID is present.
      TextView titleTxt = rootView.findViewById(R.id.sea_turtle_title_txt);
      if (titleTxt == null) {
        break missing;
      }

      // The root must be a ConstraintLayout. parentCl is looked up like any child, so it is the
      // root only if the root carries that ID.
      return new SeaTurtleGameBinding((ConstraintLayout) rootView, gameViewCardCl, bottomCl,
          bottomLine, contentCl, contentTxt, gameHostImg, headerCl, hostNameTxt, hostTipsTxt,
          joinRoomImg, leftSeatList, onlineTxt, parentCl, rightSeatList, roomBgImg,
          secondTitleTxt, stateLl, stateLottieView, stateTxt, tagsRv, tipsTxt, titleTxt);
    }
    // Example: with every view up to sea_turtle_state_ll present but sea_turtle_state_lottie_view
    // absent, the exception text ends in "seaTurtleStateLottieView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
