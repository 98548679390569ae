/*
 * Fetcher that declares which gateway requests feed one BboxBuilder and which callback stores each
 * response. mapEndpoints pairs eleven request types with setters that write separate builder
 * fields, and getAuthResponse supplies the fresh BboxBuilder that mapEndpoints casts its cache
 * argument to. The same request types, in the same order, fill the same fields as in
 * HostAuthRequest, but through a parallel set of setter classes.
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
import app.gateway.api.DeviceApi;
import app.lorvatia.DownstreamHourRequest;
import app.lorvatia.UpstreamHourRequest;
import app.mapping.ResultMapping;

public final class DslStatusRequest extends GatewayDataFetcher {

    public DslStatusRequest(@NonNull GatewayClient gateway, ResultMapping mapping) {
        super(gateway, mapping);
    }

    @NonNull
    @Override
    public final GatewayRequest getRequestEndpoint() {
        return new DeviceApi();
    }

    @Override
    public final GatewayRequest createEndpoint() {
        // No separate endpoint is supplied here, unlike HostAuthRequest, which returns a text
        // request.
        return null;
    }

    @NonNull
    @Override
    public final Map mapEndpoints(@NonNull GatewayData.GatewayDataCache data) {
        BboxBuilder internalData = (BboxBuilder)data;
        // LinkedHashMap keeps the insertion order below when the pairs are iterated.
        Map map = new LinkedHashMap();
        map.put(new app.gateway.api.DeviceApi(), new ConnectionInfoSetter(internalData));
        map.put(new app.gateway.api.CpuApi(), new SyncInfoSetter(internalData));
        map.put(new app.gateway.api.MemApi(), new LineProfileSetter(internalData));
        map.put(new app.gateway.api.WanIpStatsApi(), new WanStatusSetter(internalData));
        map.put(new app.gateway.api.XdslStatsApi(), new DeviceInfoSetter(internalData));
        map.put(new app.gateway.api.HostsApi(), new WifiStatusSetter(internalData));
        map.put(new app.gateway.api.DnsStatsApi(), new LineCapacitySetter(internalData));
        map.put(new app.gateway.api.WanIpApi(), new PortStatusSetter(internalData));
        map.put(new app.gateway.api.XdslApi(), new ClientListSetter(internalData));
        // The two hourly sample requests fill the builder's downstream and upstream fields
        // respectively.
        map.put(new DownstreamHourRequest(), new LineStatsSetter(internalData));
        map.put(new UpstreamHourRequest(), new UpstreamStatsSetter(internalData));
        return map;
    }

    @Override
    public final GatewayData.GatewayDataCache getAuthResponse() {
        // Each call creates an empty builder, so no field values carry over between fetches.
        return new BboxBuilder();
    }
}
