/*
 * EMPTY_CAPACITY is 0; the static block also constructs an ElementList with argument 0 without
 * storing it.
 */
package collection;

public final class EmptyListHolder {
    public static final int EMPTY_CAPACITY;

    static {
        EMPTY_CAPACITY = 0;
        new ElementList<>(0);
    }
}
