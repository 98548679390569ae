package app.appinfo;

/**
 * An installed application as the usage statistics see it: its uid, package name, label and
 * version name (pseudo-uids such as -1 "all" or -5 "tethering" use the same shape).
 */
public final class ApplicationInfo2 {
    public final int uid;
    public final String packageName;
    public final String applicationName;
    public final String applicationVersion;

    public ApplicationInfo2(int uid, String packageName, String applicationName, String applicationVersion) {
        this.uid = uid;
        this.packageName = packageName;
        this.applicationName = applicationName;
        this.applicationVersion = applicationVersion;
    }
}
