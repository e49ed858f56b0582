/*
 * Gives typed access to the views of one card layout. The layout is inflated on its own or found
 * as an include inside the editor layout, whose binding calls bind on the included root. Bind
 * resolves the nine child views in one pass and throws on the first one missing. The root and the
 * fields are fixed once built.
 */
package shared.platform.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.R;

/**
 * Holds the views of a make-friends card as its owner sees it (w3home_home_card): avatar, name, online state, review badge, basic info, greeting, voice length and tags.
 */
public final class LayoutHomeCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View homeCardOperate;

  @NonNull
  public final RoundedImageView commAvatarImg;

  @NonNull
  public final TextView commNikeNameTxt;

  @NonNull
  public final TextView commStatusTxt;

  @NonNull
  public final ImageView ivStrategyType;

  @NonNull
  public final TextView commUserInfoTxt;

  @NonNull
  public final TextView commDescContentTxt;

  @NonNull
  public final TextView commVoiceTimeTxt;

  @NonNull
  public final RecyclerView rvTagsList;

  private LayoutHomeCardBinding(@NonNull ConstraintLayout rootView, @NonNull View homeCardOperate, @NonNull RoundedImageView commAvatarImg, @NonNull TextView commNikeNameTxt, @NonNull TextView commStatusTxt, @NonNull ImageView ivStrategyType, @NonNull TextView commUserInfoTxt, @NonNull TextView commDescContentTxt, @NonNull TextView commVoiceTimeTxt, @NonNull RecyclerView rvTagsList) {
    this.rootView = rootView;
    this.homeCardOperate = homeCardOperate;
    this.commAvatarImg = commAvatarImg;
    this.commNikeNameTxt = commNikeNameTxt;
    this.commStatusTxt = commStatusTxt;
    this.ivStrategyType = ivStrategyType;
    this.commUserInfoTxt = commUserInfoTxt;
    this.commDescContentTxt = commDescContentTxt;
    this.commVoiceTimeTxt = commVoiceTimeTxt;
    this.rvTagsList = rvTagsList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and adding the view afterwards keeps root as the ConstraintLayout that
    // bind casts. Inflating attached would return the parent.
    View root = inflater.inflate(R.layout.w3home_home_card, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first view that the layout lacks. */
  @NonNull
  public static LayoutHomeCardBinding bind(@NonNull View rootView) {
    // rootView must be a ConstraintLayout, or the cast throws ClassCastException. Lookups run in
    // argument order. For example, if comm_status_txt is absent, the message names "commStatusTxt"
    // even when later views are missing too.
    return new LayoutHomeCardBinding((ConstraintLayout) rootView,
        find(rootView, R.id.home_card_operate, "homeCardOperate"),
        find(rootView, R.id.comm_avatar_img, "commAvatarImg"),
        find(rootView, R.id.comm_nike_name_txt, "commNikeNameTxt"),
        find(rootView, R.id.comm_status_txt, "commStatusTxt"),
        find(rootView, R.id.iv_strategy_type, "ivStrategyType"),
        find(rootView, R.id.comm_user_info_txt, "commUserInfoTxt"),
        find(rootView, R.id.comm_desc_content_txt, "commDescContentTxt"),
        find(rootView, R.id.comm_voice_time_txt, "commVoiceTimeTxt"),
        find(rootView, R.id.rv_tags_list, "rvTagsList"));
  }

  /**
   * V is inferred from each constructor parameter. A view of another class under the id therefore
   * fails with ClassCastException in bind, not inside find.
   */
  private static <V extends View> V find(View rootView, int id, String name) {
    V view = rootView.findViewById(id);
    if (view == null) {
      // The message uses the field name, for example "rvTagsList", not the resource name
      // "rv_tags_list".
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    return view;
  }
}
