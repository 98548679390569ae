/*
 * Looks up contacts in the Android contacts provider by phone number or SIP address, and formats
 * numbers for display. Both lookup methods build an enterprise phone-lookup filter URI and pass it
 * to queryContact, which reads the cursor's first row into a ContactInfo. Results fall into three
 * cases: null for missing input or a query that yields no cursor, ContactInfo.EMPTY for a missing
 * permission or no matching row, and a filled ContactInfo otherwise.
 */
package app.contact;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.orange.phone.contact.ContactInfo;

import app.carrier.PermissionUtils;
import app.carrier.PhoneNumbers;
import common.AppHolder;
import country.CountryCodeProvider;

/**
 * Contact lookups in the contacts provider
 */
public final class ContactInfoResolver {
    public static final int NO_SUBSCRIPTION = 0;

    /**
     * Format a phone number given the country code
     *
     * @param phone       phone value
     * @param countryCode iso country
     * @return number or empty string
     */
    public static String formatNumber(final String phone, final String countryCode) {
        // Null or empty input yields an empty string, never null, and email addresses are returned
        // without formatting.
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if (PhoneNumbers.isEmailAddress(phone)) {
            return phone;
        }

        // Without a given ISO country code, the current country is used
        return PhoneNumberUtils.formatNumber(phone, null,
                TextUtils.isEmpty(countryCode) ? CountryCodeProvider.getCountryCode() : countryCode);
    }

    public static ContactInfo queryContact(Uri uri) {
        ContactInfo info = null;
        if (uri == null) {
            return null;
        }
        // Without READ_CONTACTS the method returns EMPTY instead of null, so this case looks the
        // same to callers as a number with no match.
        final boolean hasPermission = PermissionUtils.hasPermission(AppHolder.instance.context, "android.permission.READ_CONTACTS");

        if (!hasPermission) {
            return ContactInfo.EMPTY;
        }

        Cursor cursor = null;
        try {
            cursor = AppHolder.instance.context.getContentResolver().query(uri, ContactProjection.PROJECTION, null,
                    null, null);
        } catch (RuntimeException ignored) {
            // query failures are ignored
        }

        // The cursor is null when the query threw or the provider returned nothing; info then
        // stays null.
        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    info = new ContactInfo();
                    // Column indices 0 to 8 depend on the order of ContactProjection.PROJECTION,
                    // so reordering that projection means updating every index here.
                    final long contactId = cursor.getLong(0);
                    info.lookupKey = cursor.getString(7);
                    info.contactId = contactId;
                    info.contactUri = ContactsContract.Contacts.getLookupUri(contactId, info.lookupKey);
                    info.isContactFromWorkProfile = ContactsContract.Directory.isEnterpriseDirectoryId(contactId);
                    String name = cursor.getString(1);
                    info.name = name;
                    // The name counts as a phone number when it is empty or equals column 4
                    // ignoring case, for example a contact saved with the name "0612345678".
                    info.nameIsPhoneNumber = TextUtils.isEmpty(name) || name.equalsIgnoreCase(cursor.getString(4));
                    info.contactType = cursor.getInt(2);
                    info.title = cursor.getString(3);
                    info.phoneNumber = cursor.getString(4);
                    info.normalizedNumber = cursor.getString(5);
                    info.updateTime = cursor.getLong(6);
                    String photoUri = cursor.getString(8);
                    info.photoUri = photoUri == null ? null : Uri.parse(photoUri);
                    info.accountName = null;
                } else {
                    info = ContactInfo.EMPTY;
                }
            } finally {
                // The finally block closes the cursor even if reading a column throws.
                cursor.close();
            }
        }
        return info;
    }

    /**
     * Lookup contact from E164 format
     */
    public static ContactInfo lookupContactByNumber(String phoneNumber, String isoCountry) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return null;
        }

        String eNumber = null;
        // E.164 conversion runs only when an ISO country is given; an exception or an empty result
        // falls back to the raw input, which is then sent as typed.
        if (!TextUtils.isEmpty(isoCountry)) {
            try {
                eNumber = PhoneNumberUtils.formatNumberToE164(phoneNumber, isoCountry);
            } catch (RuntimeException ignored) {
                // ignore runtime exceptions
            }
            if (TextUtils.isEmpty(eNumber)) {
                eNumber = phoneNumber;
            }
        } else {
            eNumber = phoneNumber;
        }

        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.ENTERPRISE_CONTENT_FILTER_URI, Uri.encode(eNumber));
        ContactInfo info = queryContact(uri);
        // The identity check keeps the shared EMPTY constant from having its accountName
        // overwritten.
        if (null != info && info != ContactInfo.EMPTY) {
            info.accountName = formatNumber(phoneNumber, isoCountry);
        }
        return info;
    }

    public static ContactInfo lookupContactBySip(String sip) {
        if (TextUtils.isEmpty(sip)) {
            return null;
        }

        // SIP lookups reuse the same filter URI, with the address as the path and sip=1 as a
        // parameter, and skip E.164 conversion.
        Uri.Builder builder = ContactsContract.PhoneLookup.ENTERPRISE_CONTENT_FILTER_URI.buildUpon();
        builder.appendPath(sip);
        builder.appendQueryParameter("sip", "1");

        return queryContact(builder.build());
    }

}
