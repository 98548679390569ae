/*
 * Holds service entries and identifiers in integer-keyed maps and sets aside one reserved entry at
 * construction.
 */
package app.kpi2;

import java.util.HashMap;

public final class ServiceCatalog {
   public final HashMap entries;
   public final HashMap identifiers;
   public final int version;
   public final boolean active;
   public final boolean enabled;
   public final ServiceEntry reservedEntry;

   public ServiceCatalog(HashMap entries, HashMap identifiers, int version, boolean active, boolean enabled) {
      this.entries = entries;
      this.identifiers = identifiers;
      this.version = version;
      this.active = active;
      this.enabled = enabled;
      // the entry under key 7 is held apart and removed from both maps
      Integer reservedKey = 7;
      // The maps passed in are modified in place, and reservedEntry is null when key 7 is absent.
      reservedEntry = (ServiceEntry) entries.get(reservedKey);
      entries.remove(reservedKey);
      // values().remove drops only the first mapping whose value is 7.
      identifiers.values().remove(reservedKey);
   }

   public final ServiceEntry getEntry(int key) {
      // The key is boxed to Integer for lookup; key 7 returns null unless it is put back after
      // construction.
      return (ServiceEntry) entries.get(key);
   }
}
