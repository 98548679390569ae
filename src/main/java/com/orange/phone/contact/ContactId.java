package com.orange.phone.contact;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * A phone number as ContactIdResolver resolves it: id is its E.164 form (the national digits for a
 * short number), with its national and international display forms.
 */
public final class ContactId {
    public final String id;
    public final boolean isShortNumber;
    public final int countryCode;
    public final String nationalNumber;
    public final String internationalNumber;
    public final PhoneNumberUtil.PhoneNumberType numberType;
    /** The number to match contacts against: the id. */
    public final String normalizedNumber;
    /** True for a number of a work-profile contact. */
    public boolean isWorkContact;

    public ContactId(String id, boolean isShortNumber, int countryCode, String nationalNumber,
                     String internationalNumber, PhoneNumberUtil.PhoneNumberType numberType) {
        this.id = id;
        this.isShortNumber = isShortNumber;
        this.countryCode = countryCode;
        this.nationalNumber = nationalNumber;
        this.internationalNumber = internationalNumber;
        this.numberType = numberType;
        this.normalizedNumber = id;
    }
}
