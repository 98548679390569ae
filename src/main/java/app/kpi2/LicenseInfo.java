package app.kpi2;

import java.net.URL;

import alerting.log.LogUtils;

/**
 * Container for the configuration passed to the SDK
 */
public final class LicenseInfo {

    /**
     * Folder to use with local storage, if provided.
     */
    public final String folder;

    /**
     * The DQA Id for the SDK
     */
    public final String dqaId;

    /**
     * The Cluster Id for the SDK
     */
    public final String clusterId;

    /**
     * The server URL for the SDK
     */
    public final URL server;

    /**
     * The level for the SDK
     */
    public final int level;

    /**
     * A flag saying if the sdk is in anonymous mode or not
     */
    public final boolean anonymous;

    /**
     * The DQA version
     */
    public final String dqaVersion;

    /**
     * Constructs the License container
     *
     * @param dqaId       The DQA id
     * @param clusterId   The Cluster id
     * @param server      The server URL
     * @param folder      The storage folder
     * @param level       The level
     * @param anonymous   Anonymous value
     * @param dqaVersion  The DQA version
     */
    public LicenseInfo(String dqaId, String clusterId, URL server, String folder, int level, boolean anonymous, String dqaVersion) {
        // Values are stored as given. Nothing is validated here; dqaId is checked only through
        // isIdValid.
        this.dqaId = dqaId;
        this.clusterId = clusterId;
        this.server = server;
        this.level = level;
        this.anonymous = anonymous;
        this.dqaVersion = dqaVersion;
        this.folder = folder;
    }

    /**
     * Method that allows to check validity of license dqa id (16 or 32 characters)
     *
     * @return TRUE/FALSE
     */
    public final boolean isIdValid() {

        // Valid only for a non-null id of exactly 16 or 32 characters. A 20-character id or null
        // fails and logs a warning with the id.
        boolean isIdValid = true;

        if (dqaId == null ||
                (dqaId.length() != 32 &&
                        dqaId.length() != 16)) {

            isIdValid = false;

            LogUtils.logWarning("ACME-EQ-AGREEMENT", "DQA ID is not valid: " + dqaId);
        }

        return isIdValid;
    }

    @Override
    public final String toString() {

        // level is not included in this text.
        return new StringBuilder().append("License [")
                .append("DQA ID=")
                .append(dqaId)
                .append(", Cluster ID=")
                .append(clusterId)
                .append(", Server=")
                .append(server)
                .append(", IsAnonymous=")
                .append(anonymous)
                .append(", DQA Version : ")
                .append(dqaVersion)
                .append(", Folder = ")
                .append(folder)
                .append("]").toString();
    }

}
