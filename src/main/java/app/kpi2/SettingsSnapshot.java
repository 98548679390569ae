package app.kpi2;

import dorberen.GpsConfiguration;

/**
 * Settings class.
 */
public final class SettingsSnapshot implements StepCondition {

    public final boolean active;
    public final boolean secure;
    public final int level;
    public final int count;
    
    /**
     * Default constructor
     */
    public SettingsSnapshot() {
        // Defaults: count and level -1, not active, not secure.
        this(-1, -1, false, false);
    }

    /**
     * Main constructor
     * @param cellid the count value
     * @param lac the level value
     * @param gsmContext whether the settings are active
     * @param nfcContext the secure flag
     */
    public SettingsSnapshot(int cellid, int lac, boolean gsmContext, boolean nfcContext) {
        this.active = gsmContext;
        this.secure = nfcContext;
        this.level = lac;
        // Parameter names differ from the fields: cellid fills count and lac fills level.
        this.count = cellid;
    }

    /**
     * Equal when active, level and count match; secure is not compared. s.isEnabled() runs before
     * the type check, so a null s throws NullPointerException.
     */
    @Override
    public boolean isSameAs(StepCondition s) {
        // Mandatory test on the settings identification
        if(active == s.isEnabled() && s instanceof SettingsSnapshot) {
            
            // Casting
            SettingsSnapshot ts = (SettingsSnapshot) s;
            
            // Compare level and count values
            if(level == ts.level && count == ts.count){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isEnabled() {
        return active;
    }

    @Override
    public GpsConfiguration getLocation() {
        // Returns a new GpsConfiguration on every call.
        return new GpsConfiguration();
    }
}
