package app.kpi2;

/**
 * Simple manager supplier that allows to define a constant value.
 */
public final class ValueHolder extends BinderSupplier {

    /**
     * Constructor
     */
    public ValueHolder() {
    }

    @Override
    public Object compute() {
        // Returns the stored value as is; nothing is computed.
        return this.binder;
    }
}
