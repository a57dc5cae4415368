// Replacement for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written for this project: the base
// of a list item with sub items of type T; the subclass gives its level. The code uses nothing more of it.
package com.chad.library.adapter.base.entity;

/**
 * Unlike the library's AbstractExpandableItem, this keeps no sub items and no expanded state.
 */
public abstract class AbstractExpandableItem<T> {

    public abstract int getLevel();
}
