// Stand-in for MPAndroidChart's chart components (com.github.PhilJay:MPAndroidChart, a JitPack-only
// library, not served): the on/off switch that axes, legend and description share.
package com.github.mikephil.charting.components;

public class ComponentBase {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
