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
import app.parser.EntryParser;
import app.test.TestType;
import app.ui3.UrlResolver;
import app.wifi.WifiAccessPointScanner;
import app.util.numeric.NumericCodeSets;
import device.cache.ResultCache;
import dorberen.GpsConfiguration;
import app.audio.PendingOffset;
import privacy.anonymous.AnonymousFilter2;
import app.kpi2.BestServerSelector;
import provider.GatewayPartFactory;
import app.kpi2.KpiProviderHost;
import app.kpi2.LockPool;
import app.kpi2.ManagerRegistry2;
import app.kpi2.ScenarioListener;
import app.kpi2.BestScoreConfig;
import app.kpi2.ThreadPoolHolder;
import app.kpi2.ServerSelector;
import app.kpi2.PendingBatch;
import app.kpi2.ShooterKpiPartFactory;
import app.kpi2.TestConfig;
import scenario.KpiTerminationHelper;
import scenario.BaseScenario;
import spec.ScenarioSpec;
import step.Step2;

/**
 * Spec for a scoring (mScore) test run, step type 7: the same settings as a shooter step. Equality
 * and hash cover the URL strings, parameters, testId and url. sampleCount is left out, so
 * scenarios that differ only in sample count compare equal and share preferences.
 */
public final class ScoringScenario extends Step2 implements ScenarioSpec {

    public final ArrayList urls;
    public final ArrayList<String> urlStrings;
    public final HashMap<String, String> parameters;
    public final Integer testId;
    public final int sampleCount;
    public final URL url;
    public final EntryParser parser = new EntryParser();

    public ScoringScenario(boolean isWebServer, boolean isCpe, ArrayList ipServerInfo, ArrayList ipLocalInfo, GpsConfiguration gpsConfiguration, ArrayList urls, HashMap parameters, Integer testId, URL url, RoamingMode isRoaming, int sampleCount) {
        super(isWebServer, isCpe, ipServerInfo, ipLocalInfo, gpsConfiguration, isRoaming);
        this.urls = urls;
        this.parameters = parameters;
        this.testId = testId;
        this.url = url;
        // Every element of urls must be a URL or the cast throws ClassCastException. The strings
        // are taken once here, so later changes to the urls list do not affect equals or hashCode.
        this.urlStrings = new ArrayList<>(urls.size());
        for (Object obj : urls) {
            this.urlStrings.add(((URL) obj).toExternalForm());
        }
        this.sampleCount = sampleCount;
    }

