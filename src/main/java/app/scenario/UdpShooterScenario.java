/*
 * Holds the settings of a UDP shooter test: server URLs, a string parameter map, a test id, a main
 * URL, a sample count and a direction taken from the test parameter, plus the Step2 network
 * settings. equals and hashCode match on URL external forms, parameters, testId and url, leaving
 * sampleCount, testDirection and Step2 state out. createTask returns a UdpScenario task built
 * around this spec.
 */
package app.scenario;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.zalveren.internal.plugin.KpiEnrichmentPlugin;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import alerting.log.LogUtils;
import app.test.TestType;
import app.udp.UdpScenario;
import app.wifi.WifiAccessPointScanner;
import app.util.numeric.NumericCodeSets;
import device.cache.ResultCache;
import dorberen.GpsConfiguration;
import privacy.anonymous.AnonymousFilter2;
import app.kpi2.KpiProviderHost;
import app.kpi2.LockPool;
import app.kpi2.ManagerRegistry2;
import app.kpi2.ScenarioListener;
import scenario.KpiTerminationHelper;
import scenario.BaseScenario;
import spec.ScenarioSpec;
import step.Step2;

public final class UdpShooterScenario extends Step2 implements ScenarioSpec {

    public final ArrayList urls;
    public final ArrayList<String> urlStrings;
    public final Integer testId;
    public final int sampleCount;
    public final URL url;
    // 2 for a download test, 1 for an upload test, 0 otherwise
    public int testDirection;
    public final HashMap<String, String> parameters;

    public UdpShooterScenario(boolean isWebServer, boolean isCpe,
                              ArrayList ipServerInfo, ArrayList ipLocalInfo,
                              GpsConfiguration gpsConfiguration,
                              ArrayList urls, HashMap parameters,
                              Integer testId, URL url, RoamingMode isRoaming, int sampleCount) {
        super(isWebServer, isCpe, ipServerInfo, ipLocalInfo, gpsConfiguration, isRoaming);
        this.urls = urls;
        this.parameters = parameters;
        // The cast assumes a String value under test; the match ignores case, so "UDPDL" gives 2
        // and "UdpUl" gives 1, while a missing or other value leaves the default 0.
        String param = (String) parameters.get("test");
        if (param != null && param.equalsIgnoreCase("udpdl")) {
            this.testDirection = 2;
        } else if (param != null && param.equalsIgnoreCase("udpul")) {
            this.testDirection = 1;
        }
        this.testId = testId;
        this.url = url;
        // Every urls element must be a URL, or the cast throws ClassCastException; the strings
        // feed equals and hashCode.
        this.urlStrings = new ArrayList<>(urls.size());
        for (Object obj : urls) {
            this.urlStrings.add(((URL) obj).toExternalForm());
        }
        this.sampleCount = sampleCount;
    }

    @Override
    public TestType getService() {
        return TestType.UDP_SHOOTER;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final UdpShooterScenario other = (UdpShooterScenario) obj;
        // List comparison is order-sensitive, so the same servers in another order make two specs
        // unequal.
        if (!urlStrings.equals(other.urlStrings)) {
            return false;
        }
        if (!parameters.equals(other.parameters)) {
            return false;
        }
        boolean sameUrl = false;
        if (testId != null ? !testId.equals(other.testId) : other.testId != null) {
            return false;
        }
        // A null url equals only a null url; otherwise both URLs are compared by their
        // toExternalForm strings.
        if (other.url == null) {
            return url == null;
        }
        if (url != null) {
            sameUrl = url.toExternalForm().equals(other.url.toExternalForm());
        }
        return sameUrl;
    }

    @Override
    public int hashCode() {
        // Combines urlStrings, parameters, testId and the url form with factor 31, the same fields
        // equals checks, so equal specs hash alike; a null testId or url adds 0.
        int result = urlStrings.hashCode();
        int result2 = (((result * 31) + parameters.hashCode()) * 31) + (testId != null ? testId.hashCode() : 0);
        URL url = this.url;
        return (result2 * 31) + (url != null ? url.toExternalForm().hashCode() : 0);
    }

    /**
     * Turns wifichannels into a sorted integer set after UTF-8 decoding and comma splitting,
     * trimming each entry: "36,1, 36" gives {1, 36}.
     */
    public final TreeSet getWifiChannels() {
        String param = parameters.get("wifichannels");
        if (param != null && !param.isEmpty()) {
            TreeSet wifiChannels = new TreeSet();
            try {
                for (String channel : URLDecoder.decode(param, "UTF-8").split(",")) {
                    wifiChannels.add(Integer.parseInt(channel.trim()));
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                LogUtils.logError("APP-EQ-CONFIG", e.getMessage());
            }
            return wifiChannels;
        }
        // When the parameter is absent or empty, the shared NumericCodeSets.combinedValues set is
        // returned.
        return NumericCodeSets.combinedValues;
    }

    /**
     * True only for a test parameter of udpdl in any letter case; upload and unknown directions
     * both give false.
     */
    public final boolean isUdpDownload() {
        return testDirection == 2;
    }

    /**
     * Accepts "true" in any letter case or exactly "yes"; null, "YES" and any other text give
     * false.
     */
    public final boolean isWifiScan() {
        String wifi_scan = this.parameters.get("wifiscan");
        boolean wifiscan = false;
        try {
            wifiscan = Boolean.parseBoolean(wifi_scan);
        } catch (Exception e) {
        }
        if (wifiscan || "yes".equals(wifi_scan)) {
            return true;
        }
        return false;
    }

    /**
     * Hands this spec, the caller's collaborators and the looper to a new UdpScenario.
     */
    @Override
    public BaseScenario createTask(Context context, KpiTerminationHelper kpiTerminationHelper, ScenarioListener scenarioListener, AnonymousFilter2 anonymousFilter, ManagerRegistry2 managerRegistry, KpiProviderHost kpiProviderHost, List<KpiEnrichmentPlugin> plugins, Looper looper) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        ResultCache resultCache = ResultCache.getInstance();
        WifiAccessPointScanner wifiTester = new WifiAccessPointScanner(context, resultCache, wifiManager);
        // Each call builds a new task and a new post-processing engine on LockPool.slotB.
        return new UdpScenario(context, this, kpiTerminationHelper, managerRegistry, kpiProviderHost, anonymousFilter, plugins, looper, new KpiPostProcessorEngine(LockPool.slotB, context, anonymousFilter, managerRegistry));
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
