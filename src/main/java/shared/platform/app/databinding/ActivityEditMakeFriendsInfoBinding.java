/*
 * Gives the card editor typed access to its views, including two included layouts that are wrapped
 * in their own bindings. Both inflate paths create the view tree and pass it to bind. Bind
 * resolves every id in one pass and builds the title bar and card bindings from the roots of the
 * included views. A layout that lacks any of these views therefore fails inside bind, not later
 * when a field is first used. The fields are final, so a binding stays tied to the tree it was
 * built from.
 */
package shared.platform.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.EmptyView;
import shared.platform.app.databinding.LayoutHomeCardBinding;
import shared.platform.app.databinding.LayoutTitleBarBinding;

/**
 * Holds the views of the make-friends card editor (activity_edit_make_friends_info).
 */
public final class ActivityEditMakeFriendsInfoBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingView loadView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final NestedScrollView scrollNs;

  @NonNull
  public final ConstraintLayout clAccompanyCardBg;

  @NonNull
  public final View tagsView;

  @NonNull
  public final TextView mineTagsText;

  @NonNull
  public final RecyclerView labelListRl;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView iconVoiceBlackIv;

  @NonNull
  public final TextView recordVoiceTv;

  @NonNull
  public final TextView voicePlayTv;

  @NonNull
  public final TextView voiceRerecordingText;

  @NonNull
  public final LayoutTitleBarBinding includeTitleBar;

  @NonNull
  public final LayoutHomeCardBinding homeCardParentEl;

  /**
   * Each field is assigned once, here. The root is private and is reached only through getRoot.
   */
  private ActivityEditMakeFriendsInfoBinding(@NonNull FrameLayout rootView, @NonNull LoadingView loadView, @NonNull EmptyView emptyView, @NonNull NestedScrollView scrollNs, @NonNull ConstraintLayout clAccompanyCardBg, @NonNull View tagsView, @NonNull TextView mineTagsText, @NonNull RecyclerView labelListRl, @NonNull TextView contentTv, @NonNull ImageView iconVoiceBlackIv, @NonNull TextView recordVoiceTv, @NonNull TextView voicePlayTv, @NonNull TextView voiceRerecordingText, @NonNull LayoutTitleBarBinding includeTitleBar, @NonNull LayoutHomeCardBinding homeCardParentEl) {
    this.rootView = rootView;
    this.loadView = loadView;
    this.emptyView = emptyView;
    this.scrollNs = scrollNs;
    this.clAccompanyCardBg = clAccompanyCardBg;
    this.tagsView = tagsView;
    this.mineTagsText = mineTagsText;
    this.labelListRl = labelListRl;
    this.contentTv = contentTv;
    this.iconVoiceBlackIv = iconVoiceBlackIv;
    this.recordVoiceTv = recordVoiceTv;
    this.voicePlayTv = voicePlayTv;
    this.voiceRerecordingText = voiceRerecordingText;
    this.includeTitleBar = includeTitleBar;
    this.homeCardParentEl = homeCardParentEl;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditMakeFriendsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditMakeFriendsInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and then adding the view by hand keeps root as the layout's own
    // FrameLayout. Bind casts root to FrameLayout, and inflating attached would return the parent
    // instead.
    View root = inflater.inflate(R.layout.activity_edit_make_friends_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first view that the layout lacks. */
  @NonNull
  public static ActivityEditMakeFriendsInfoBinding bind(@NonNull View rootView) {
    // rootView must be a FrameLayout, or the cast throws ClassCastException. Arguments are
    // evaluated left to right. For example, if content_tv is absent, the views from loadView to
    // labelListRl are found first and the message ends in "contentTv". The two nested bind calls
    // look up their own children. A view missing inside the title bar include therefore fails with
    // that binding's field name, such as "titleTv", not with a name from this class.
    return new ActivityEditMakeFriendsInfoBinding((FrameLayout) rootView,
        find(rootView, R.id.load_view, "loadView"),
        find(rootView, R.id.empty_view, "emptyView"),
        find(rootView, R.id.scroll_ns, "scrollNs"),
        find(rootView, R.id.cl_accompany_card_bg, "clAccompanyCardBg"),
        find(rootView, R.id.tags_view, "tagsView"),
        find(rootView, R.id.mine_tags_text, "mineTagsText"),
        find(rootView, R.id.label_list_rl, "labelListRl"),
        find(rootView, R.id.content_tv, "contentTv"),
        find(rootView, R.id.icon_voice_black_iv, "iconVoiceBlackIv"),
        find(rootView, R.id.record_voice_tv, "recordVoiceTv"),
        find(rootView, R.id.voice_play_tv, "voicePlayTv"),
        find(rootView, R.id.voice_rerecording_text, "voiceRerecordingText"),
        LayoutTitleBarBinding.bind(find(rootView, R.id.include_title_bar, "includeTitleBar")),
        LayoutHomeCardBinding.bind(find(rootView, R.id.home_card_parent_el, "homeCardParentEl")));
  }

  /**
   * V is inferred from the constructor parameter at each call. A view of another class under that
   * id therefore fails with ClassCastException in bind, not here.
   */
  private static <V extends View> V find(View rootView, int id, String name) {
    V view = rootView.findViewById(id);
    if (view == null) {
      // The message carries the field name, not the resource name; for example "Missing required
      // view with ID: scrollNs".
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    return view;
  }
}
