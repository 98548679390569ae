/*
 * The query for an unknown generation: execute passes Generation.UNKNOWN to
 * NetworkType.computeTechnoValues, which returns null for markers that do not match.
 */
package app.kpi2;

import java.util.List;

import network.Generation;

public final class NetworkTypeUnknown extends AbstractTableQuery {
   @Override
   public final List execute(SessionMarker marker) {
      return NetworkType.computeTechnoValues(Generation.UNKNOWN, marker);
   }

   public NetworkTypeUnknown(String name, Formatter type, Object defaultValue) {
      super(name, type, defaultValue);
   }
}
