package discovery;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import alerting.log.LogUtils;
import app.remote.ApiEndpoint;
import app.remote.DslStatusRequest;
import app.remote.HostAuthRequest;
import app.remote.ResultMapper;
import app.remote.RootApiEndpoint;
import callback.FetcherCallback;
import gateway.GatewayConfig;
import gateway2.ApiResult2;
import gateway2.GatewayClient;
import gateway2.GatewayDataFetcher;
import okhttp3.OkHttpClient;

/**
 * Looks for the home gateway among the targets BribeNexProvider builds (type, protocol, address):
 * the targets are tried one after the other, each through its fetcher's data endpoint
 * (GatewayDataFetcher.getRequestEndpoint); the first one that answers is handed to the callback,
 * null when none answered. The callback runs on the handler's thread.
 */
public final class GatewayFinder {

    private static final String TAG = "GatewayFinder";

    public final Context context;
    public final Handler handler;
    public final OkHttpClient httpClient = new OkHttpClient();

    public GatewayFinder(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public final void find(List<GatewayConfig> targets, FetcherCallback callback) {
        probe(new ArrayList<>(targets), 0, callback);
    }

    private void probe(final List<GatewayConfig> targets, final int index, final FetcherCallback callback) {
        if (index >= targets.size()) {
            deliver(callback, null);
            return;
        }
        GatewayConfig target = targets.get(index);
        final GatewayDataFetcher fetcher = createFetcher(target);
        if (fetcher == null) {
            probe(targets, index + 1, callback);
            return;
        }
        LogUtils.logVerbose(TAG, "Trying " + target);
        fetcher.gatewayClient.execute(fetcher.getRequestEndpoint(), new GatewayClient.GatewayCallback<ApiResult2>() {
            @Override
            public void onSuccess(ApiResult2 status) {
                if (status != null) {
                    deliver(callback, fetcher);
                } else {
                    probe(targets, index + 1, callback);
                }
            }

            @Override
            public void onFailure(Integer errorCode, IOException e) {
                probe(targets, index + 1, callback);
            }
        });
    }

    private void deliver(final FetcherCallback callback, final GatewayDataFetcher result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    /**
     * The fetcher of one target: a target without address goes to the Wi-Fi network's gateway
     * (DHCP); protocol 1 is HTTP, 2 HTTPS. BBOX reads its API without authentication
     * (DslStatusRequest), BBOX_DIGEST authenticates first (HostAuthRequest, on RootApiEndpoint,
     * which its root probe is written for). Other types have no fetcher here.
     */
    private GatewayDataFetcher createFetcher(GatewayConfig target) {
        String address = target.address != null ? target.address : getWifiGatewayAddress();
        if (address == null) {
            return null;
        }
        String scheme = target.protocol == 1 ? "http" : "https";
        switch (target.type) {
            case BBOX:
                return new DslStatusRequest(new ApiEndpoint(scheme, address, httpClient), new ResultMapper());
            case BBOX_DIGEST:
                return new HostAuthRequest(new RootApiEndpoint(scheme, address, httpClient), new ResultMapper());
            default:
                return null;
        }
    }

    /** The IPv4 gateway address of the current Wi-Fi network, null when there is none. */
    private String getWifiGatewayAddress() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return null;
        }
        int ip = dhcpInfo.gateway;
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }
}
