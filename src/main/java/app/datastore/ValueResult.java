/*
 * Result carrying a typed value and an integer type alongside the base state.
 */
package app.datastore;

public final class ValueResult<T> extends ResultBase<T> {
    public final T value;
      public final int type;

     public ValueResult(int type, int state, Object value) {
         super(state);
        // Erasure makes this cast unchecked, so a wrong value type only fails where a caller reads
        // it as T.
        this.value = (T) value;
        this.type = type;
    }
}
