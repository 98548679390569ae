/*
 * Builds a configuration request from installation and device data, sends it, saves the reply to a
 * timestamped XML file in the app files directory and parses that file into a ServerConfiguration.
 * loadConfiguration2 gathers the request parameters and then calls fetchConfiguration.
 * fetchConfiguration adds fixed application and crash-protection parameters, runs the request
 * through requestBuilder and returns the body stream, or null for HTTP 304. An IOException while
 * fetching or writing is wrapped in a TestCodeException with code 5000. requestBuilder is shared
 * across calls, so an endpoint rewritten by fetchConfiguration stays rewritten for later requests.
 */
package app.config2;

import android.content.Context;
import android.os.Build;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.plugin.ConfigurationPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

import alerting.log.LogUtils;
import app.ads.AdvertisingIdProvider;
import app.error.TestCodeException;
import app.listener.Pair2;
import app.test.ClusterStatus;
import mode.OperatingMode;
import privacy.anonymous.AnonymousFilter;
import privacy.anonymous.AnonymousFilter2;
import app.kpi2.ConfigurationPart;
import app.kpi2.DeviceInfo;
import app.kpi2.HttpResponseWrapper;
import app.kpi2.KernelWorker;
import app.kpi2.KpiFileFilter;
import app.kpi2.PendingKpiContext;
import app.kpi2.SafeMode;
import app.kpi2.SdkConfig;
import app.kpi2.ServerRequestConfig;

public final class ServerConfigLoader extends ConfigLoader {

    public final AnonymousFilter2 featureFlags;
    public final AdvertisingIdProvider advertisingIdProvider;
    public final PendingKpiContext pendingStore;
    /**
     * Source of most request parameters: identifiers, versions, flags, cluster status, last GPS
     * fix and the wifiOnly switch.
     */
    public final ServerRequestConfig installation;
    /**
     * Built once from installation.serverUrl. Its endpoint field can be replaced by
     * fetchConfiguration, and the change persists.
     */
    public final ConfigurationPart requestBuilder;
    /**
     * Optional pair: first holds the detected transition id, second holds a DeviceInfo. It may be
     * null and is checked before use.
     */
    public final Pair2 transition;

    public ServerConfigLoader(Context context, ServerRequestConfig installation, SdkConfig sdkConfig, Pair2 pair2, KernelWorker clock, PendingKpiContext pendingKpiContext2, AnonymousFilter2 anonymousFilter2, ConfigurationPlugin generator) {
        super(context, new ServerConfigParser());
        this.requestBuilder = new ConfigurationPart(installation.serverUrl, sdkConfig, clock.settings, generator);
        this.transition = pair2;
        this.installation = installation;
        this.pendingStore = pendingKpiContext2;
        this.featureFlags = anonymousFilter2;
        this.advertisingIdProvider = new AdvertisingIdProvider();
    }

