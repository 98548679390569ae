/*
 * Function1 that reads the element of items at the integer value of its argument, discards it and
 * returns null; an index outside the list throws IndexOutOfBoundsException.
 */
package app.compose.screens;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemGetter implements Function1 {
    public final List items;

    public ListItemGetter(List list) {
        this.items = list;
    }

    @Override
    public final Object invoke(Object value) {
        int index = ((Number) value).intValue();
        this.items.get(index);
        return null;
    }
}
