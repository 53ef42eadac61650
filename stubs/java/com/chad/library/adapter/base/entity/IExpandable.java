/* Stand-in for BaseRecyclerViewAdapterHelper 2.x: a row that can open to show its sub-rows. */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
