/*
 * Binds one store department to a typed selection callback, so a button can trigger it with no
 * arguments. Each call passes the same captured department to onSelect and returns Unit.
 */
package app.carousel;

import com.orange.care.shop.model.StoreDepartment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DepartmentClickAction implements Function0 {
    public final StoreDepartment $department;
    public final Function1<Object, Unit> $onSelect;

    public DepartmentClickAction(Function1<Object, Unit> function1, StoreDepartment storeDepartment) {
        this.$onSelect = function1;
        this.$department = storeDepartment;
    }

    @Override
    public final Object invoke() {
        // The department is captured at construction, so this instance must be rebuilt when the
        // department changes.
        this.$onSelect.invoke(this.$department);
        return Unit.INSTANCE;
    }
}
