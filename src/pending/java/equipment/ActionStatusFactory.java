/*
 * Supplier that returns ActionStatus.createChildSerializer() each time it is invoked, caching
 * nothing.
 */
package equipment;

import com.orange.care.equipment.model.ActionStatus;

import kotlin.jvm.functions.Function0;

public final class ActionStatusFactory implements Function0 {
    @Override
    public final Object invoke() {
        return ActionStatus.createChildSerializer();
    }
}
