package app.appinfo;

import java.util.Objects;

/**
 * An application as the usage statistics count it: its uid and package, with the label and
 * version shown for it. Pseudo-applications use negative uids (-1 all, -4 removed, -5
 * tethering). Equal when all four values are equal, so merged lists hold each entry once.
 */
public final class UsageAppInfo {
    public final int uid;
    public final String packageName;
    public final String applicationName;
    public final String applicationVersion;

    public UsageAppInfo(int uid, String packageName, String applicationName, String applicationVersion) {
        this.uid = uid;
        this.packageName = packageName;
        this.applicationName = applicationName;
        this.applicationVersion = applicationVersion;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UsageAppInfo)) return false;
        UsageAppInfo that = (UsageAppInfo) other;
        return uid == that.uid && Objects.equals(packageName, that.packageName)
                && Objects.equals(applicationName, that.applicationName)
                && Objects.equals(applicationVersion, that.applicationVersion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, packageName, applicationName, applicationVersion);
    }
}
