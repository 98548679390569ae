/*
 * Holds a ViewStructure in a final field that only the constructor sets.
 */
package app.autofill;

import android.view.ViewStructure;

public final class ViewStructureHolder {

    public final ViewStructure structure;

    public ViewStructureHolder(ViewStructure structure) {
        this.structure = structure;
    }
}
