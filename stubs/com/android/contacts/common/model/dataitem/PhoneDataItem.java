// Stand-in for the AOSP Contacts app's PhoneDataItem (no library): a Phone data row (see DataItem).
package com.android.contacts.common.model.dataitem;

import android.content.ContentValues;

public final class PhoneDataItem extends DataItem {
    PhoneDataItem(ContentValues values) {
        super(values);
    }
}
