/*
 * Binds an Integer item of view type 1 to a fixed layout; the only change per bind is turning off
 * long-click on tvWrap, so long presses on that text get no long-click handling.
 */
package mine.tab.provider;

import cn.lannenia.peanut.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class NoLongClickProvider extends BaseItemProvider<Integer, BaseViewHolder> {
    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.no_wrap_peanut_peanut_bean_top_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, Integer data, int position) {
        helper.getView(R.id.tvWrap).setLongClickable(false);
    }
}
