// Stand-in for com.github.CymChad:BaseRecyclerViewAdapterHelper 2.x (not served at a 2.x version): one view type of a
// MultipleItemRvAdapter, with its layout and its binding. Only what the code in the build calls.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    /** The context of the list the rows are in; set by the adapter before the first bind. */
    public Context mContext;
    /** The adapter's items. */
    public List<T> mData;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    /** Updates a row for the payloads of a partial rebind; nothing by default. */
    public void convertPayloads(V helper, T data, int position, List<Object> payloads) {
    }

    /** A click on the row. */
    public void onClick(V helper, T data, int position) {
    }

    /** A long click on the row; true when it was handled. */
    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}
