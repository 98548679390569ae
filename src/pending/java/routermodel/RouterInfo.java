package routermodel;

import gateway2.ApiResult2;

/**
 * The box's identity from the gateway's /v1/device answer (DeviceApi.parseDevice).
 */
public final class RouterInfo implements ApiResult2 {
    public final String serialNumber;
    public final String name;
    public final String version;
    public final Integer uptime;
    public final Integer numberOfBoots;

    public RouterInfo(String serialNumber, String name, String version, Integer uptime, Integer numberOfBoots) {
        this.serialNumber = serialNumber;
        this.name = name;
        this.version = version;
        this.uptime = uptime;
        this.numberOfBoots = numberOfBoots;
    }
}
