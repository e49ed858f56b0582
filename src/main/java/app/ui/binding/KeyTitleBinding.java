/*
 * Binds the key_title layout. The inflate methods create the tree and optionally attach it, and
 * bind then finds the linear container and the included title bar. The title bar is wrapped with
 * TitleBarHolder.bind, so its contents are reached through one holder.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.titlebar.TitleBarHolder;

public final class KeyTitleBinding {
    public final LinearLayout parentLayout;
    public final ConstraintLayout root;
    public final TitleBarHolder titleIn;

    public static KeyTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When z is true the view is added to parent after a detached inflate, so parent must be
     * non-null in that case.
     */
    public static KeyTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
        View view = inflater.inflate(R.layout.key_title, parent, false);
        if (z) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static KeyTitleBinding bind(View view) {
        String str;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.key_parent_ll);
        if (linearLayout == null) {
            str = "keyParentLl";
        } else {
            // The included title view is fetched as a plain View, so any view class satisfies the
            // check. It is handed to TitleBarHolder.bind only after this check has shown it is
            // present.
            View findViewById = view.findViewById(R.id.key_title_in);
            if (findViewById != null) {
                // Casting the root to ConstraintLayout fails with ClassCastException if the
                // layout's top view is of another type.
                return new KeyTitleBinding((ConstraintLayout) view, linearLayout, TitleBarHolder.bind(findViewById));
            }
            str = "keyTitleIn";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public KeyTitleBinding(ConstraintLayout root, LinearLayout parentLayout, TitleBarHolder titleIn) {
        this.root = root;
        this.parentLayout = parentLayout;
        this.titleIn = titleIn;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
