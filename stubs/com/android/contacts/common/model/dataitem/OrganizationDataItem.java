// Stand-in for the AOSP Contacts app's OrganizationDataItem (no library): a Organization data row (see DataItem).
package com.android.contacts.common.model.dataitem;

import android.content.ContentValues;

public final class OrganizationDataItem extends DataItem {
    OrganizationDataItem(ContentValues values) {
        super(values);
    }
}
