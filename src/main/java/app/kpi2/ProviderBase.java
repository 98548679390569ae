package app.kpi2;

/**
 * Supplies a value on demand; the constant providers hand back the value they were given.
 */
public abstract class ProviderBase {
    public Object value;

    public abstract Object compute();
}
