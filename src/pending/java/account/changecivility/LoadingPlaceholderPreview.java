/*
 * Stateless content lambda that draws ErrorStateKt.LoadingPlaceholder with the Composer from its
 * first argument and flags from updateChangedFlags(1). The second argument is only cast to
 * Integer.
 */
package account.changecivility;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadingPlaceholderPreview implements Function2 {
   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer currentComposer = (Composer)composer;
      ((Integer)changed).getClass();
      ErrorStateKt.LoadingPlaceholder(currentComposer, RecomposeScopeImplKt.updateChangedFlags(1));
      return Unit.INSTANCE;
   }
}
