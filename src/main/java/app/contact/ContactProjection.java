package app.contact;

import android.provider.ContactsContract.PhoneLookup;

/**
 * The phone lookup columns ContactInfoResolver.queryContact reads by position: contact id, name,
 * number type and label, number, normalized number, last update time, lookup key and photo.
 */
public final class ContactProjection {
    public static final String[] PROJECTION = new String[]{
            PhoneLookup._ID,
            PhoneLookup.DISPLAY_NAME,
            PhoneLookup.TYPE,
            PhoneLookup.LABEL,
            PhoneLookup.NUMBER,
            PhoneLookup.NORMALIZED_NUMBER,
            PhoneLookup.CONTACT_LAST_UPDATED_TIMESTAMP,
            PhoneLookup.LOOKUP_KEY,
            PhoneLookup.PHOTO_URI
    };
}
