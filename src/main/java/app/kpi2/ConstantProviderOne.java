package app.kpi2;

public final class ConstantProviderOne extends ProviderBase {
   @Override
   public final Object compute() {
      // Returns the stored value unchanged on every call.
      return this.value;
   }
}
