/*
 * Binds a store department to an untyped selection callback for no-argument use; each call passes
 * the same department to onSelect and returns Unit.
 */
package app.carousel;

import com.orange.care.shop.model.StoreDepartment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DepartmentTapAction implements Function0 {
    public final StoreDepartment $department;
    public final Function1 $onSelect;

    public DepartmentTapAction(Function1 function1, StoreDepartment storeDepartment) {
        this.$onSelect = function1;
        this.$department = storeDepartment;
    }

    @Override
    public final Object invoke() {
        this.$onSelect.invoke(this.$department);
        return Unit.INSTANCE;
    }
}
