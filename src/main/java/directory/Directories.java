package directory;

import android.net.Uri;
import android.provider.ContactsContract.Directory;

/**
 * The contacts provider's directories (address books of the accounts on the device), as
 * ContactLookupTask lists them.
 */
public final class Directories {
    /** The columns ContactLookupTask reads by position, in this order. */
    public static final class Query {
        public static final Uri URI = Directory.CONTENT_URI;

        public static final String[] PROJECTION = new String[]{
                Directory._ID,
                Directory.PACKAGE_NAME,
                Directory.TYPE_RESOURCE_ID,
                Directory.ACCOUNT_TYPE,
                Directory.PHOTO_SUPPORT,
                Directory.DISPLAY_NAME,
                Directory.DIRECTORY_AUTHORITY
        };
    }
}
