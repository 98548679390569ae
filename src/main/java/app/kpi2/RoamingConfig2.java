package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;

/**
 * Roaming configuration information:
 * <ul>
 * <li>Is roaming should be scheduled</li>
 * <li>Is it possible to send results in roaming</li>
 * <li>The maximum roaming result send attempts</li> 
 * <li>Is results should be send in roaming in Wifi only</li> 
 * <li>The roaming send mode (see {@link RoamingMode} for more info)</li> 
 * </ul>
 */
public final class RoamingConfig2 {

	/**
	 * Whether roaming should be scheduled.
	 */
	public final boolean enabled;

	/**
	 * Is it possible to send results in roaming
	 */
	public final boolean allowRoaming;

	/**
	 * The max attempt count for roaming result send
	 */
	public final int maxAttempts;

	/**
	 * Is results should be posted in roaming in Wifi only 
	 */
	public final boolean wifiOnly;

	/**
	 * The roaming send mode 
	 */
	public final RoamingMode roamingMode;

    /**
     * Default Constructor without any input parameters
     */
	public RoamingConfig2() {
	    // Defaults: all flags false, maxAttempts -1 and roaming mode OFF.
	    this(false, false, -1, false, RoamingMode.OFF);
	}

    /**
     * Constructor with parameters
     * @param enabled Is roaming should be scheduled
     * @param isPossible Is it possible to send results in roaming
     * @param maxAttempts The maximum roaming result send attempts
     * @param extended Is results should be send in roaming in Wifi only
     * @param roamingMode The roaming send mode (see {@link RoamingMode} for more info)
     */
    public RoamingConfig2(boolean enabled, boolean isPossible, int maxAttempts, boolean extended, RoamingMode roamingMode) {
        this.enabled = enabled;
        this.maxAttempts = maxAttempts;
        // Parameter names differ from the fields: extended fills wifiOnly and isPossible fills
        // allowRoaming, so arguments must follow the documented order.
        this.wifiOnly = extended;
        this.allowRoaming = isPossible;
		this.roamingMode = roamingMode;
    }
}
