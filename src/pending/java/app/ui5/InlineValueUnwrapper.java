/*
 * Unwraps values of classes annotated JvmInline by returning their first declared primitive field,
 * found by reflection. Every other input, null included, comes back unchanged.
 */
package app.ui5;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.NoSuchElementException;

import kotlin.jvm.JvmInline;

public final class InlineValueUnwrapper {

    public static final Object unwrapInline(final Object input) throws IllegalAccessException, NoSuchFieldException {
        if (input != null) {
            // Only the class's own annotations are checked. A subclass of an annotated class is
            // returned as is.
            for (final Annotation annotation : input.getClass().getAnnotations()) {
                if (annotation instanceof JvmInline) {
                    for (final Field field : input.getClass().getDeclaredFields()) {
                        if (!field.getType().isPrimitive()) {
                            continue;
                        }
                        final Field declaredField = input.getClass().getDeclaredField(field.getName());
                        declaredField.setAccessible(true);
                        // For example, an instance of a JvmInline class over an Int yields its
                        // boxed Integer. "First" follows the order of getDeclaredFields, which is
                        // not guaranteed.
                        return declaredField.get(input);
                    }
                    // Reached when an annotated class declares no primitive field, such as one
                    // wrapping a String.
                    throw new NoSuchElementException("Array contains no element matching the predicate.");
                }
            }
        }
        return input;
    }
}
