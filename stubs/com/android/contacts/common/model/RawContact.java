// Stand-in for the AOSP Contacts app's RawContact (com.android.contacts.common.model, no library):
// one raw contact's row values and its data items, as a contact loader fills them.
package com.android.contacts.common.model;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

public final class RawContact {
    private final ContentValues values;
    private final List<Object> dataItems = new ArrayList<>();

    public RawContact(ContentValues values) {
        this.values = values;
    }

    public ContentValues getValues() {
        return values;
    }

    public void addDataItem(Object dataItem) {
        dataItems.add(dataItem);
    }

    public List<Object> getDataItems() {
        return dataItems;
    }
}
