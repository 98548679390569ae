/*
 * Broad service contract on top of TicketSource: status queries about network, roaming,
 * connectivity and run state, server URLs, live-data creation, configuration and filter
 * application, and listener registration.
 */
package app.kpi2;

import com.v3d.zalveren.internal.agent.EQLiveDataImpl;

import java.net.URL;
import java.util.ArrayList;

import app.test.ClusterStatus;
import app.test.FilterSpec;
import app.test.KpiMode;
import app.test.TestType;
import collect.CellInfo2;
import livedata.LiveDataSource;
import update.UpdateCallback;

public interface ServiceApi extends TicketSource {

    ArrayList getPendingEvents();

    ArrayList getEventList();

    boolean isDataEnabled();

    void setProfileName(String name);

    String getToken();

    long getTimestamp();

    int getVersion();

    String getDqaId();

    int getNetworkType();

    CellInfo2 getCellInfo();

    boolean isRoaming();

    boolean isAvailable();

    int getSubscriptionId();

    URL getEndpointUrl();

    URL getServerUrl();

    String getCarrierName();

    String getOperatorName();

    int getStatus();

    boolean isRunning();

    boolean isPaused();

    int getRetryCount();

    boolean isReady();

    boolean isWifiConnected();

    int getActiveSessionCount();

    boolean isConnected();

    boolean isActive();

    boolean isEnabled();

    ClusterStatus getConfig();

    /**
     * Varargs, so a caller may pass no sources and the implementation then receives an empty
     * array.
     */
    EQLiveDataImpl createLiveData(LiveDataSource... dataSources);

    EQLiveDataImpl createTypedLiveData(int type, LiveDataSource... dataSources);

    void setInterval(int interval);

    boolean isTestMode();

    boolean applyConfig(TestType testType, KpiMode kpiMode);

    void addListener(CoreCallbackProxy coreCallbackProxy);

    void registerCallback(ProxyCallback callback);

    void requestUpdate(String flag, UpdateCallback callback);

    /**
     * Also varargs; zero filter specs arrive as an empty array, and null only if null is passed
     * explicitly.
     */
    boolean applyFilters(FilterSpec... filterSpecs);
}
