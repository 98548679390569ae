package app.kpi2;

import app.test.TestType;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class used to describe the configuration of a test
 */
public final class TestConfig {

    public final Integer count;
    public final String name;
    public final ArrayList tags;
    public final URL url;
    // Type of service
    public final TestType type;
    // Parameters associated with the service
    public final HashMap<String, String> params;

    /**
     * Constructor
     *
     * @param name   name of the service
     * @param host   URL of the service
     * @param tags   list associated with the service
     * @param count  optional count associated with the service
     * @param type   type of service
     * @param params parameters associated with the service
     */
    public TestConfig(String name, URL host, ArrayList tags, Integer count, TestType type, HashMap<String, String> params) {
        // Stores the given list and map without copying them, so later changes to them alter
        // equals and hashCode.
        this.name = name;
        this.url = host;
        this.count = count;
        this.type = type;
        this.params = params;
        this.tags = tags;
    }

    /**
     * Returns the port to use to contact the target server
     *
     * @return the "port" parameter, or 80 if it cannot be parsed
     */
    public int getPort() {
        String port = params.get("port");
        // A missing key gives null, which parseInt rejects, so it also yields 80. Any parsable
        // value is returned as is, including 0 or negative numbers.
        try {
            return Integer.parseInt(port);
        } catch (Exception e) {
            return 80;
        }
    }

    /**
     * Getter to retrieve the number of sockets from the list of parameters associated to this configuration
     *
     * @return the "nbsocket" parameter, or 1 if it cannot be parsed
     */
    public int getSocketCount() {
        String numberOfSocket = params.get("nbsocket");
        try {
            return Integer.parseInt(numberOfSocket);
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Returns the volume to use for the current test configuration
     *
     * @return volume to use or the maximum int value if failed to parse
     */
    public long getVolume() {
        String volume = params.get("volume");
        try {
            // Values above the int range are accepted. The fallback is Integer.MAX_VALUE widened
            // to long, 2147483647.
            return Long.parseLong(volume);
        } catch (Exception e) {
            return (long) Integer.MAX_VALUE;
        }
    }

    /**
     * Returns the service name built from the "da_service" parameter and the direction of the test
     *
     * @return name of the service followed by "DL" or "UL"
     */
    public String getDaName() {
        String direction = "UL";
        if (isDownload()) {
            direction = "DL";
        }
        String testType = params.get("da_service");
        // An unparsable or missing da_service falls back to 1. For example, "2" with no
        // da_direction gives "flashtestDL". Service "4" gives "score" with no direction, and "7"
        // gives "unknownDL".
        int test = 1;
        try {
            test = Integer.parseInt(testType);
        } catch (Exception e) {
            // keeps the default service
        }
        switch (test) {
            case 1:
                return "shooter".concat(direction);
            case 2:
                return "flashtest".concat(direction);
            case 3:
                return "packetloss".concat(direction);
            case 4:
                return "score";
        }
        return "unknown".concat(direction);
    }

    /**
     * Getter to retrieve the timeout to execute a service
     *
     * @return timeout read from the parameters, or its default value
     */
    public int getTimeout() {
        String duration = "timeout";
        int defaultTimeout = 180000;

        // type must be non-null, because a switch on a null enum throws NullPointerException. SCORING
        // reads "emodel_duration" with a 10000 default. All other types read "timeout" with a
        // 180000 default.
        switch (type) {
            case SCORING:
                duration = "emodel_duration";
                defaultTimeout = 10000;
                break;
        }

        String timeout = params.get(duration);
        try {
            return Integer.parseInt(timeout);
        } catch (Exception e) {
            return defaultTimeout;
        }
    }

    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TestConfig that = (TestConfig) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        // tags and params must be non-null here, while name, count and url may be null.
        if (!tags.equals(that.tags)) return false;
        if (!params.equals(that.params)) return false;
        if (count != null ? !count.equals(that.count) : that.count != null) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        return type == that.type;
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + tags.hashCode();
        result = 31 * result + params.hashCode();
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        // type must be non-null here; the fields match those in equals, keeping hashCode
        // consistent with it.
        result = 31 * result + type.hashCode();
        return result;
    }

    /**
     * Returns the direction of the test
     *
     * @return <code>true</code> if the "da_direction" parameter is missing or equals "2", <code>false</code> otherwise
     */
    public boolean isDownload() {
        String download = params.get("da_direction");
        // Only a missing value or exactly "2" means download, so "1" or " 2" gives upload.
        return download == null || "2".equals(download);
    }
}
