/*
 * Holds StepCondition items with an enabled flag and finds an item by its exact class.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemCollection implements Conflictable {

    public final boolean enabled;

    public final ArrayList items;

    public ItemCollection(ArrayList arrayList, boolean z) {
        this.enabled = z;
        this.items = arrayList;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    public final <T> T findItem(Class<T> cls) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            StepCondition stepCondition = (StepCondition) it.next();
            // Classes are compared with ==, so subclasses of cls do not match. The first exact
            // match is returned, and null means none was found.
            if (stepCondition.getClass() == cls) {
                return (T) stepCondition;
            }
        }
        return null;
    }

    @Override
    public final boolean isSameAs(Conflictable conflictable) {
        // Any argument, null included, counts as the same.
        return true;
    }
}
