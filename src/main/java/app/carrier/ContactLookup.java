package app.carrier;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

public final class ContactLookup {

    // returns true if passed number is in local Contacts DB
    // returns null if unable to read contacts db (ie missing READ_CONTACTS permission)
    public static Boolean isKnownContact(Context context, String number) {
        // An empty number is reported as unknown (false), not as unreadable (null).
        if (TextUtils.isEmpty(number)) return false;
        // Without the permission or before the user unlocks, the answer is null rather than false.
        // Callers must handle all three values.
        if (PackageManager.PERMISSION_GRANTED != context
                .checkSelfPermission(Manifest.permission.READ_CONTACTS)
                || !UserUnlockState.isUserUnlocked(context)) {
            return null;
        }
        // The number is encoded because characters such as '#' or '/' would otherwise change the
        // URI path.
        Uri contactLookupUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // Only the row count is used, so a single column keeps the query small.
        String[] projection = new String[] {
                ContactsContract.PhoneLookup.DISPLAY_NAME
        };
        // try-with-resources skips close() on a null cursor. A null cursor counts as not known
        // (false).
        try (Cursor lookupCursor =
                     context.getContentResolver().query(contactLookupUri, projection, null, null, null)) {
            return lookupCursor != null && lookupCursor.getCount() > 0;
        } catch (RuntimeException re) {
            // ignore, cursor read failed
            return null;
        }
    }
}
