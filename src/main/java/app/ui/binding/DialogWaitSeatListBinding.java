/*
 * Turns the seat queue panel's LinearLayout root into a set of final references to its seven
 * children. inflate creates the root without attaching it, adds it to parent when asked and hands
 * it to bind. bind looks up every child, then either throws for the first absent one in field
 * order or builds the binding. The root is private and reachable only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.EmptyView;

/**
 * Typed handles to the views of the seat queue panel (R.layout.dialog_wait_seat_list): the close
 * button, the content area, the title, the queue count, the list, the empty placeholder and the
 * apply/cancel button.
 */
public final class DialogWaitSeatListBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Held as a plain View, so callers get only View methods, such as setting a click listener,
     * without casting.
     */
    @NonNull
    public final View closeView;

    /** The content area, in a ConstraintLayout (its height is set from the list's). */
    @NonNull
    public final View csContent;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWaitCount;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final TextView tvAction;

    private DialogWaitSeatListBinding(@NonNull LinearLayout rootView, @NonNull View closeView,
            @NonNull View csContent, @NonNull TextView tvTitle, @NonNull TextView tvWaitCount,
            @NonNull RecyclerView rvList, @NonNull EmptyView emptyView, @NonNull TextView tvAction) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.csContent = csContent;
        this.tvTitle = tvTitle;
        this.tvWaitCount = tvWaitCount;
        this.rvList = rvList;
        this.emptyView = emptyView;
        this.tvAction = tvAction;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWaitSeatListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the panel's root rather than parent, so
        // bind searches the right tree.
        View root = inflater.inflate(R.layout.dialog_wait_seat_list, parent, false);
        // attachToParent true needs a non-null parent for this addView call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; a missing one throws naming its id. */
    @NonNull
    public static DialogWaitSeatListBinding bind(@NonNull View rootView) {
        View closeView = rootView.findViewById(R.id.close_view);
        View csContent = rootView.findViewById(R.id.cs_content);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        TextView tvWaitCount = rootView.findViewById(R.id.tv_wait_count);
        RecyclerView rvList = rootView.findViewById(R.id.rv_list);
        EmptyView emptyView = rootView.findViewById(R.id.empty_view);
        TextView tvAction = rootView.findViewById(R.id.tv_action);
        // All seven lookups run before this check. The chained conditional picks the earliest null
        // in the order close, content, title, count, list, empty, action, so with rv_list and
        // tv_action both missing the message names rvList.
        String missingId = closeView == null ? "closeView" : csContent == null ? "csContent"
                : tvTitle == null ? "tvTitle" : tvWaitCount == null ? "tvWaitCount"
                : rvList == null ? "rvList" : emptyView == null ? "emptyView"
                : tvAction == null ? "tvAction" : null;
        if (missingId != null) {
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The LinearLayout cast throws ClassCastException for any other root type.
        return new DialogWaitSeatListBinding((LinearLayout) rootView, closeView, csContent, tvTitle,
                tvWaitCount, rvList, emptyView, tvAction);
    }
}
