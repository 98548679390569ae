/*
 * Holds a map of ConfigSnapshot entries keyed by integer, and acts as a Conflictable that is
 * always enabled. Two sets count as the same only when their sizes match and every key maps, in
 * both sets, to snapshots whose isSameAs agrees.
 */
package app.kpi2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** Set of already defined parameters */
public final class ParamSet implements Conflictable {

  public final HashMap entries;

  @Override
  public boolean isEnabled() {
    return true;
  }

  public ParamSet(HashMap entries) {
    new HashMap<>();
    this.entries = entries;
  }

  /**
   * Returns null when the key is absent; the int is boxed to Integer for the lookup.
   */
  public ConfigSnapshot getEntry(int entryKey) {
    return (ConfigSnapshot) entries.get(entryKey);
  }

  @Override
  public boolean isSameAs(Conflictable other) {
    if (other instanceof ParamSet) {
      ParamSet otherSet = (ParamSet) other;
      HashMap otherSetConfig = otherSet.entries;
      if (entries.size() == otherSetConfig.size()) {
        Set set = entries.entrySet();
        for (Iterator i = set.iterator(); i.hasNext(); ) {
          Map.Entry entry = (Map.Entry) i.next();
          ConfigSnapshot config = (ConfigSnapshot) otherSetConfig.get(entry.getKey());
          if (config != null && ((ConfigSnapshot) entry.getValue()).isSameAs(config)) {
            continue;
          }
          return false;
        }

        return true;
      }
    }
    return false;
  }
}
