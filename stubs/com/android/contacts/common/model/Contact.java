// Stand-in for the AOSP Contacts app's Contact (com.android.contacts.common.model, no library):
// a loaded contact, its raw contacts with their data items (null when the contact could not be read).
package com.android.contacts.common.model;

import java.util.ArrayList;

public final class Contact {
    public final ArrayList<RawContact> rawContacts;

    public Contact(ArrayList<RawContact> rawContacts) {
        this.rawContacts = rawContacts;
    }
}
