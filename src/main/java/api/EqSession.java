package api;

import java.net.URL;

import app.test.ClusterStatus;
import eqcallback.EqErrorListener;

/**
 * The agent's information session (id 100): what it runs as, where it sends its results and how
 * it is configured.
 */
public interface EqSession extends DaoProvider {
    String getFolder();

    void updateConfiguration(EqErrorListener listener);

    String getAgentVersion();

    String getDqaId();

    String getClusterId();

    URL getServerUrl();

    int getConfigurationId();

    boolean isLicenceActive();

    long getConfigurationTimestamp();

    ClusterStatus getClusterStatus();

    boolean isBatteryProtectionEnabled();
}
