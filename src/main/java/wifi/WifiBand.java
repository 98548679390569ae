package wifi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Wi-Fi band of a Wi-Fi KPI part, stored by index: WifiKpiMapper sets 1 for 2.4 GHz, 2 for 5 GHz
 * and 3 for 6 GHz; 0 is unknown.
 */
public enum WifiBand {
    UNKNOWN,
    BAND_2_4_GHZ,
    BAND_5_GHZ,
    BAND_6_GHZ;

    /** The bands by index. */
    public static final List<WifiBand> VALUES = Collections.unmodifiableList(Arrays.asList(values()));
}
