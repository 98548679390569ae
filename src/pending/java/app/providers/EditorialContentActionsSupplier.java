/*
 * Kotlin Function0 whose invoke() calls EditorialContent.actionsSerializer() each time and returns
 * the result as Object.
 */
package app.providers;

import com.orange.care.o2.model.o2.EditorialContent;

import kotlin.jvm.functions.Function0;

public final class EditorialContentActionsSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return EditorialContent.actionsSerializer();
    }
}
