package cn.lannenia.base.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The view holder of the app's multi-type lists.
 */
public class DefaultViewHolder extends BaseViewHolder {

    public DefaultViewHolder(View view) {
        super(view);
    }
}
