/*
 * A BinderSupplier whose compute returns the inherited binder field unchanged.
 */
package app.kpi2;

public final class ValueSupplier extends BinderSupplier {
    @Override
    public final Object compute() {
        return this.binder;
    }
}
