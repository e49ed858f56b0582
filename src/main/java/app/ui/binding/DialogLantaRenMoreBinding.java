/*
 * Wraps the dialog_lanta_ren_more layout, a LinearLayout root with a close icon, two lists, a
 * banner in its frame and a section layout, in one object of final fields. Both inflate overloads
 * end in bind. bind fetches all six children by id and throws if any is absent, so every field of
 * a returned binding refers to a view in the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.peanut.R;

/**
 * Holds the views of R.layout.dialog_lanta_ren_more: the close button, the menu grid, the banner
 * with its parent and the list of other rooms with its section.
 */
public final class DialogLantaRenMoreBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final FrameLayout bannerParent;

  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout roomFlowLl;

  @NonNull
  public final RecyclerView roomList;

  private DialogLantaRenMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull RecyclerView rvList, @NonNull FrameLayout bannerParent, @NonNull Banner banner,
      @NonNull LinearLayout roomFlowLl, @NonNull RecyclerView roomList) {
    this.rootView = rootView;
    this.close = close;
    this.rvList = rvList;
    this.bannerParent = bannerParent;
    this.banner = banner;
    this.roomFlowLl = roomFlowLl;
    this.roomList = roomList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLantaRenMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLantaRenMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's root rather than parent, which is
    // what bind needs to search and cast.
    View root = inflater.inflate(R.layout.dialog_lanta_ren_more, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, since addView is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLantaRenMoreBinding bind(@NonNull View rootView) {
    ImageView close = rootView.findViewById(R.id.close);
    RecyclerView rvList = rootView.findViewById(R.id.rv_list);
    FrameLayout bannerParent = rootView.findViewById(R.id.banner_parent);
    Banner banner = rootView.findViewById(R.id.banner);
    LinearLayout roomFlowLl = rootView.findViewById(R.id.room_flow_ll);
    RecyclerView roomList = rootView.findViewById(R.id.room_list);
    // All six lookups happen before this test, and the exception message only names the layout,
    // not the missing view.
    if (close == null || rvList == null || bannerParent == null || banner == null
        || roomFlowLl == null || roomList == null) {
      throw new NullPointerException("Missing required view in dialog_lanta_ren_more");
    }
    // Casting the root throws ClassCastException for any root that is not a LinearLayout.
    return new DialogLantaRenMoreBinding((LinearLayout) rootView, close, rvList, bannerParent,
        banner, roomFlowLl, roomList);
  }
}
