package app.kpi2;

public final class ConstantProviderSix extends BinderSupplier {
   @Override
   public final Object compute() {
      // Returns the stored binder unchanged on every call.
      return this.binder;
   }
}
