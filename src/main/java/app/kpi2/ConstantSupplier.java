/*
 * Hands back the inherited binder field unchanged on every compute call.
 */
package app.kpi2;

public final class ConstantSupplier extends BinderSupplier {
    @Override
    public final Object compute() {
        return binder;
    }
}
