/*
 * Holds a gateway endpoint as an immutable triple of type, protocol code and address, with value
 * equality and hashing over all three fields. GatewayType gives each kind a label and a list of
 * default host names.
 */
package gateway;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import alerting.query.StringBuilderUtils;

public final class GatewayConfig {

    /**
     * It allows to differentiate different type of Gateway type
     */
    public enum GatewayType {
        BBOX("bbox"),
        BBOX_DIGEST("bbox_digest"),
        ELBEDEX("mib4");

        public final String label;

        GatewayType(String label) {
            this.label = label;
        }


        /**
         * Each call returns a new mutable list, so callers may add to it. Both BBOX kinds get one
         * host, and ELBEDEX gets six names followed by two IPv6 names, eight in all.
         */
        public static ArrayList<String> getDefaultHosts(GatewayType gatewayType) {
            switch (gatewayType) {
                case BBOX:
                case BBOX_DIGEST:
                    return new ArrayList<String>(Collections.singletonList("mabbox.bytel.fr"));

                case ELBEDEX:
                    String[] defaultLiveboxes = {
                            "elbedex",
                            "liveboxfibra",
                            "funbox",
                            "internetbox",
                            "internetbox.home",
                            "internet.o2"
                    };
                    String[]  ipv6Hosts = {
                            "myhome",
                            "myhomev6"
                    };
                    ArrayList<String> uri = new ArrayList<>(Arrays.asList(defaultLiveboxes));
                    uri.addAll(Arrays.asList(ipv6Hosts));
                    return uri;
                default:
                    return new ArrayList<>();
            }

        }

    }

    public final GatewayType type;

    public final int protocol;

    public final String address;

    public GatewayConfig(GatewayType type, int protocol, String address) {
        this.type = type;
        this.protocol = protocol;
        this.address = address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GatewayConfig that = (GatewayConfig) o;

        // type must be non-null; the address comparison is null-safe, so two null addresses count
        // as equal.
        if (!type.equals(that.type)) return false;
        if (protocol != that.protocol) return false;
        return address != null ? address.equals(that.address) : that.address == null;

    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual multiplier of 31, so equal configs
        // always hash alike.
        int result = type.hashCode();
        result = 31 * result + Integer.hashCode(protocol);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Protocol code 1 prints as HTTP, 2 as HTTPS, and any other code as "null".
        StringBuilder builder = new StringBuilder("GatewayDataFetcherConfiguration{mType=").append(type)
                .append(", mProtocol=")
                .append((protocol == 1) ? "HTTP" : (protocol == 2) ? "HTTPS" : "null")
                .append(", mAddress='");
        return StringBuilderUtils.appendStrings(address, "'}", builder);
    }
}
