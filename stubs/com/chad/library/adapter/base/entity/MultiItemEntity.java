package com.chad.library.adapter.base.entity;

/**
 * Stands in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (the library is not served by
 * Maven Central): an item that names its view type; BaseMultiItemQuickAdapter picks the layout by it.
 */
public interface MultiItemEntity {
    int getItemType();
}
