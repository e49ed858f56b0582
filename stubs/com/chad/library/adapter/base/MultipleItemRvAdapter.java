// Stand-in for com.github.CymChad:BaseRecyclerViewAdapterHelper 2.x (not served at a 2.x version): an adapter whose
// rows come from item providers, one per view type, chosen by getViewType(item). Only what the code in the build calls.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    protected final SparseArray<BaseItemProvider<T, V>> mProviders = new SparseArray<>();

    public MultipleItemRvAdapter(List<T> data) {
        super(0, data);
    }

    /** The view type of an item: the viewType() of the provider that draws it. */
    protected abstract int getViewType(T item);

    /** Registers the providers, through registerProvider. */
    public abstract void registerItemProvider();

    /** Called by the subclass's constructor: registers the providers. */
    public void finishInitialize() {
        registerItemProvider();
    }

    public void registerProvider(BaseItemProvider<T, V> provider) {
        mProviders.put(provider.viewType(), provider);
    }

    public BaseItemProvider<T, V> getProvider(int viewType) {
        return mProviders.get(viewType);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(data.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider<T, V> provider = mProviders.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("no item provider for view type " + viewType);
        }
        provider.mContext = parent.getContext();
        provider.mData = data;
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(provider.layout(), parent, false));
    }

    @Override
    protected void convert(V helper, T item) {
        int position = bindingPosition;
        BaseItemProvider<T, V> provider = mProviders.get(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        provider.mData = data;
        provider.convert(helper, item, position);
        helper.itemView.setOnClickListener(v -> provider.onClick(helper, item, helper.getAdapterPosition() - getHeaderLayoutCount()));
        helper.itemView.setOnLongClickListener(v -> provider.onLongClick(helper, item, helper.getAdapterPosition() - getHeaderLayoutCount()));
    }
}
