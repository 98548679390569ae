/*
 * The 3G query: execute passes Generation.NORM_3G to NetworkType.computeTechnoValues, which
 * returns null for markers that do not match.
 */
package app.kpi2;

import java.util.List;

import network.Generation;

public final class NetworkType3G extends AbstractTableQuery {
   @Override
   public final List execute(SessionMarker marker) {
      return NetworkType.computeTechnoValues(Generation.NORM_3G, marker);
   }

   public NetworkType3G(String name, Formatter type, Object defaultValue) {
      super(name, type, defaultValue);
   }
}
