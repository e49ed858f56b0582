/*
 * Inflates or wraps the search layout, which holds a search box, a history list with its group and
 * delete icon, room and user result lists, and an empty view. inflate creates the tree from
 * R.layout.search_history and always passes its root to bind. bind checks eleven child IDs in a
 * fixed order and stops at the first absent one with a NullPointerException naming it. On success
 * the root is cast to ConstraintLayout and nine fields, the root included, are filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.EmptyView;

public final class SearchHistoryBinding {
    public final ConstraintLayout rootLayout;

    public final TextView cancelTv;

    /**
     * Taken from ID delIv.
     */
    public final ImageView delIv;

    /**
     * Must be an EmptyView or a subclass at ID emptyView, or the assignment in bind throws
     * ClassCastException.
     */
    public final EmptyView emptyView;

    /**
     * A ConstraintLayout Group, so changing its visibility affects the views it references rather
     * than a container of its own.
     */
    public final Group historyGroup;

    /**
     * Taken from ID historyRv. It is one of three separate RecyclerViews, alongside roomRv and
     * userRv, each found by its own ID.
     */
    public final RecyclerView historyRv;

    public final RecyclerView roomRv;

    /**
     * Taken from ID searchEt, which sits inside the searchCl container that bind also requires.
     */
    public final EditText searchEt;

    public final RecyclerView userRv;

    public SearchHistoryBinding(ConstraintLayout rootLayout, TextView cancelTv, ImageView delIv,
            EmptyView emptyView, Group historyGroup, RecyclerView historyRv, TextView historyTv,
            RecyclerView roomRv, ConstraintLayout searchCl, EditText searchEt, ImageView searchIv,
            RecyclerView userRv) {
        this.rootLayout = rootLayout;
        this.cancelTv = cancelTv;
        this.delIv = delIv;
        this.emptyView = emptyView;
        this.historyGroup = historyGroup;
        this.historyRv = historyRv;
        this.roomRv = roomRv;
        this.searchEt = searchEt;
        this.userRv = userRv;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach false the parent only supplies layout params and the inflated root is
        // returned; it is added by hand, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.search_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchHistoryBinding bind(@NonNull View rootView) {
        // Assigned only in the else branch of the first lookup that fails.
        String missingId;
        // Lookup order fixes the reported ID: if both cancelTv and userRv are absent, only
        // cancelTv is named.
        TextView cancelTv = rootView.findViewById(R.id.cancelTv);
        if (cancelTv != null) {
            ImageView delIv = rootView.findViewById(R.id.delIv);
            if (delIv != null) {
                EmptyView emptyView = rootView.findViewById(R.id.emptyView);
                if (emptyView != null) {
                    Group historyGroup = rootView.findViewById(R.id.historyGroup);
                    if (historyGroup != null) {
                        RecyclerView historyRv = rootView.findViewById(R.id.historyRv);
                        if (historyRv != null) {
                            // historyTv, searchCl and searchIv must exist for bind to succeed even
                            // though no field holds them.
                            TextView historyTv = rootView.findViewById(R.id.historyTv);
                            if (historyTv != null) {
                                RecyclerView roomRv = rootView.findViewById(R.id.roomRv);
                                if (roomRv != null) {
                                    ConstraintLayout searchCl = rootView.findViewById(R.id.searchCl);
                                    if (searchCl != null) {
                                        EditText searchEt = rootView.findViewById(R.id.searchEt);
                                        if (searchEt != null) {
                                            ImageView searchIv = rootView.findViewById(R.id.searchIv);
                                            if (searchIv != null) {
                                                RecyclerView userRv = rootView.findViewById(R.id.userRv);
                                                if (userRv != null) {
                                                    // The cast to ConstraintLayout comes only after all
                                                    // eleven lookups pass, so a wrong root type yields
                                                    // ClassCastException rather than the missing-ID
                                                    // message.
                                                    return new SearchHistoryBinding((ConstraintLayout) rootView, cancelTv, delIv, emptyView, historyGroup, historyRv, historyTv, roomRv, searchCl, searchEt, searchIv, userRv);
                                                }
                                                missingId = "userRv";
                                            } else {
                                                missingId = "searchIv";
                                            }
                                        } else {
                                            missingId = "searchEt";
                                        }
                                    } else {
                                        missingId = "searchCl";
                                    }
                                } else {
                                    missingId = "roomRv";
                                }
                            } else {
                                missingId = "historyTv";
                            }
                        } else {
                            missingId = "historyRv";
                        }
                    } else {
                        missingId = "historyGroup";
                    }
                } else {
                    missingId = "emptyView";
                }
            } else {
                missingId = "delIv";
            }
        } else {
            missingId = "cancelTv";
        }
        // The message is a fixed prefix plus the ID; for example, a missing search box gives
        // "Missing required view with ID: searchEt".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
