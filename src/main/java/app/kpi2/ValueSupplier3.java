package app.kpi2;

/**
 * Returns the inherited binder field as it stands.
 */
public final class ValueSupplier3 extends BinderSupplier {
   @Override
   public final Object compute() {
      return this.binder;
   }
}
