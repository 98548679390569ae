// Stand-in for the AOSP Contacts app's PostalDataItem (no library): a Postal data row (see DataItem).
package com.android.contacts.common.model.dataitem;

import android.content.ContentValues;

public final class PostalDataItem extends DataItem {
    PostalDataItem(ContentValues values) {
        super(values);
    }
}
