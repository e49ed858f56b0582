/*
 * Gives typed access to the clue list RecyclerView under the FrameLayout root of the clues page.
 * The inflate overloads create the tree and pass it to bind. bind resolves conundrum_rv and throws
 * NullPointerException naming conundrumRv when the layout lacks it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lannenia.peanut.R;

/**
 * Holds the view of R.layout.layout_hgt_clues: the clue list page of a sea-turtle game.
 */
public final class LayoutHgtCluesBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView conundrumRv;

  public LayoutHgtCluesBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView conundrumRv) {
    this.rootView = rootView;
    this.conundrumRv = conundrumRv;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHgtCluesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHgtCluesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build the root's LayoutParams. The root is attached by
    // addView below, and only if attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.layout_hgt_clues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHgtCluesBinding bind(@NonNull View rootView) {
    RecyclerView conundrumRv = rootView.findViewById(R.id.conundrum_rv);
    if (conundrumRv == null) {
      throw new NullPointerException("Missing required view with ID: conundrumRv");
    }
    // The cast throws ClassCastException if the inflated root is not a FrameLayout, even when the
    // list view was found.
    return new LayoutHgtCluesBinding((FrameLayout) rootView, conundrumRv);
  }
}
