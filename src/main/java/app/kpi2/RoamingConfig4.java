/*
 * Immutable roaming configuration compared through the Conflictable contract. isEnabled returns
 * true whatever the enabled field holds. isSameAs decides whether two configurations match,
 * comparing every field except settings.
 */
package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;

import collect.CellInfo2;

import java.net.URL;

public final class RoamingConfig4 implements Conflictable {
   public final boolean enabled;
   public final long timestamp;
   public final boolean flag;
   public final int count;
   public final int level;
   public final String name;
   public final RoamingMode roamingMode;
   public final int port;
   public final URL url;
   public final boolean active;
   public final TestConfigFlags settings;
   public final CellInfo2 mode;

   /**
    * The arguments come in a different order from the fields: count comes before timestamp, and
    * flag comes after level.
    */
   public RoamingConfig4(boolean enabled, int count, long timestamp, int level, boolean flag, CellInfo2 mode, String name, int port, URL url, boolean active, RoamingMode roamingMode, TestConfigFlags settings) {
      this.enabled = enabled;
      this.count = count;
      this.timestamp = timestamp;
      this.level = level;
      this.flag = flag;
      this.mode = mode;
      this.name = name;
      this.port = port;
      this.url = url;
      this.active = active;
      this.roamingMode = roamingMode;
      this.settings = settings;
   }

   @Override
   public final boolean isEnabled() {
      return true;
   }

   @Override
   public final boolean isSameAs(Conflictable other) {
      // Any other Conflictable type, or null, never matches.
      if (!(other instanceof RoamingConfig4)) {
         return false;
      } else {
         RoamingConfig4 config = (RoamingConfig4)other;
         // mode, url and roamingMode are compared by reference and name with equals, so a null
         // name on this object throws NullPointerException.
         return this.enabled == config.enabled && this.count == config.count && this.mode == config.mode && this.flag == config.flag && this.level == config.level && this.timestamp == config.timestamp && this.port == config.port && this.name.equals(config.name) && this.url == config.url && this.active == config.active && this.roamingMode == config.roamingMode;
      }
   }
}
