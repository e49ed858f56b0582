// Stand-in for com.github.CymChad:BaseRecyclerViewAdapterHelper 2.x (not served at a 2.x version): an item that
// holds sub-items of type T and can be expanded or collapsed. Only what the code in the build calls.
package com.chad.library.adapter.base.entity;

public interface IExpandable<T> {
    boolean isExpanded();
}
