/*
 * Looks up a phone number in the device's contact directories on a background thread and returns a
 * profile for the first match, or null. doInBackground first needs READ_CONTACTS, then reads the
 * directory list ordered by id. It drops directories whose package starts with an excluded prefix
 * and skips the built-in ones. Each remaining directory's filter uri is then queried with the
 * number. Each searched directory's query time goes to ProfileKpiStore, and the first row with a
 * usable lookup uri is expanded by ContactInfoBuilder.buildProfileInfo.
 */
package contacts;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.carrier.PermissionUtils;
import app.lookup.NormalizedPhoneNumber;

import com.orange.phone.contact.ContactId;

import directory.Directories;
import directory.DirectoryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class ContactLookupTask extends AsyncTask<Context, Void, ExternalProfileInfo> {

    /**
     * The caller's number. ContactInfoBuilder stores its formattedNumber as the number of the
     * returned profile.
     */
    public final NormalizedPhoneNumber listener;
    /**
     * Supplies the search text (normalizedNumber) and the country code used to reformat it for one
     * directory.
     */
    public final ContactId contactId;

    public ContactLookupTask(
            @NonNull NormalizedPhoneNumber listener,
            @NonNull ContactId contactId
    ) {
        this.listener = listener;
        this.contactId = contactId;
    }

    @Override
    public final ExternalProfileInfo doInBackground(Context... contexts) {
        // Only the first context is used, so the task must be executed with at least one.
        Context context = contexts[0];
        NormalizedPhoneNumber listener = this.listener;
        // Without READ_CONTACTS no directory is read and the task yields null.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_CONTACTS)) {
            return null;
        }
        List<DirectoryInfo> allAddressBooks = new ArrayList<>();
        try {
            Cursor cursor = context.getContentResolver().query(
                    Directories.Query.URI,
                    Directories.Query.PROJECTION,
                    null,
                    null,
                    "_id"
            );
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        // Columns are read by position, so these indices must follow the order of
                        // Directories.Query.PROJECTION. The title is read from index 5 and the
                        // item count from index 4.
                        int matchingChildIndex = 0;
                        long id = cursor.getLong(matchingChildIndex);
                        String packageName = cursor.getString(1);
                        int authTypeResId = cursor.getInt(2);
                        String authType = cursor.getString(3);
                        String title = cursor.getString(5);
                        int childAddressBookItemCount = cursor.getInt(4);
                        String contentProviderPackageName = cursor.getString(6);

                        String label = null;
                        // A label is resolved only when the row names a package and a non-zero
                        // resource id. It is looked up in that package's own resources, and either
                        // failure leaves the label null.
                        if (!TextUtils.isEmpty(packageName) && authTypeResId != 0) {
                            try {
                                PackageManager packageManager = context.getPackageManager();
                                Resources appResources;
                                appResources = packageManager.getResourcesForApplication(packageName);
                                label = appResources.getString(authTypeResId);
                            } catch (PackageManager.NameNotFoundException e) {
                                // No label without the package's resources
                            } catch (Resources.NotFoundException e) {
                                // No label without the resource
                            }

                        }

                        DirectoryInfo addressBook = new DirectoryInfo(
                                id,
                                authType,
                                label,
                                childAddressBookItemCount,
                                title,
                                contentProviderPackageName,
                                packageName
                        );

                        addressBook.toString();

                        // A directory whose package name starts with any excluded prefix is
                        // dropped, and the first matching prefix ends the scan.
                        for (String prefix : (HashSet<String>) DirectoryInfo.excludedPackagePrefixes) {
                            if (addressBook.packageName.startsWith(prefix)) {
                                addressBook.toString();
                                addressBook = null;
                                break;
                            }
                        }
                        if (addressBook != null) {
                            allAddressBooks.add(addressBook);
                        }
                    }
                } catch (Throwable e) {
                    // On any failure the cursor is closed, a close error is attached as
                    // suppressed, and the original is rethrown. The outer catch then swallows
                    // runtime failures, so directories read before the failure are still searched.
                    try {
                        cursor.close();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }
                    throw e;
                }
                // On success the cursor is closed here, once, after the loop.
                cursor.close();
            }
        } catch (RuntimeException e) {
            // Directory list unavailable, nothing to search
        }

        allAddressBooks.size();

        for (DirectoryInfo addrBook : allAddressBooks) {
            addrBook.toString();

            long addrBookId = addrBook.id;
            // Long.signum gives -1, 0 or 1. With id 5 it gives 1 and the directory is searched;
            // with id 0 it gives 0 and the directory is skipped, like ids 1, 1000000000 and
            // 1000000001.
            int addrBookOrder = Long.signum(addrBook.id);


            if (addrBookOrder == 0 || addrBookId == 1L
                    || addrBookId == 1000000000L
                    || addrBookId == 1000000001L) {
                // Built-in directories are not searched
            } else {

                String addrBookPkg = addrBook.directoryType;
                String contactId = this.contactId.normalizedNumber;
                String directoryName = addrBook.directoryName;

                ContentResolver contentResolver = context.getContentResolver();

                // A new map is made for each directory, so each recordDelays call gets at most one
                // entry, keyed by the directory name.
                HashMap<String, Long> lookupDelays = new HashMap<>();

                // For this one directory the number is split after its country prefix: with
                // country code 33, "+33123456789" becomes "+33 123456789". Numbers not starting
                // with the prefix are sent unchanged.
                if ("Orange.com".equals(directoryName)) {
                    String prefix = "+" + this.contactId.countryCode;
                    if (contactId.indexOf(prefix) == 0) {
                        contactId = new StringBuilder(prefix).append(" ")
                                .append(contactId.substring(prefix.length())).toString();
                    }
                }

                // The number becomes the last path segment of the contacts filter uri. The uri is
                // scoped to this directory, capped at five rows and sent with
                // remove_duplicate_entries=true.
                Uri lookupUri = ContactsContract.Contacts.CONTENT_FILTER_URI
                        .buildUpon()
                        .appendQueryParameter(
                                ContactsContract.DIRECTORY_PARAM_KEY,
                                String.valueOf(addrBookId)
                        )
                        .appendQueryParameter(
                                ContactsContract.LIMIT_PARAM_KEY,
                                "5"
                        )
                        .appendQueryParameter(
                                "remove_duplicate_entries",
                                "true"
                        )
                        .appendPath(contactId)
                    .build();

                lookupUri.toString();

                long t0 = System.currentTimeMillis();
                Cursor cursor;
                try {
                    cursor = contentResolver.query(
                            lookupUri,
                            ContactInfoBuilder.PROJECTION,
                            null,
                            null,
                            null,
                            null
                    );
                } catch (RuntimeException e) {
                    if (!lookupDelays.isEmpty()) {
                        ProfileKpiStore.getInstance(context).recordDelays(lookupDelays);
                    }
                    continue;
                }

                try {
                    try {
                        // The delay is taken as soon as the query returns, before any row is read.
                        // A query that throws never gets here, so nothing is recorded for it.
                        lookupDelays.put(directoryName, System.currentTimeMillis() - t0);

                        if (cursor != null) {
                            cursor.getCount();

                            int idIndex = cursor.getColumnIndexOrThrow("_id");
                            int nameIndex = cursor.getColumnIndexOrThrow("display_name");
                            int lookupKeyIndex = cursor.getColumnIndexOrThrow("lookup");
                            int photoUriIndex = cursor.getColumnIndexOrThrow("photo_uri");

                            // Only the first row is examined. If it gives no lookup uri, the
                            // directory counts as a miss and the next one is searched.
                            if (cursor.moveToNext()) {
                                long id = cursor.getLong(idIndex);
                                String displayName = cursor.getString(nameIndex);
                                String lookupKey = cursor.getString(lookupKeyIndex);

                                Uri resultLookupUri = ContactsContract.Contacts.getLookupUri(id, lookupKey);


                                if (addrBookOrder != 0 && resultLookupUri != null) {
                                    // The directory id is added again to the contact's lookup uri,
                                    // so the contact that ContactInfoBuilder loads is resolved in
                                    // the same directory.
                                    Uri resultUriWithDirectory = resultLookupUri
                                            .buildUpon()
                                            .appendQueryParameter(
                                                    ContactsContract.DIRECTORY_PARAM_KEY,
                                                    String.valueOf(addrBookId)
                                            )
                                            .build();


                                    String photoUriString = cursor.getString(photoUriIndex);
                                    // A null photo column gives a null photo uri instead of a
                                    // parse of null.
                                    Uri photoUri = photoUriString == null ? null : Uri.parse(photoUriString);


                                    // Returning here still runs both finally blocks, so the cursor
                                    // is closed and this directory's delay is recorded before the
                                    // profile is handed back.
                                    return ContactInfoBuilder.buildProfileInfo(
                                            context,
                                            resultUriWithDirectory,
                                            displayName,
                                            listener,
                                            addrBookPkg,
                                            directoryName,
                                            photoUri
                                    );
                                }

                            }

                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } catch (RuntimeException e) {
                    // A failing directory is skipped, the next one is tried
                } finally {
                    // Runs for hits, misses and failures after a query has returned, so each such
                    // directory adds one delay sample.
                    if (!lookupDelays.isEmpty()) {
                        ProfileKpiStore.getInstance(context).recordDelays(lookupDelays);
                    }
                }


            }
        }
        // Reached when no directory gave a match, including when the directory list could not be
        // read.
        return null;
    }
}
