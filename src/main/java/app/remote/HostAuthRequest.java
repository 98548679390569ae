/*
 * Fetcher that supplies a CPU-path request, a text request on the hosts path, and a table pairing
 * eleven gateway request types with setter callbacks. Each setter writes one field of the
 * BboxBuilder that getAuthResponse creates and mapEndpoints casts its cache argument to. The pairs
 * fill the same fields as DslStatusRequest but through the HostAuth setter classes.
 */
package app.remote;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

import app.bbox.model.BboxBuilder;
import gateway2.GatewayClient;
import gateway2.GatewayData;
import gateway2.GatewayDataFetcher;
import gateway2.GatewayRequest;
import app.gateway.api.EmptyApi;
import app.gateway.api.TextApi;
import app.lorvatia.DownstreamHourRequest;
import app.lorvatia.UpstreamHourRequest;
import app.mapping.ResultMapping;

public final class HostAuthRequest extends GatewayDataFetcher {

    public HostAuthRequest(@NonNull GatewayClient gateway, ResultMapping mapping) {
        super(gateway, mapping);
    }

    @NonNull
    @Override
    public final GatewayRequest getRequestEndpoint() {
        // With RootApiEndpoint, an EmptyApi is sent to the bare scheme and host, so this path
        // string is left out of the URL built there.
        return new EmptyApi("/v1/device/cpu");
    }

    @Override
    public final GatewayRequest createEndpoint() {
        // Unlike DslStatusRequest, which returns null here, this class returns a text request for
        // the hosts path.
        return new TextApi("/v1/hosts/pauth");
    }

    @NonNull
    @Override
    public final Map mapEndpoints(@NonNull GatewayData.GatewayDataCache data) {
        BboxBuilder internalData = (BboxBuilder)data;
        // LinkedHashMap keeps these pairs in insertion order when the map is iterated.
        Map map = new LinkedHashMap();
        map.put(new app.gateway.api.DeviceApi(), new HostAuthInfoSetter(internalData));
        map.put(new app.gateway.api.CpuApi(), new HostAuthCpuSetter(internalData));
        map.put(new app.gateway.api.MemApi(), new HostAuthMemorySetter(internalData));
        map.put(new app.gateway.api.WanIpStatsApi(), new HostAuthWanStatsSetter(internalData));
        map.put(new app.gateway.api.XdslStatsApi(), new HostAuthXdslStatsSetter(internalData));
        map.put(new app.gateway.api.HostsApi(), new HostAuthHostsSetter(internalData));
        map.put(new app.gateway.api.DnsStatsApi(), new HostAuthDnsStatsSetter(internalData));
        map.put(new app.gateway.api.WanIpApi(), new HostAuthWanIpSetter(internalData));
        map.put(new app.gateway.api.XdslApi(), new HostAuthXdslSetter(internalData));
        map.put(new DownstreamHourRequest(), new HostAuthDownstreamSetter(internalData));
        map.put(new UpstreamHourRequest(), new HostAuthUpstreamSetter(internalData));
        return map;
    }

    @Override
    public final GatewayData.GatewayDataCache getAuthResponse() {
        // A new, empty builder is returned on each call, so no stored fields carry over from a
        // previous fetch.
        return new BboxBuilder();
    }
}
