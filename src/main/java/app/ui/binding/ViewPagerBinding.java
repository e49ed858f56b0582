/*
 * Binds the view_pager layout: a nested title bar, a MagicIndicator and a ViewPager under a
 * ConstraintLayout root. inflate creates the tree and calls bind. bind finds include_title_bar and
 * hands it to TitleBarHolder.bind before looking up indicator and view_pager. It throws a
 * NullPointerException that names the first absent view.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.ui.titlebar.TitleBarHolder;

public final class ViewPagerBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final TitleBarHolder titleBarInclude;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The parameter order (title bar, indicator, pager) differs from the field declaration order;
     * bind passes the views in its lookup order.
     */
    public ViewPagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TitleBarHolder titleBarInclude, @NonNull MagicIndicator indicator,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.titleBarInclude = titleBarInclude;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below so that bind receives the inflated root; inflating with
        // true would return parent instead. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPagerBinding bind(@NonNull View rootView) {
        // Each lookup records the name of its view first, so a failed lookup can report it.
        String missingId;
        missingId: {
            missingId = "includeTitleBar";
            View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
            if (includeTitleBar == null) {
                break missingId;
            }
            // TitleBarHolder.bind runs before indicator and view_pager are checked, so it runs
            // even if one of them is absent.
            TitleBarHolder titleInclude = TitleBarHolder.bind(includeTitleBar);

            missingId = "indicator";
            MagicIndicator indicator = rootView.findViewById(R.id.indicator);
            if (indicator == null) {
                break missingId;
            }

            missingId = "viewPager";
            ViewPager viewPager = rootView.findViewById(R.id.view_pager);
            if (viewPager == null) {
                break missingId;
            }

            // The cast throws ClassCastException, not the missing-view exception, if the root is
            // not a ConstraintLayout.
            return new ViewPagerBinding((ConstraintLayout) rootView, titleInclude, indicator,
                    viewPager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
