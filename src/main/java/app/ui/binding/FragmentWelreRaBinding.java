/*
 * Holds the small-note screen's views, looked up once in the constructor from a FrameLayout root.
 * inflate creates the layout detached, adds it to parent when asked and passes the root to bind.
 * bind only casts the root and calls the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.lannenia.peanut.R;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

/**
 * Views of the small-note fishing screen (fragment_welre_ra): the background video, the stack of notes and its buttons.
 */
public final class FragmentWelreRaBinding {
    private final FrameLayout rootView;
    public final VideoView welreRaVideo;
    public final View viewStatusBar;
    public final FrameLayout flTopView;
    public final TextView everydayRecommendBtn;
    public final TextView welreRaRuleBtn;
    public final TextView driftingBottleBtn;
    public final TextView welreRaStubTxt;
    public final TextView welreRaGetCountTxt;
    public final RecyclerView recyclerView;

    /**
     * Each field takes whatever findViewById returns without a check, so any id the layout lacks
     * leaves its field null.
     */
    private FragmentWelreRaBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.welreRaVideo = rootView.findViewById(R.id.welre_ra_video);
        this.viewStatusBar = rootView.findViewById(R.id.view_status_bar);
        this.flTopView = rootView.findViewById(R.id.fl_top_view);
        this.everydayRecommendBtn = rootView.findViewById(R.id.everyday_recommend_btn);
        this.welreRaRuleBtn = rootView.findViewById(R.id.welre_ra_rule_btn);
        this.driftingBottleBtn = rootView.findViewById(R.id.drifting_bottle_btn);
        this.welreRaStubTxt = rootView.findViewById(R.id.welre_ra_stub_txt);
        this.welreRaGetCountTxt = rootView.findViewById(R.id.welre_ra_get_count_txt);
        // The RecyclerView field is named recyclerView but is found through the rv_list id.
        this.recyclerView = rootView.findViewById(R.id.rv_list);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentWelreRaBinding inflate(LayoutInflater inflater) {
        // No parent, so nothing is attached and the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    public static FragmentWelreRaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout's root instead of parent, so bind receives the
        // FrameLayout it casts.
        View root = inflater.inflate(R.layout.fragment_welre_ra, parent, false);
        // attachToParent true needs a non-null parent for this addView call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWelreRaBinding bind(View view) {
        // The cast throws ClassCastException if the root is not a FrameLayout.
        return new FragmentWelreRaBinding((FrameLayout) view);
    }
}
