/*
 * Hands its value out on the first take only. Every later call returns null, as does a first call
 * if the value was null.
 */
package com.orange.authentication.manager;

public class OneTimeValue<T> {
    private final T value;
    private boolean consumed;

    public OneTimeValue(T value) {
        this.value = value;
    }

    public final T take() {
        if (consumed) {
            return null;
        }

        consumed = true;
        return value;
    }
}
