/*
 * Wraps an item view for a RecyclerView adapter and adds nothing to the base ViewHolder.
 */
package app.cymeza.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
