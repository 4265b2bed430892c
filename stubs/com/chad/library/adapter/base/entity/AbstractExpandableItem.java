package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for BaseRecyclerViewAdapterHelper 2.x's AbstractExpandableItem (the library is not
 * served by Maven Central): a row holding sub items that BaseQuickAdapter.expand inserts below it
 * and collapse removes again.
 */
public abstract class AbstractExpandableItem<T> {

    private boolean expanded;
    private List<T> subItems;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<T> getSubItems() {
        return subItems;
    }

    public void addSubItem(T subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }

    /**
     * Depth of the row in the tree, 0 for a top-level row.
     */
    public abstract int getLevel();
}
