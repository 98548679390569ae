/*
 * The 5G query: execute passes Generation.NORM_5G to NetworkType.computeTechnoValues, which
 * returns null for markers that do not match.
 */
package app.kpi2;

import java.util.List;

import network.Generation;

public final class NetworkType5G extends AbstractTableQuery {
   @Override
   public final List execute(SessionMarker marker) {
      return NetworkType.computeTechnoValues(Generation.NORM_5G, marker);
   }

   public NetworkType5G(String name, Formatter type, Object defaultValue) {
      super(name, type, defaultValue);
   }
}
