// Stand-in for the AOSP Contacts app's StructuredNameDataItem (no library): a StructuredName data row (see DataItem).
package com.android.contacts.common.model.dataitem;

import android.content.ContentValues;

public final class StructuredNameDataItem extends DataItem {
    StructuredNameDataItem(ContentValues values) {
        super(values);
    }
}
