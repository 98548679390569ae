/*
 * Returns the inherited binder field as its computed value.
 */
package app.kpi2;

public final class SurveyManagerHolder extends BinderSupplier {
   @Override
   public final Object compute() {
      return this.binder;
   }
}
