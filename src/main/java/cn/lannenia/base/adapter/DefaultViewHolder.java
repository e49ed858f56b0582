package cn.lannenia.base.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The row holder of the app's list adapters (BaseQuickAdapter rows).
 */
public class DefaultViewHolder extends BaseViewHolder {

    public DefaultViewHolder(View view) {
        super(view);
    }
}
