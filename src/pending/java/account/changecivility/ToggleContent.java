package account.changecivility;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.a2_2;
import androidx.compose.runtime.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes GenderSelector with the captured state and enabled flag. The stored flags get the low
 * bit set, so 0 becomes 1.
 */
public final class ToggleContent implements Function2 {
   public final a2_2 state;
   public final boolean enabled;
   public final int flags;

   public ToggleContent(a2_2 state, boolean enabled, int flags) {
      this.state = state;
      this.enabled = enabled;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      n_2 currentComposer = (n_2)composer;
      ((Integer)changed).getClass();
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      ChangeCivilityKt.GenderSelector(this.state, this.enabled, currentComposer, updatedFlags);
      return Unit.INSTANCE;
   }
}
