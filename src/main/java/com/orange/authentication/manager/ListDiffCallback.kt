/*
 * Compares two list snapshots for DiffUtil: an item is the same only if it is the same instance,
 * and unchanged if equals holds, so an equal copy counts as replaced.
 */
package com.orange.authentication.manager

import androidx.recyclerview.widget.DiffUtil

internal class ListDiffCallback<T>(
    private val oldList: List<T>, private val newList: List<T>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] === newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
