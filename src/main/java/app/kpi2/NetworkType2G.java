/*
 * The 2G query: execute passes Generation.NORM_2G to NetworkType.computeTechnoValues, which
 * returns null for markers that do not match.
 */
package app.kpi2;

import java.util.List;

import network.Generation;

public final class NetworkType2G extends AbstractTableQuery {
   @Override
   public final List execute(SessionMarker marker) {
      return NetworkType.computeTechnoValues(Generation.NORM_2G, marker);
   }

   public NetworkType2G(String name, Formatter type, Object defaultValue) {
      super(name, type, defaultValue);
   }
}
