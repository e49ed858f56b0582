/*
 * Binds the small_note layout, a screen with a video background, a danmaku view, voice-record
 * animations, a text editor and a title bar. inflate builds the tree from that resource and passes
 * its root to bind, which looks up twenty-seven required children in a fixed order and fails with
 * the name of the first one absent. The constructor receives all of them, but only twenty-two
 * views, counting the root, are kept in final fields. A binding holds nothing but these
 * references, set once and never changed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

import com.airbnb.lottie.LottieAnimationView;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class WelreRaBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionIv;

  /**
   * The background player is the exomedia VideoView, not the platform class of the same name; the
   * layout must use that class under bg_issue_small_note_vv.
   */
  @NonNull
  public final VideoView bgIssueWelreRaVv;

  @NonNull
  public final EditText contentEt;

  @NonNull
  public final DanmakuView danmaKu;

  /**
   * The left and right Lottie views are distinct fields; bind finds them under separate IDs.
   */
  @NonNull
  public final LottieAnimationView iconVoiceRecordLeftLott;

  @NonNull
  public final LottieAnimationView iconVoiceRecordRightLott;

  @NonNull
  public final TextView inspirationTv;

  @NonNull
  public final ConstraintLayout issueWelreRaCl;

  @NonNull
  public final TextView issueWelreRaHintTv;

  @NonNull
  public final TextView issueWelreRaTv;

  @NonNull
  public final ConstraintLayout layoutCl;

  @NonNull
  public final TextView letterCountTv;

  @NonNull
  public final LinearLayout linearLl;

  @NonNull
  public final TextView retryTv;

  @NonNull
  public final ImageView welreRaBackIv;

  @NonNull
  public final TextView welreRaSendHintTv;

  @NonNull
  public final ImageView welreRaSendIv;

  @NonNull
  public final TextView welreRaSendTv;

  @NonNull
  public final ConstraintLayout titleBarCl;

  /**
   * Typed as a Chronometer, so the view under tv_record_voice must be one despite its text-view
   * style name.
   */
  @NonNull
  public final Chronometer tvRecordVoice;

  @NonNull
  public final View viewStatusBar;

  /**
   * Twenty-eight positional parameters, many sharing TextView, ImageView or ConstraintLayout, so
   * two swapped arguments still compile and bind fields to the wrong views; keep this order in
   * step with the call in bind.
   */
  public WelreRaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionIv,
      @NonNull TextView addTextTitle, @NonNull TextView addVoiceTitle,
      @NonNull VideoView bgIssueWelreRaVv, @NonNull ConstraintLayout clVoicePlay,
      @NonNull EditText contentEt, @NonNull DanmakuView danmaKu, @NonNull FrameLayout editView,
      @NonNull LottieAnimationView iconVoiceRecordLeftLott,
      @NonNull LottieAnimationView iconVoiceRecordRightLott, @NonNull TextView inspirationTv,
      @NonNull ConstraintLayout issueWelreRaCl, @NonNull TextView issueWelreRaHintTv,
      @NonNull TextView issueWelreRaTv, @NonNull ConstraintLayout layoutCl,
      @NonNull TextView letterCountTv, @NonNull LinearLayout linearLl, @NonNull TextView retryTv,
      @NonNull TextView rightTitleTv, @NonNull ImageView welreRaBackIv,
      @NonNull TextView welreRaSendHintTv, @NonNull ImageView welreRaSendIv,
      @NonNull TextView welreRaSendTv, @NonNull TextView welreRaTitleTv,
      @NonNull ConstraintLayout titleBarCl, @NonNull Chronometer tvRecordVoice,
      @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.actionIv = actionIv;
    this.bgIssueWelreRaVv = bgIssueWelreRaVv;
    this.contentEt = contentEt;
    this.danmaKu = danmaKu;
    this.iconVoiceRecordLeftLott = iconVoiceRecordLeftLott;
    this.iconVoiceRecordRightLott = iconVoiceRecordRightLott;
    this.inspirationTv = inspirationTv;
    this.issueWelreRaCl = issueWelreRaCl;
    this.issueWelreRaHintTv = issueWelreRaHintTv;
    this.issueWelreRaTv = issueWelreRaTv;
    this.layoutCl = layoutCl;
    this.letterCountTv = letterCountTv;
    this.linearLl = linearLl;
    this.retryTv = retryTv;
    this.welreRaBackIv = welreRaBackIv;
    this.welreRaSendHintTv = welreRaSendHintTv;
    this.welreRaSendIv = welreRaSendIv;
    this.welreRaSendTv = welreRaSendTv;
    this.titleBarCl = titleBarCl;
    this.tvRecordVoice = tvRecordVoice;
    this.viewStatusBar = viewStatusBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource is small_note, not a name built from the class; look for this layout under that
    // name.
    View root = inflater.inflate(R.layout.small_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing
    String missingId;
    // Names are set before each of the twenty-seven lookups and the first null exits the block, so
    // later views are not checked; if content_et and retry_tv are both absent, the message names
    // "contentEt".
    missingId: {
      // The reported name keeps the capital first letter of the ID ActionIv.
      missingId = "ActionIv";
      ImageView actionIv = rootView.findViewById(R.id.ActionIv);
      if (actionIv == null) {
        break missingId;
      }

      // addTextTitle, addVoiceTitle, clVoicePlay, editView, rightTitleTv and welreRaTitleTv are
      // required here, although none becomes a field.
      missingId = "addTextTitle";
      TextView addTextTitle = rootView.findViewById(R.id.add_text_title);
      if (addTextTitle == null) {
        break missingId;
      }

      missingId = "addVoiceTitle";
      TextView addVoiceTitle = rootView.findViewById(R.id.add_voice_title);
      if (addVoiceTitle == null) {
        break missingId;
      }

      missingId = "bgIssueWelreRaVv";
      // Reported names follow the field names, not the IDs: a missing bg_issue_small_note_vv is
      // reported as "bgIssueWelreRaVv", and the same holds for the other small_note IDs below.
      VideoView bgIssueWelreRaVv = rootView.findViewById(R.id.bg_issue_small_note_vv);
      if (bgIssueWelreRaVv == null) {
        break missingId;
      }

      missingId = "clVoicePlay";
      ConstraintLayout clVoicePlay = rootView.findViewById(R.id.cl_voice_play);
      if (clVoicePlay == null) {
        break missingId;
      }

      missingId = "contentEt";
      EditText contentEt = rootView.findViewById(R.id.content_et);
      if (contentEt == null) {
        break missingId;
      }

      missingId = "danmaKu";
      // A view under danmaKu that is not a DanmakuView throws ClassCastException rather than the
      // missing-view message.
      DanmakuView danmaKu = rootView.findViewById(R.id.danmaKu);
      if (danmaKu == null) {
        break missingId;
      }

      missingId = "editView";
      FrameLayout editView = rootView.findViewById(R.id.edit_view);
      if (editView == null) {
        break missingId;
      }

      missingId = "iconVoiceRecordLeftLott";
      LottieAnimationView iconVoiceRecordLeftLott =
          rootView.findViewById(R.id.icon_voice_record_left_lott);
      if (iconVoiceRecordLeftLott == null) {
        break missingId;
      }

      missingId = "iconVoiceRecordRightLott";
      LottieAnimationView iconVoiceRecordRightLott =
          rootView.findViewById(R.id.icon_voice_record_right_lott);
      if (iconVoiceRecordRightLott == null) {
        break missingId;
      }

      missingId = "inspirationTv";
      TextView inspirationTv = rootView.findViewById(R.id.inspiration_tv);
      if (inspirationTv == null) {
        break missingId;
      }

      missingId = "issueWelreRaCl";
      // Looked up under issue_small_note_cl but reported and stored as issueWelreRaCl.
      ConstraintLayout issueWelreRaCl = rootView.findViewById(R.id.issue_small_note_cl);
      if (issueWelreRaCl == null) {
        break missingId;
      }

      missingId = "issueWelreRaHintTv";
      TextView issueWelreRaHintTv = rootView.findViewById(R.id.issue_small_note_hint_tv);
      if (issueWelreRaHintTv == null) {
        break missingId;
      }

      missingId = "issueWelreRaTv";
      TextView issueWelreRaTv = rootView.findViewById(R.id.issue_small_note_tv);
      if (issueWelreRaTv == null) {
        break missingId;
      }

      missingId = "layoutCl";
      ConstraintLayout layoutCl = rootView.findViewById(R.id.layout_cl);
      if (layoutCl == null) {
        break missingId;
      }

      missingId = "letterCountTv";
      TextView letterCountTv = rootView.findViewById(R.id.letter_count_tv);
      if (letterCountTv == null) {
        break missingId;
      }

      missingId = "linearLl";
      LinearLayout linearLl = rootView.findViewById(R.id.linear_ll);
      if (linearLl == null) {
        break missingId;
      }

      missingId = "retryTv";
      TextView retryTv = rootView.findViewById(R.id.retry_tv);
      if (retryTv == null) {
        break missingId;
      }

      missingId = "rightTitleTv";
      TextView rightTitleTv = rootView.findViewById(R.id.right_title_tv);
      if (rightTitleTv == null) {
        break missingId;
      }

      missingId = "welreRaBackIv";
      // The back icon, send hint, send icon, send text and title are all found under small_note
      // IDs and reported under welreRa names.
      ImageView welreRaBackIv = rootView.findViewById(R.id.small_note_back_iv);
      if (welreRaBackIv == null) {
        break missingId;
      }

      missingId = "welreRaSendHintTv";
      TextView welreRaSendHintTv = rootView.findViewById(R.id.small_note_send_hint_tv);
      if (welreRaSendHintTv == null) {
        break missingId;
      }

      missingId = "welreRaSendIv";
      ImageView welreRaSendIv = rootView.findViewById(R.id.small_note_send_iv);
      if (welreRaSendIv == null) {
        break missingId;
      }

      missingId = "welreRaSendTv";
      TextView welreRaSendTv = rootView.findViewById(R.id.small_note_send_tv);
      if (welreRaSendTv == null) {
        break missingId;
      }

      missingId = "welreRaTitleTv";
      TextView welreRaTitleTv = rootView.findViewById(R.id.small_note_title_tv);
      if (welreRaTitleTv == null) {
        break missingId;
      }

      missingId = "titleBarCl";
      ConstraintLayout titleBarCl = rootView.findViewById(R.id.title_bar_cl);
      if (titleBarCl == null) {
        break missingId;
      }

      missingId = "tvRecordVoice";
      // The assignment to Chronometer throws ClassCastException if tv_record_voice holds any other
      // view type.
      Chronometer tvRecordVoice = rootView.findViewById(R.id.tv_record_voice);
      if (tvRecordVoice == null) {
        break missingId;
      }

      missingId = "viewStatusBar";
      View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order exactly; the root must be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new WelreRaBinding((ConstraintLayout) rootView, actionIv, addTextTitle, addVoiceTitle,
          bgIssueWelreRaVv, clVoicePlay, contentEt, danmaKu, editView, iconVoiceRecordLeftLott,
          iconVoiceRecordRightLott, inspirationTv, issueWelreRaCl, issueWelreRaHintTv,
          issueWelreRaTv, layoutCl, letterCountTv, linearLl, retryTv, rightTitleTv,
          welreRaBackIv, welreRaSendHintTv, welreRaSendIv, welreRaSendTv, welreRaTitleTv,
          titleBarCl, tvRecordVoice, viewStatusBar);
    }
    // Reached only through a break, with missingId holding the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
