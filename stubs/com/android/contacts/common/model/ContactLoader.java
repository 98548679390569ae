// Stand-in for the AOSP Contacts app's ContactLoader (com.android.contacts.common.model, no
// library): reads the contact behind a contact (lookup) uri, directory parameter included, from the
// contacts provider's entities of that contact, one RawContact per raw contact with its data rows.
package com.android.contacts.common.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

import com.android.contacts.common.model.dataitem.DataItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ContactLoader {
    private final Context context;
    private final Uri lookupUri;

    public ContactLoader(Context context, Uri lookupUri) {
        this.context = context;
        this.lookupUri = lookupUri;
    }

    /** Runs the query on the calling thread. */
    public Contact loadInBackground() {
        Uri entities = Uri.withAppendedPath(lookupUri, Contacts.Entity.CONTENT_DIRECTORY);
        Cursor cursor = context.getContentResolver().query(entities, null, null, null, Contacts.Entity.RAW_CONTACT_ID);
        if (cursor == null) {
            return new Contact(null);
        }
        LinkedHashMap<Long, RawContact> rawContacts = new LinkedHashMap<>();
        try {
            int rawIdIndex = cursor.getColumnIndexOrThrow(Contacts.Entity.RAW_CONTACT_ID);
            int dataIdIndex = cursor.getColumnIndexOrThrow(Contacts.Entity.DATA_ID);
            while (cursor.moveToNext()) {
                long rawId = cursor.getLong(rawIdIndex);
                RawContact rawContact = rawContacts.get(rawId);
                if (rawContact == null) {
                    ContentValues rawValues = new ContentValues();
                    rawValues.put("_id", rawId);
                    rawContact = new RawContact(rawValues);
                    rawContacts.put(rawId, rawContact);
                }
                if (!cursor.isNull(dataIdIndex)) {
                    ContentValues values = new ContentValues();
                    DatabaseUtils.cursorRowToContentValues(cursor, values);
                    values.put("_id", cursor.getLong(dataIdIndex));
                    rawContact.addDataItem(DataItem.createFrom(values));
                }
            }
        } finally {
            cursor.close();
        }
        return new Contact(new ArrayList<>(rawContacts.values()));
    }
}
