// Stand-in for com.github.CymChad:BaseRecyclerViewAdapterHelper 2.x (not served at a 2.x version): an item of a
// BaseMultiItemQuickAdapter, which picks the row layout by the item's type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
