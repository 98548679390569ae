/*
 * Packages a GenderSelector call as a two-argument function, so it can be run again later with
 * only a composer while reusing the state, enabled value and flags captured at construction.
 */
package account.changecivility;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes GenderSelector with the captured state and enabled flag. The stored flags get the low
 * bit set, so 0 becomes 1.
 */
public final class ToggleContent implements Function2 {
   public final MutableState state;
   public final boolean enabled;
   public final int flags;

   public ToggleContent(MutableState state, boolean enabled, int flags) {
      this.state = state;
      this.enabled = enabled;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer currentComposer = (Composer)composer;
      ((Integer)changed).getClass();
      // The incoming changed value is only cast to Integer, so a null throws. Its value is never
      // used, and only the stored flags reach updateChangedFlags.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      ChangeCivilityKt.GenderSelector(this.state, this.enabled, currentComposer, updatedFlags);
      return Unit.INSTANCE;
   }
}
