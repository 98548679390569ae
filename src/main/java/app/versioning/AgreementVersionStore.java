package app.versioning;

/**
 * The accepted licence and privacy versions, as AgreementManager keeps them.
 */
public interface AgreementVersionStore {
    int getLicenseVersion();

    int getPrivacyVersion();

    boolean isLicenseOutdated(int requiredVersion);

    boolean isPrivacyOutdated(int requiredVersion);

    void setLicenseVersion(int version);

    void setPrivacyVersion(int version);
}
