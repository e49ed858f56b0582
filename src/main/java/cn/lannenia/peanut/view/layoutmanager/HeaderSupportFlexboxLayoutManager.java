package cn.lannenia.peanut.view.layoutmanager;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * A flexbox layout whose rows may start with a header row of a quick adapter: a row laid out
 * with match_parent width takes a whole line of its own, the others flow.
 */
public class HeaderSupportFlexboxLayoutManager extends FlexboxLayoutManager {

    public HeaderSupportFlexboxLayoutManager(Context context, int flexDirection, int flexWrap) {
        super(context, flexDirection, flexWrap);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        LayoutParams params = new LayoutParams(lp);
        if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            params.setWrapBefore(true);
            params.setFlexBasisPercent(1f);
        }
        return params;
    }
}
