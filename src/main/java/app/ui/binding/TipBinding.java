/*
 * Inflates or wraps a single-text tip layout and exposes its ConstraintLayout root and the one
 * required text view. Both inflate overloads end in bind, which throws a NullPointerException
 * naming tipTv when that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

public final class TipBinding {
    public final ConstraintLayout rootLayout;

    public final TextView tipTv;

    public TipBinding(ConstraintLayout rootLayout, TextView tipTv) {
        this.rootLayout = rootLayout;
        this.tipTv = tipTv;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TipBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach false the parent only supplies layout params and the tip root itself is
        // returned; it is added by hand, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TipBinding bind(@NonNull View rootView) {
        // With a single required view there is no nesting: the missing ID is written directly into
        // the exception.
        TextView tipTv = rootView.findViewById(R.id.tipTv);
        if (tipTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tipTv"));
        }
        // The cast comes after the lookup, so a root of another type fails with ClassCastException
        // rather than the missing-ID message.
        return new TipBinding((ConstraintLayout) rootView, tipTv);
    }
}