    @Override
    public TestType getService() {
        return TestType.SCORING;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ScoringScenario.class != obj.getClass()) {
            return false;
        }
        final ScoringScenario other = (ScoringScenario) obj;
        // Comparing external-form strings keeps this a plain string check, since URL.equals may
        // resolve host names.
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
        // Two null urls are equal; one null and one set are not.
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
        // Standard 31-multiplier fold. With every part hashing to 1 the result is
        // ((1*31+1)*31+1)*31+1 = 30784, and overflow wraps silently. createTask keys
        // ScenarioPreferences on this value, so changing the formula moves to different stored
        // preferences.
        int result = urlStrings.hashCode();
        int result2 = (((result * 31) + parameters.hashCode()) * 31) + (testId != null ? testId.hashCode() : 0);
        URL url = this.url;
        return (result2 * 31) + (url != null ? url.toExternalForm().hashCode() : 0);
    }

    public final ArrayList getCpeList() {
        // Returns null when the key is absent. The value is URL-decoded before parsing. UTF-8 is
        // always supported by Java, so the catch only logs.
        String cpelist = parameters.get("cpelist");
        if (cpelist != null) {
            try {
                return new ArrayList(parser.parse(URLDecoder.decode(cpelist, "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                LogUtils.logVerbose("APP-EQ-SCENARIO", e.getMessage());
            }
        }
        return null;
    }

    public final TreeSet getWifiChannels() {
        String param = parameters.get("wifichannels");
        if (param != null && !param.isEmpty()) {
            TreeSet wifiChannels = new TreeSet();
            try {
                // For example, "11%2C1%2C+6%2C6" decodes to "11,1, 6,6" and yields [1, 6, 11]:
                // trim removes the space, and the set sorts and drops the duplicate. A non-numeric
                // entry ends parsing, and the channels read before it are kept.
                for (String channel : URLDecoder.decode(param, "UTF-8").split(",")) {
                    wifiChannels.add(Integer.parseInt(channel.trim()));
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                LogUtils.logError("APP-EQ-CONFIG", e.getMessage());
            }
            return wifiChannels;
        }
        // A missing or empty parameter returns the shared NumericCodeSets.combinedValues set itself.
        return NumericCodeSets.combinedValues;
    }

    public final boolean isWifiScan() {
        String wifi_scan = this.parameters.get("wifiscan");
        boolean wifiscan = false;
        try {
            wifiscan = Boolean.parseBoolean(wifi_scan);
        } catch (Exception e) {
        }
        // parseBoolean accepts "true" in any case and gives false for null, while "yes" must match
        // exactly.
        if (wifiscan || "yes".equals(wifi_scan)) {
            return true;
        }
        return false;
    }

    @Override
    public BaseScenario createTask(Context context, KpiTerminationHelper kpiTerminationHelper, ScenarioListener scenarioListener, AnonymousFilter2 anonymousFilter, ManagerRegistry2 managerRegistry, KpiProviderHost kpiProviderHost, List<KpiEnrichmentPlugin> plugins, Looper looper) {
        // Preferences are keyed on hashCode, so equal scenarios read and write the same
        // preferences.
        BestScoreConfig preferences = new BestScoreConfig(context, hashCode());
        PendingBatch serverUrlList = new PendingBatch(preferences, this.urls);
        ThreadPoolHolder serverPinger = new ThreadPoolHolder(new PendingOffset());
        ServerSelector shooterServerSelector = new ServerSelector();
        TestConfig bestServerTestConfig = new TestConfig(null, this.url, this.urls, this.testId, TestType.SCORING, this.parameters);
        BestServerSelector bestServerSelector = new BestServerSelector(preferences, serverUrlList, serverPinger, shooterServerSelector, bestServerTestConfig, looper);
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        ResultCache resultCache = ResultCache.getInstance();
        WifiAccessPointScanner wifiTester = new WifiAccessPointScanner(context, resultCache, wifiManager);
        Long cpeRSSI_24GHz = null;
        Long cpeRSSI_5GHz = null;
        Long cpePhyRate_24GHz = null;
        Long cpePhyRate_5GHz = null;
        // A missing key makes parseLong(null) throw NumberFormatException. Missing or non-numeric
        // thresholds reach GatewayPartFactory as null.
        try {
            cpeRSSI_24GHz = Long.parseLong(parameters.get("cpe_rssi_24ghz_threshold"));
        } catch (Exception e) {
        }
        try {
            cpeRSSI_5GHz = Long.parseLong(parameters.get("cpe_rssi_5ghz_threshold"));
        } catch (Exception e) {
        }
        try {
            cpePhyRate_24GHz = Long.parseLong(parameters.get("cpe_phy_rate_24ghz_threshold"));
        } catch (Exception e) {
        }
        try {
            cpePhyRate_5GHz = Long.parseLong(parameters.get("cpe_phy_rate_5ghz_threshold"));
        } catch (Exception e) {
        }
        GatewayPartFactory cpeConfiguration = new GatewayPartFactory(cpeRSSI_24GHz, cpeRSSI_5GHz, cpePhyRate_24GHz, cpePhyRate_5GHz);
        UrlResolver urlResolver = new UrlResolver();
        ShooterKpiPartFactory shooterKpiPartFactory = new ShooterKpiPartFactory();
        KpiPostProcessorEngine kpiPostProcessorEngine = new KpiPostProcessorEngine(LockPool.slotB, context, anonymousFilter, managerRegistry);
        return new app.kpi2.ScoringScenario(context, this, anonymousFilter, kpiTerminationHelper, managerRegistry, kpiProviderHost,
                plugins, looper, bestServerSelector, urlResolver,
                shooterKpiPartFactory, wifiTester, kpiPostProcessorEngine, cpeConfiguration);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
