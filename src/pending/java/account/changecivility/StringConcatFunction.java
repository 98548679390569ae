/*
 * One two-argument function with two behaviours, picked by kind. The no-argument constructor sets
 * kind 1, whose invoke casts both arguments to String and returns AnalyticsTracker.combiner
 * applied to them. The int constructor sets kind 0, whose invoke draws
 * ErrorStateKt.LoadingIndicator with the first argument as the Composer.
 */
package account.changecivility;

import analytics4.AnalyticsTracker;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringConcatFunction implements Function2 {
   // Selects which action invoke runs.
   public final int kind;

   public StringConcatFunction() {
      this.kind = 1;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (this.kind) {
         case 0:
            Composer currentComposer = (Composer)first;
            ((Integer)second).getClass();
            ErrorStateKt.LoadingIndicator(currentComposer, RecomposeScopeImplKt.updateChangedFlags(1));
            return Unit.INSTANCE;
         default:
            String left = (String)first;
            String right = (String)second;
            return (String)AnalyticsTracker.combiner.invoke(left, right);
      }
   }

   /**
    * The int value is ignored; choosing this constructor is what selects kind 0.
    */
   public StringConcatFunction(int unused) {
      this.kind = 0;
   }
}
