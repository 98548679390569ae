package app.kpi2;

/**
 * Condition whose state is always false.
 */
public final class NullCondition implements Conflictable {

   /**
    * Reports a conflict with every condition, including null, without reading it.
    */
   public boolean isSameAs(Conflictable condition) {
      return true;
   }

   public boolean isEnabled() {
      return false;
   }
}
