package o2;

import android.view.View;

import app.advantages.AdvantageAdapter;

public final class SpacerViewHolder extends AdvantageViewHolder {
    public SpacerViewHolder(AdvantageAdapter advantageAdapter, View view) {
        super(advantageAdapter, view);
    }

    /**
     * Nothing to bind; the view's content comes entirely from its layout.
     */
    @Override
    public final void bind(int position) {
    }
}
