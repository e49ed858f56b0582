// Stand-in for com.github.CymChad:BaseRecyclerViewAdapterHelper 2.x (not served at a 2.x version): an adapter whose rows
// come from item providers, one per view type (getViewType of an item picks it). Own code with only the members the
// code in the build calls.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    /** The registered providers by view type. */
    public static class ProviderDelegate {
        private final SparseArray<BaseItemProvider> providers = new SparseArray<>();

        public void registerProvider(BaseItemProvider provider) {
            if (provider == null) {
                throw new IllegalArgumentException("provider is null");
            }
            providers.put(provider.viewType(), provider);
        }

        public SparseArray<BaseItemProvider> getItemProviders() {
            return providers;
        }
    }

    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(0, data);
    }

    /** The view type of an item: the viewType() of the provider that shows it. */
    protected abstract int getViewType(T item);

    /** Registers the providers on mProviderDelegate. */
    public abstract void registerItemProvider();

    /** Must run once in the subclass's constructor, after super(data). */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(data.get(position));
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        BaseItemProvider provider = provider(viewType);
        provider.mContext = parent.getContext();
        provider.mData = data;
        return LayoutInflater.from(parent.getContext()).inflate(provider.layout(), parent, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull V holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == EMPTY_VIEW || viewType == HEADER_VIEW) {
            return;
        }
        super.onBindViewHolder(holder, position);
        final int dataPosition = position - getHeaderLayoutCount();
        final BaseItemProvider provider = provider(viewType);
        final T item = data.get(dataPosition);
        // the provider hears row clicks unless the adapter has its own listener; set
        // before convert, so a child click registered on the row's root view wins
        if (getOnItemClickListener() == null) {
            holder.itemView.setOnClickListener(v -> provider.onClick(holder, item, dataPosition));
        }
        if (getOnItemLongClickListener() == null) {
            holder.itemView.setOnLongClickListener(v -> provider.onLongClick(holder, item, dataPosition));
        }
        provider.mContext = holder.itemView.getContext();
        provider.convert(holder, item, dataPosition);
    }

    /** A partial rebind goes to the row's provider. */
    @SuppressWarnings("unchecked")
    @Override
    protected void convertPayloads(V helper, T item, List<Object> payloads) {
        int dataPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
        provider(helper.getItemViewType()).convertPayloads(helper, item, dataPosition, payloads);
    }

    @Override
    protected void convert(V helper, T item) {
        // rows are bound by their providers in onBindViewHolder
    }

    /** Registers a provider (as mProviderDelegate.registerProvider). */
    public void registerProvider(BaseItemProvider<T, V> provider) {
        mProviderDelegate.registerProvider(provider);
    }

    @SuppressWarnings("unchecked")
    public BaseItemProvider<T, V> getProvider(int viewType) {
        return provider(viewType);
    }

    private BaseItemProvider provider(int viewType) {
        BaseItemProvider provider = mProviderDelegate.getItemProviders().get(viewType);
        if (provider == null) {
            throw new IllegalStateException("no item provider for view type " + viewType);
        }
        return provider;
    }
}
