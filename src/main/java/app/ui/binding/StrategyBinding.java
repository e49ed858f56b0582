/*
 * Builds a holder for the strategy screen from activity_strategy. inflate creates the tree, and
 * bind walks seventeen child IDs in order, failing with the name of the first one absent. The
 * title bar and the three selection rows are found as plain Views and then turned into their own
 * holders, so those fields expose nested holders rather than raw views. Ten of the seventeen
 * children are kept as fields alongside the root; the rest are only checked for presence and then
 * dropped.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.ui.titlebar.TitleBarHolder;

import cn.lannenia.peanut.R;

/**
 * Holds the views of activity_strategy. Three included rows share the SollatixSelectBinding type.
 */
public final class StrategyBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInform;

  @NonNull
  public final ConstraintLayout clSwitch;

  /**
   * This is the holder returned by TitleBarHolder.bind for the included title bar view, not the
   * view itself.
   */
  @NonNull
  public final TitleBarHolder includeTitleBar;

  @NonNull
  public final ImageView ivStrategyType;

  /**
   * Nested holders for the three included rows. The constructor assigns them in the order one,
   * two, three, while bind finds them in the order one, three, two.
   */
  @NonNull
  public final SollatixSelectBinding layoutOne;

  @NonNull
  public final SollatixSelectBinding layoutThree;

  @NonNull
  public final SollatixSelectBinding layoutTwo;

  @NonNull
  public final SwitchCompat scStrategySwitch;

  @NonNull
  public final TextView tvSollatixSave;

  @NonNull
  public final TextView tvHintTrumpet;

  /**
   * ivHintTrumpet, ivImgSollatixMessageTop, llInclude, scroll, tvSollatixHint, tvStrategyHint and
   * tvStrategyTitle are parameters only so that bind must find those views; they are not stored.
   */
  public StrategyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clInform,
      @NonNull ConstraintLayout clSwitch, @NonNull TitleBarHolder includeTitleBar,
      @NonNull ImageView ivHintTrumpet, @NonNull ImageView ivImgSollatixMessageTop,
      @NonNull ImageView ivStrategyType, @NonNull SollatixSelectBinding layoutOne,
      @NonNull SollatixSelectBinding layoutThree, @NonNull SollatixSelectBinding layoutTwo,
      @NonNull LinearLayout llInclude, @NonNull SwitchCompat scStrategySwitch,
      @NonNull NestedScrollView scroll, @NonNull TextView tvSollatixHint,
      @NonNull TextView tvSollatixSave, @NonNull TextView tvHintTrumpet,
      @NonNull TextView tvStrategyHint, @NonNull TextView tvStrategyTitle) {
    this.rootView = rootView;
    this.clInform = clInform;
    this.clSwitch = clSwitch;
    this.includeTitleBar = includeTitleBar;
    this.ivStrategyType = ivStrategyType;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.scStrategySwitch = scStrategySwitch;
    this.tvSollatixSave = tvSollatixSave;
    this.tvHintTrumpet = tvHintTrumpet;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StrategyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters. The root is attached only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_strategy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StrategyBinding bind(@NonNull View rootView) {
    String missingId;
    // Each step names the field before its lookup, so a break reports that field. For example,
    // without sc_strategy_switch the message ends in scStrategySwitch.
    missingId: {
      missingId = "clInform";
      ConstraintLayout clInform = rootView.findViewById(R.id.cl_inform);
      if (clInform == null) {
        break missingId;
      }

      missingId = "clSwitch";
      ConstraintLayout clSwitch = rootView.findViewById(R.id.cl_switch);
      if (clSwitch == null) {
        break missingId;
      }

      missingId = "includeTitleBar";
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The nested holder is built right after its null check, before the remaining lookups run.
      TitleBarHolder binding_includeTitleBar = TitleBarHolder.bind(includeTitleBar);

      missingId = "ivHintTrumpet";
      ImageView ivHintTrumpet = rootView.findViewById(R.id.iv_hint_trumpet);
      if (ivHintTrumpet == null) {
        break missingId;
      }

      missingId = "ivImgSollatixMessageTop";
      ImageView ivImgSollatixMessageTop = rootView.findViewById(R.id.iv_img_sollatix_message_top);
      if (ivImgSollatixMessageTop == null) {
        break missingId;
      }

      missingId = "ivStrategyType";
      ImageView ivStrategyType = rootView.findViewById(R.id.iv_strategy_type);
      if (ivStrategyType == null) {
        break missingId;
      }

      missingId = "layoutOne";
      // Found as a plain View and wrapped by SollatixSelectBinding.bind, like the other two rows.
      View layoutOne = rootView.findViewById(R.id.layout_one);
      if (layoutOne == null) {
        break missingId;
      }
      SollatixSelectBinding binding_layoutOne = SollatixSelectBinding.bind(layoutOne);

      missingId = "layoutThree";
      View layoutThree = rootView.findViewById(R.id.layout_three);
      if (layoutThree == null) {
        break missingId;
      }
      // layoutThree is checked before layoutTwo, so if both are absent the error names
      // layoutThree.
      SollatixSelectBinding binding_layoutThree = SollatixSelectBinding.bind(layoutThree);

      missingId = "layoutTwo";
      View layoutTwo = rootView.findViewById(R.id.layout_two);
      if (layoutTwo == null) {
        break missingId;
      }
      SollatixSelectBinding binding_layoutTwo = SollatixSelectBinding.bind(layoutTwo);

      // llInclude must exist for bind to succeed, though the holder does not keep it.
      missingId = "llInclude";
      LinearLayout llInclude = rootView.findViewById(R.id.ll_include);
      if (llInclude == null) {
        break missingId;
      }

      missingId = "scStrategySwitch";
      SwitchCompat scStrategySwitch = rootView.findViewById(R.id.sc_strategy_switch);
      if (scStrategySwitch == null) {
        break missingId;
      }

      missingId = "scroll";
      NestedScrollView scroll = rootView.findViewById(R.id.scroll);
      if (scroll == null) {
        break missingId;
      }

      missingId = "tvSollatixHint";
      TextView tvSollatixHint = rootView.findViewById(R.id.tv_sollatix_hint);
      if (tvSollatixHint == null) {
        break missingId;
      }

      missingId = "tvSollatixSave";
      TextView tvSollatixSave = rootView.findViewById(R.id.tv_sollatix_save);
      if (tvSollatixSave == null) {
        break missingId;
      }

      // This text view has the ID tv_hint_trumpet, while a separate image uses iv_hint_trumpet.
      // Only this text view is stored, in the tvHintTrumpet field.
      missingId = "tvHintTrumpet";
      TextView tvHintTrumpet = rootView.findViewById(R.id.tv_hint_trumpet);
      if (tvHintTrumpet == null) {
        break missingId;
      }

      missingId = "tvStrategyHint";
      TextView tvStrategyHint = rootView.findViewById(R.id.tv_strategy_hint);
      if (tvStrategyHint == null) {
        break missingId;
      }

      missingId = "tvStrategyTitle";
      TextView tvStrategyTitle = rootView.findViewById(R.id.tv_strategy_title);
      if (tvStrategyTitle == null) {
        break missingId;
      }

      // Arguments are positional, so the three row holders must stay in the one, three, two order
      // the constructor declares.
      return new StrategyBinding((ConstraintLayout) rootView, clInform, clSwitch,
          binding_includeTitleBar, ivHintTrumpet, ivImgSollatixMessageTop, ivStrategyType,
          binding_layoutOne, binding_layoutThree, binding_layoutTwo, llInclude, scStrategySwitch,
          scroll, tvSollatixHint, tvSollatixSave, tvHintTrumpet, tvStrategyHint, tvStrategyTitle);
    }
    // Reached only by a break; the message is the prefix plus the name set just before the failing
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
