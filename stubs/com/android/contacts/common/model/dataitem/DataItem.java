// Stand-in for the AOSP Contacts app's DataItem (com.android.contacts.common.model.dataitem, no
// library): one data row of a raw contact, its column values, typed by the row's MIME type.
package com.android.contacts.common.model.dataitem;

import android.content.ContentValues;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;

public class DataItem {
    public final ContentValues values;

    DataItem(ContentValues values) {
        this.values = values;
    }

    /** The item of the kind named by the row's mimetype column; other kinds stay plain items. */
    public static DataItem createFrom(ContentValues values) {
        String mimeType = values.getAsString(Data.MIMETYPE);
        if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) return new PhoneDataItem(values);
        if (Email.CONTENT_ITEM_TYPE.equals(mimeType)) return new EmailDataItem(values);
        if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType)) return new PostalDataItem(values);
        if (Organization.CONTENT_ITEM_TYPE.equals(mimeType)) return new OrganizationDataItem(values);
        if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) return new StructuredNameDataItem(values);
        return new DataItem(values);
    }
}
