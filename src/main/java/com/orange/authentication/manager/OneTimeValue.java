package com.orange.authentication.manager;

public class OneTimeValue {
    private final Object value;
    private boolean consumed;

    public OneTimeValue(Object value) {
        this.value = value;
    }

    /**
     * The first call returns the value and later calls return null. A stored null cannot be told
     * apart from a consumed value.
     */
    public final Object take() {
        if (consumed) {
            return null;
        }

        consumed = true;
        return value;
    }
}
