/*
 * View holder that hands its adapter and view to the base holder. Its bind does nothing for any
 * block.
 */
package app.soldenix.ui;

import android.view.View;

import paymentmeans.adapter.SoldeNixAdapter;

public final class ItemViewHolder extends BaseSoldeNixViewHolder {

    public ItemViewHolder(SoldeNixAdapter adapter, View itemView) {
        super(adapter, itemView);
    }

    @Override
    public final void bind(int block) {
    }
}
