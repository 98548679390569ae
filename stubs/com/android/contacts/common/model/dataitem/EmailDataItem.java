// Stand-in for the AOSP Contacts app's EmailDataItem (no library): a Email data row (see DataItem).
package com.android.contacts.common.model.dataitem;

import android.content.ContentValues;

public final class EmailDataItem extends DataItem {
    EmailDataItem(ContentValues values) {
        super(values);
    }
}
