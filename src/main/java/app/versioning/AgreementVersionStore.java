package app.versioning;

/**
 * The licence and privacy versions the user accepted (the agreement manager keeps them).
 */
public interface AgreementVersionStore {
    int getLicenseVersion();

    int getPrivacyVersion();

    boolean isLicenseOutdated(int version);

    boolean isPrivacyOutdated(int version);

    void setLicenseVersion(int version);

    void setPrivacyVersion(int version);
}
