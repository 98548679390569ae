package app.kpi2;

import java.util.Arrays;
import java.util.List;

/**
 * Parameters excluded from shooter operation query strings.
 */
public abstract class ExcludedParams {

    /** Parameter keys that must not be forwarded to the shooter test endpoint */
    public static final List excludedKeys = Arrays.asList(
            "port",
            "posttimeout",
            "nbsocket",
            "logsextratime",
            "wifichannels",
            "cpelist"
    );
}
