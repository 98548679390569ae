/*
 * Supplier returning Action.createDescSerializer() on every invoke, with nothing cached.
 */
package equipment;

import com.orange.care.equipment.model.Action;

import kotlin.jvm.functions.Function0;

public final class ActionSecondaryFactory implements Function0 {
    @Override
    public final Object invoke() {
        return Action.createDescSerializer();
    }
}
