/*
 * Turns a contact found in a directory into an ExternalProfileInfo. buildProfileInfo loads the
 * contact at the given uri with ContactLoader and walks the data items of each raw contact. It
 * sorts them by kind into phone, email and postal lists plus organization and name fields. The
 * name, photo, directory labels and caller's number are passed in rather than read from the loaded
 * rows. PROJECTION is the column set ContactLookupTask asks for when it searches a directory; that
 * task then calls buildProfileInfo with its first match.
 */
package contacts;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lookup.NormalizedPhoneNumber;

import com.android.contacts.common.model.RawContact;

import contacts.ExternalProfileInfo.EmailAddress;
import contacts.ExternalProfileInfo.PhoneNumber;

import com.android.contacts.common.model.dataitem.DataItem;
import com.android.contacts.common.model.dataitem.EmailDataItem;
import com.android.contacts.common.model.dataitem.OrganizationDataItem;
import com.android.contacts.common.model.dataitem.PhoneDataItem;
import com.android.contacts.common.model.dataitem.PostalDataItem;
import com.android.contacts.common.model.dataitem.StructuredNameDataItem;

import com.android.contacts.common.model.ContactLoader;

import java.util.ArrayList;

public final class ContactInfoBuilder {

    /**
     * ContactLookupTask reads these columns back by name (_id, display_name, lookup, photo_uri).
     * Dropping one makes getColumnIndexOrThrow fail there, and that directory is then skipped.
     */
    public static final String[] PROJECTION = new String[]{
            Contacts._ID,
            Contacts.DISPLAY_NAME,
            Data.LOOKUP_KEY,
            Contacts.PHOTO_URI
    };

    public static ExternalProfileInfo buildProfileInfo(@NonNull Context context,
                                                       Uri uri,
                                                       String name,
                                                       @NonNull NormalizedPhoneNumber number,
                                                       String directoryType,
                                                       String directoryName,
                                                       @Nullable Uri photoUri) {
        ContactLoader loader = new ContactLoader(context, uri);
        ArrayList<RawContact> rawContacts = loader.loadInBackground().rawContacts;
        ArrayList<ExternalProfileInfo.PostalAddress2> postalAddresses = new ArrayList<>();
        ArrayList<ExternalProfileInfo.EmailAddress> emailAddresses = new ArrayList<>();
        ArrayList<PhoneNumber> phoneNumbers = new ArrayList<>();
        String title = null;
        String department = null;
        String company = null;
        String firstName = null;
        String lastName = null;
        // The loaded raw contacts are the only source of the detail fields. A null list leaves
        // every list empty and every detail string null.
        if (rawContacts != null) {
            // Lists collect items from every raw contact, so a number stored in two raw contacts
            // appears twice. Title, company, department and the names are overwritten instead, so
            // the last item of that kind read wins.
            for (RawContact rawContact : rawContacts) {
                if (rawContact == null) {
                    continue;
                }
                for (Object dataItemObj : rawContact.getDataItems()) {
                    DataItem dataItem = (DataItem) dataItemObj;
                    if (dataItem == null) {
                        continue;
                    }
                    if (dataItem instanceof PhoneDataItem) {
                        ContentValues values = ((PhoneDataItem) dataItem).values;
                        Integer data2 = values.getAsInteger("data2");
                        // A row without a type falls back to Phone.TYPE_OTHER. is_primary counts
                        // as true only when it is present and non-zero, so a missing value reads
                        // as not primary.
                        int phoneType = data2 != null ? data2 : Phone.TYPE_OTHER;
                        long phoneId = values.getAsLong(Phone._ID);
                        String phoneNumber = values.getAsString(Phone.NUMBER);
                        Integer isPrimaryInt = values.getAsInteger("is_primary");
                        boolean isPrimary = isPrimaryInt != null && isPrimaryInt != 0;
                        phoneNumbers.add(new PhoneNumber(
                                isPrimary, phoneNumber, phoneType, phoneId));

                    } else if (dataItem instanceof EmailDataItem) {
                        ContentValues values = ((EmailDataItem) dataItem).values;
                        Integer data2 = values.getAsInteger("data2");
                        int emailType = data2 != null ? data2 : Email.TYPE_OTHER;
                        String emailAddress = values.getAsString(Email.ADDRESS);
                        EmailAddress email = new EmailAddress(emailAddress, emailType);
                        emailAddresses.add(email);
                    } else if (dataItem instanceof PostalDataItem) {
                        ContentValues values = ((PostalDataItem) dataItem).values;
                        Integer data2 = values.getAsInteger(StructuredPostal.TYPE);
                        // Postal rows keep both the formatted address and its parts. Any part may
                        // be null, and PostalAddress2.toJson later writes it as an empty string.
                        int postalType = data2 != null ? data2 : StructuredPostal.TYPE_OTHER;
                        String postalAddr = values.getAsString(StructuredPostal.FORMATTED_ADDRESS);
                        String street = values.getAsString(StructuredPostal.STREET);
                        String postalCode = values.getAsString(StructuredPostal.POSTCODE);
                        String city = values.getAsString(StructuredPostal.CITY);
                        String region = values.getAsString(StructuredPostal.REGION);
                        String country = values.getAsString(StructuredPostal.COUNTRY);

                        postalAddresses.add(new ExternalProfileInfo.PostalAddress2(
                                postalAddr, postalType, street, postalCode, city, region, country));

                    } else if (dataItem instanceof OrganizationDataItem) {
                        ContentValues values = ((OrganizationDataItem) dataItem).values;
                        // Only one organization is kept. A second organization item, in the same
                        // or a later raw contact, replaces all three fields, even with null
                        // values.
                        title = values.getAsString("data4");
                        company = values.getAsString("data1");
                        department = values.getAsString("data5");
                    } else if (dataItem instanceof StructuredNameDataItem) {
                        ContentValues values = ((StructuredNameDataItem) dataItem).values;
                        // Name values are read only when present, and a later structured name item
                        // replaces both names.
                        if (values != null) {
                            firstName = values.getAsString(StructuredName.GIVEN_NAME);
                            lastName = values.getAsString(StructuredName.FAMILY_NAME);
                        }
                    } else {
                        dataItem.getClass().toString();
                    }
                }

            }
        }

        // The stored number is the caller's formatted number, not one from the loaded rows. The
        // timestamp marks when the profile was built.
        String normalizedNum = number.formattedNumber;
        long timestamp = System.currentTimeMillis();
        return new ExternalProfileInfo(
                name,
                normalizedNum,
                uri,
                directoryType,
                directoryName,
                photoUri,
                phoneNumbers, emailAddresses,
                postalAddresses,
                title, department, company,
                timestamp,
                firstName,
                lastName);

    }
}
