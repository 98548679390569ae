/*
 * Content lambda that draws an error: invoke takes the Composer from its first argument and calls
 * ErrorStateKt.ShowError with the stored exception and the stored flags with the low bit set.
 */
package account.changecivility;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorContent implements Function2 {
   public final Exception error;
   public final int flags;

   /**
    * Flags come before the error, the reverse of the field order.
    */
   public ErrorContent(int flags, Exception error) {
      this.error = error;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer currentComposer = (Composer)composer;
      ((Integer)changed).intValue();
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      ErrorStateKt.ShowError(this.error, currentComposer, updatedFlags);
      return Unit.INSTANCE;
   }
}
