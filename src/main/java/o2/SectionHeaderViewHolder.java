/*
 * Holds a section-header row in the advantages list; binding sets no data on its view.
 */
package o2;

import android.view.View;

import app.advantages.AdvantagesAdapter;

public final class SectionHeaderViewHolder extends AdvantageViewHolder {
    public SectionHeaderViewHolder(AdvantagesAdapter advantageAdapter, View view) {
        super(advantageAdapter, view);
    }

    @Override
    public final void bind(int position) {
    }
}
