package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;

// This object only carries a RoamingMode value
public final class RoamingModeHolder implements Marker2 {

    /**
     * Set once in the constructor; null is not rejected.
     */
    public final RoamingMode roamingMode;

    public RoamingModeHolder(RoamingMode roamingMode) {
        this.roamingMode = roamingMode;
    }
}
