package app.telecom;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;

/**
 * Who a phone number belongs to, as the contacts lookup (CallerInfo's query handler) found it:
 * numberType 1 regular, 2 hidden, 3 unknown.
 */
public final class CallerIdInfo {
    public String name;
    public String number;
    public String label;
    public int numberType = 1;
    public boolean isContact;
    public boolean isVoicemail;
    public boolean isOutgoing;
    public String countryName;
    public String countryIso;
    /** The contact's photo. */
    public Uri uri;
    public String lookupKey;
    public long id;

    /**
     * Reads the first row of a contacts lookup (PhoneLookup columns, or Data columns for other
     * URIs) and closes the cursor; no row leaves isContact false.
     */
    public static CallerIdInfo buildFromCursor(Context context, Uri contactRef, Cursor cursor) {
        CallerIdInfo info = new CallerIdInfo();
        if (cursor == null) {
            return info;
        }
        try {
            if (cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);
                if (nameIndex != -1) info.name = cursor.getString(nameIndex);
                int numberIndex = cursor.getColumnIndex(PhoneLookup.NUMBER);
                if (numberIndex == -1) numberIndex = cursor.getColumnIndex(Phone.NUMBER);
                if (numberIndex != -1) info.number = cursor.getString(numberIndex);
                int typeIndex = cursor.getColumnIndex(PhoneLookup.TYPE);
                if (typeIndex == -1) typeIndex = cursor.getColumnIndex(Phone.TYPE);
                int labelIndex = cursor.getColumnIndex(PhoneLookup.LABEL);
                if (labelIndex == -1) labelIndex = cursor.getColumnIndex(Phone.LABEL);
                if (typeIndex != -1 && !cursor.isNull(typeIndex)) {
                    info.label = Phone.getTypeLabel(context.getResources(), cursor.getInt(typeIndex),
                            labelIndex != -1 ? cursor.getString(labelIndex) : null).toString();
                }
                int idIndex = cursor.getColumnIndex(Phone.CONTACT_ID);
                if (idIndex == -1) idIndex = cursor.getColumnIndex(PhoneLookup._ID);
                if (idIndex != -1) info.id = cursor.getLong(idIndex);
                int keyIndex = cursor.getColumnIndex(PhoneLookup.LOOKUP_KEY);
                if (keyIndex != -1) info.lookupKey = cursor.getString(keyIndex);
                int photoIndex = cursor.getColumnIndex(PhoneLookup.PHOTO_URI);
                if (photoIndex != -1 && cursor.getString(photoIndex) != null) {
                    info.uri = Uri.parse(cursor.getString(photoIndex));
                }
                info.isContact = true;
            }
        } finally {
            cursor.close();
        }
        return info;
    }

    @Override
    public String toString() {
        return "CallerIdInfo{name=" + name + ", label=" + label + ", contact=" + isContact + "}";
    }
}
