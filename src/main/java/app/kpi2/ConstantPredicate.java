/*
 * Implements Conflictable by storing the enabled and connected flags, yet isEnabled and isSameAs
 * both return true whatever those flags or the other object hold.
 */
package app.kpi2;

public final class ConstantPredicate implements Conflictable {
   public final boolean enabled;
   public final boolean connected;

   public ConstantPredicate(boolean enabled, boolean connected) {
      this.enabled = enabled;
      this.connected = connected;
   }

   @Override
   public final boolean isEnabled() {
      return true;
   }

   @Override
   public final boolean isSameAs(Conflictable other) {
      return true;
   }
}
