/*
 * Content lambda that draws the presets for a successful result: invoke takes the Composer from
 * its first argument and calls ChangeCivilityScreenKt.ChangeCivilityPresets with the stored
 * ApiResult.Success and flags from updateChangedFlags(1).
 */
package account.changecivility;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import result.ApiResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChoiceContent implements Function2 {
   public final ApiResult.Success choice;

   /**
    * changed is dropped.
    */
   public ChoiceContent(ApiResult.Success choice, int changed) {
      this.choice = choice;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer currentComposer = (Composer)composer;
      ((Integer)changed).getClass();
      int flags = RecomposeScopeImplKt.updateChangedFlags(1);
      ChangeCivilityScreenKt.ChangeCivilityPresets(this.choice, currentComposer, flags);
      return Unit.INSTANCE;
   }
}