    @Override
    public final ServerConfiguration loadConfiguration2() throws TestCodeException {
        Integer num;
        ServerRequestConfig installation = this.installation;
        LogUtils.logDebug("V3D-EQ-CONFIG", "loadConfiguration()");
        try {
            // Parameters are written straight into the descriptor's params map, which this code
            // casts to HashMap.
            ConfigurationPart.ConfigurationPartDescriptor requestConfig = new ConfigurationPart.ConfigurationPartDescriptor();
            HashMap params = (HashMap) requestConfig.params;
            String installationDirectory = installation.deviceId;
            long scenarioVersion = installation.timestamp;
            params.put("dqaInstallationDirectory", installationDirectory);
            params.put("scenarioVersion", String.valueOf(scenarioVersion));
            params.put("scenarioId", String.valueOf(installation.sessionId));
            params.put("dqaVersion", String.valueOf(installation.appVersion));
            params.put("dqaLog", String.valueOf(installation.batchSize));
            // The roamingEnabled flag is sent under the key "active" as "1" or "0".
            params.put("active", installation.roamingEnabled ? "1" : "0");
            ClusterStatus clusterStatus = installation.clusterStatus;
            if (clusterStatus != null) {
                // Cluster status is sent as the enum ordinal, so reordering ClusterStatus
                // constants changes the number the server receives.
                params.put("clusterStatus", String.valueOf(clusterStatus.ordinal()));
            }
            params.put("groupId", String.valueOf(Integer.valueOf(installation.groupId)));
            // Pending KPIs: queued files plus the counters kept in the store
            int i2 = 0;
            PendingKpiContext pendingKpi = pendingStore;
            // listFiles returns null when the directory is missing or unreadable, and the count
            // then starts at 0. Example: 3 matching files plus stored counters 2 and 4 give
            // pendingKpis 9.
            File[] listFiles = pendingKpi.directory.listFiles(new KpiFileFilter());
            if (listFiles != null) {
                i2 = listFiles.length;
            }
            for (Object obj : pendingKpi.pendingKpiStore.getAll().values()) {
                // Stored values that are not Integers are skipped and add nothing to the count.
                if ((obj instanceof Integer) && (num = (Integer) obj) != null) {
                    i2 += num.intValue();
                }
            }
            params.put("pendingKpis", String.valueOf(Integer.valueOf(i2)));
            EQGpsKpiPart gpsKpiPart = installation.gpsKpiPart;
            if (gpsKpiPart != null) {
                params.put("latitudePosition", String.valueOf(gpsKpiPart.getLatitude()));
                params.put("longitudePosition", String.valueOf(gpsKpiPart.getLongitude()));
                // The fix time is divided by 1000 to turn milliseconds into seconds, e.g. 12345678
                // becomes 12345.
                params.put("timestampPosition", String.valueOf(gpsKpiPart.getTime().longValue() / 1000));
            }
            // Build values are added first. If a DeviceInfo is present later, its manufacturer and
            // model overwrite them, because put replaces an existing key.
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer != null) {
                params.put("manufacturer", manufacturer);
            }
            String str = Build.MODEL;
            if (str != null) {
                params.put("model", str);
            }
            Context context = this.context;
            // The advertising id is added only when the filter does not allow ADVERTISING_ID and
            // the provider returns a non-null id.
            if (!this.featureFlags.isAllowed(AnonymousFilter.ADVERTISING_ID)) {
                String advertisingId = this.advertisingIdProvider.getAdvertisingId(context);
                if (advertisingId != null) {
                    params.put("advertisingId", advertisingId);
                }
            }
            Pair2 pair2 = this.transition;
            if (pair2 != null) {
                Integer num2 = (Integer) pair2.first;
                // Device details are sent only together with a non-null transition id. Without the
                // id, the DeviceInfo is ignored.
                if (num2 != null) {
                    params.put("detectedTransitionId", String.valueOf(num2.intValue()));
                    DeviceInfo deviceInfo = (DeviceInfo) pair2.second;
                    if (deviceInfo != null) {
                        ArrayList simCards = deviceInfo.simCards;
                        params.put("osVersion", deviceInfo.osVersion);
                        params.put("manufacturer", deviceInfo.manufacturer);
                        params.put("model", deviceInfo.model);
                        String str2 = deviceInfo.agentVersion;
                        if (str2 != null) {
                            params.put("agentVersion", str2);
                        }
                        // Only the first SIM entry is used. MCC and MNC are each added only when
                        // non-null.
                        if (!simCards.isEmpty()) {
                            Pair2 pair22 = (Pair2) simCards.get(0);
                            if (pair22 != null) {
                                Integer num3 = (Integer) pair22.first;
                                if (num3 != null) {
                                    params.put("simMcc", String.valueOf(num3));
                                }
                                Integer num22 = (Integer) pair22.second;
                                if (num22 != null) {
                                    params.put("simMnc", String.valueOf(num22));
                                }
                            }
                        }
                    }
                }
            }
            // The endpoint is stripped only when a scenario version exists (not -1) and wifiOnly
            // is set.
            InputStream fetchConfiguration = fetchConfiguration(requestConfig, scenarioVersion != -1 && installation.wifiOnly);
            FileOutputStream fileOutputStream = null;
            // A null stream means HTTP 304. Nothing is written, and the method returns null
            // instead of a configuration.
            if (fetchConfiguration != null) {
                long currentTimeMillis = System.currentTimeMillis();
                // The file name embeds the current millisecond time, so each fetch writes a new
                // file. The same value is later stored as the reception date.
                String newPath2 = this.context.getFilesDir() + "/com.v3d.vallelix.config_" + currentTimeMillis + ".xml";

                // Both File objects point to the same path. file2 is written and file is read back
                // after the copy.
                File file = new File(newPath2);
                File file2 = new File(newPath2);
                try {
                    // An existing file is deleted and the stream then recreates it; a missing file
                    // is created first. If delete or create returns false, the copy is skipped.
                    if ((file2.exists() ? file2.delete() : file2.createNewFile())) {
                        fileOutputStream = new FileOutputStream(file2);
                        // The copy uses 2048-byte chunks and stops when read returns 0 or -1.
                        byte[] bArr = new byte[2048];
                        int read = fetchConfiguration.read(bArr);
                        while (read > 0) {
                            fileOutputStream.write(bArr, 0, read);
                            read = fetchConfiguration.read(bArr);
                        }
                        fileOutputStream.flush();
                        try {
                            fileOutputStream.close();
                        }
                        catch (IOException e2) {
                        }
                    }
                }
                catch (Throwable th2) {
                    // On any failure during the copy, the output stream is closed before the error
                    // is rethrown, and close errors are ignored.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        }
                        catch (IOException e3) {
                        }
                    }
                    throw th2;
                }
                finally {
                    try {
                        // The response body stream is closed on every path, including after a
                        // rethrown failure.
                        fetchConfiguration.close();
                    }
                    catch (IOException e5) {
                    }
                }
                // The saved file is parsed by the parser passed to ConfigLoader, then tagged with
                // its reception time and path.
                ServerConfiguration readConfiguration = readConfiguration(new FileInputStream(file));
                readConfiguration.mConfigReceptionDate = currentTimeMillis;
                readConfiguration.mPath = newPath2;
                return readConfiguration;
            }
            return null;
        }
        catch (IOException e4) {
            // Network and file errors are both reported as code 5000 "Network error", with the
            // original exception as the cause.
            LogUtils.logDebugException(e4, "V3D-EQ-CONFIG");
            throw new TestCodeException(5000, "Network error", e4);
        }
    }

    public final InputStream fetchConfiguration(ConfigurationPart.ConfigurationPartDescriptor requestConfig, boolean z) throws IOException, TestCodeException {
        Long lastChangeDate;
        HashMap params = (HashMap) requestConfig.params;
        ConfigurationPart part = this.requestBuilder;
        if (z) {
            URL url2 = new URL(part.endpoint);
            part.endpoint = String.valueOf(new URL(url2.getProtocol() + "://" + url2.getHost() + url2.getPath()));
        }
        int i2 = part.configVersion;
        // A configVersion of -1 means none is set, and 27 is sent instead.
        if (i2 == -1) {
            i2 = 27;
        }
        params.put("dqaId", part.licence.loadSettings().dqaId);
        params.put("os", "android");
        params.put("applicationName", "dqa");
        params.put("configurationVersion", String.valueOf(i2));
        // crashProtection is 1 whenever the SafeMode state is anything other than DISABLED,
        // otherwise 0.
        int i3 = SafeMode.getInstance().getState() != OperatingMode.DISABLED ? 1 : 0;
        params.put("crashProtection", String.valueOf(i3));
        // The change date is the enter date while protection is on and the exit date while it is
        // off. A stored -1 means no date, and the parameter is then left out.
        if (i3 != 0) {
            long j2 = SafeMode.getInstance().preferences.getLong("com.v3d.vallelix.ENTER_SAFE_MODE_DATE", -1L);
            lastChangeDate = j2 > -1 ? Long.valueOf(j2) : null;
        } else {
            long j3 = SafeMode.getInstance().preferences.getLong("com.v3d.vallelix.EXIT_SAFE_MODE_DATE", -1L);
            lastChangeDate = j3 > -1 ? Long.valueOf(j3) : null;
        }
        if (lastChangeDate != null) {
            params.put("lastCrashProtectionChange", String.valueOf(lastChangeDate.longValue()));
        }
        HttpResponseWrapper httpResponseWrapper = part.execute(requestConfig);
        Response response = httpResponseWrapper.response;
        // Errors reported by isError are checked before 304, so a failed response throws code 5000
        // with the HTTP code in the message. Any other response returns its body stream, which the
        // caller must close.
        if (httpResponseWrapper.isError()) {
            throw new TestCodeException(5000, "HTTP code error (" + response.code() + ")");
        } else if (response.code() == 304) {
            return null;
        } else {
            return httpResponseWrapper.getBodyStream();
        }
    }
}
