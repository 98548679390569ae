package app.kpi2;

import java.util.List;

import network.NetworkGeneration;

public final class NetworkTypeUnknown extends AbstractTableQuery {
   @Override
   public final List execute(SessionMarker marker) {
      // Per-day values for sessions whose end technology is UNKNOWN, otherwise null.
      return NetworkType.computeTechnoValues(NetworkGeneration.UNKNOWN, marker);
   }

   public NetworkTypeUnknown(String name, ColumnType type, Object defaultValue) {
      super(name, type, defaultValue);
   }
}
