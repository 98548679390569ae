/*
 * Adapts an index to a mapped item: it fetches the element at that index from the list and returns
 * what the captured DepartmentLambda gives for it.
 */
package app.carousel;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ItemMapper implements Function1 {
    public final DepartmentLambda $mapper;
    public final ArrayList $this_fastMap;

    public ItemMapper(DepartmentLambda departmentLambda, ArrayList arrayList) {
        this.$mapper = departmentLambda;
        this.$this_fastMap = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        // A non-Number argument fails the cast, and an index outside the list makes get throw
        // before the mapper runs.
        return this.$mapper.invoke(this.$this_fastMap.get(intValue));
    }
}
