package app.kpi2;

/**
 * Adds nothing to ValueHolder; it only passes the target on.
 */
public final class ReferenceHolder extends ValueHolder {
    public ReferenceHolder(Object target) {
        super(target);
    }
}
