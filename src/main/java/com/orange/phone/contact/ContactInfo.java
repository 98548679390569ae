package com.orange.phone.contact;

import android.net.Uri;

/** A contact found for a phone number (ContactInfoResolver); EMPTY when none matched. */
public final class ContactInfo {
    public static final ContactInfo EMPTY = new ContactInfo();

    public long contactId;
    public String lookupKey;
    public Uri contactUri;
    public boolean isContactFromWorkProfile;
    public String name;
    public boolean nameIsPhoneNumber;
    public int contactType;
    public String title;
    public String phoneNumber;
    public String normalizedNumber;
    public long updateTime;
    public Uri photoUri;
    public String accountName;
}
