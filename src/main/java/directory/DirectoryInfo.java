package directory;

import java.util.HashSet;

/**
 * One contact directory of the device: its id, the account type that owns it (directoryType), its
 * type label, photo support, display name (directoryName), provider authority and package.
 */
public final class DirectoryInfo {
    /** Package prefixes of directories left out of the search; none is listed. */
    public static final HashSet<String> excludedPackagePrefixes = new HashSet<>();

    public final long id;
    public final String directoryType;
    public final String label;
    public final int photoSupport;
    public final String directoryName;
    public final String authority;
    public final String packageName;

    public DirectoryInfo(long id, String directoryType, String label, int photoSupport,
                         String directoryName, String authority, String packageName) {
        this.id = id;
        this.directoryType = directoryType;
        this.label = label;
        this.photoSupport = photoSupport;
        this.directoryName = directoryName;
        this.authority = authority;
        this.packageName = packageName;
    }
}
