/*
 * Supplies the default for a composition local: invoking it always throws, so reading the local
 * with no owner provided fails at once.
 */
package app.compose.lifecycle;

import kotlin.jvm.functions.Function0;

public final class NoLifecycleOwnerProvider implements Function0 {
   @Override
   public final Object invoke() {
      throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
   }
}
