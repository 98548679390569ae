/*
 * Wraps two RecyclerViews as a view binding whose root is the primary list. Code that uses the
 * binding's root therefore gets that list, while the secondary list is reached only through its
 * field.
 */
package ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class DualRecyclerHolder implements ViewBinding {
    public final RecyclerView secondaryList;
    public final RecyclerView primaryList;

    @Override
    public final View getRoot() {
        return this.primaryList;
    }

    public DualRecyclerHolder(RecyclerView primaryList, RecyclerView secondaryList) {
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
    }
}
