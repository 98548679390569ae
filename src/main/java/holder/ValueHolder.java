package holder;

/** Holds one value, the one it is created with until it is replaced (app.statestore.StateStore). */
public final class ValueHolder<T> {
    public T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}
