/*
 * Turns a raw phone number into two forms inside the constructor. The first is the
 * platform-normalized string. The second is a libphonenumber rendering, produced only when every
 * character is dialable, with the region taken from a leading plus when that can be detected. Both
 * fields are final, so instances act as immutable values. Equality and hashing use both fields,
 * while toString shows only the normalized form.
 */
package app.lookup;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Objects;

import app.carrier.PhoneNumbers;

/**
 * Normalized, canonical phone number
 */
public final class NormalizedPhoneNumber {
    /**
     * Normalized number, as returned by PhoneNumberUtils.normalizeNumber
     */
    public final String normalizedNumber;
    /**
     * Number formatted by libphonenumber (E164, or national format for Korean numbers) when it can be parsed,
     * otherwise same as {@link #normalizedNumber}
     */
    public final String formattedNumber;

    /**
     * str is the raw number and str2 the fallback region used for parsing. Example: "06 12 34 56
     * 78" with "FR" normalizes to "0612345678" and is then formatted to "+33612345678".
     */
    public NormalizedPhoneNumber(String str, String str2) {
        String normalizedNumber = PhoneNumberUtils.normalizeNumber(str);
        this.normalizedNumber = normalizedNumber;
        // A single non-dialable character skips all formatting, which leaves formattedNumber equal
        // to normalizedNumber.
        boolean dialable = true;
        int length = normalizedNumber.length();
        for (int i = 0; i < length; i++) {
            if (!PhoneNumberUtils.isDialable(normalizedNumber.charAt(i))) {
                dialable = false;
                break;
            }
        }
        // Only numbers made of dialable characters are formatted
        if (dialable) {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            // At least one character is needed after the plus. Parsing uses the unknown region
            // "ZZ", which libphonenumber accepts only for numbers that carry their own country
            // code.
            if (normalizedNumber != null && normalizedNumber.length() >= 2 && normalizedNumber.charAt(0) == '+') {
                try {
                    String regionCode = phoneNumberUtil.getRegionCodeForNumber(phoneNumberUtil.parse(normalizedNumber, "ZZ"));
                    // indexOf gives -1 or 0 in the accepted cases, so the detected region replaces
                    // str2 unless the digits after the plus are found past the start of the
                    // digits-only string. A parse failure keeps the caller's region.
                    if (!TextUtils.isEmpty(regionCode) && PhoneNumbers.digitsOnly(normalizedNumber).indexOf(normalizedNumber.substring(1)) <= 0) {
                        str2 = regionCode;
                    }
                } catch (NumberParseException | RuntimeException e) {
                }
            }
            String formatted;
            // Empty input and service codes starting with # or * are kept unchanged instead of
            // being parsed.
            if (TextUtils.isEmpty(normalizedNumber) || normalizedNumber.startsWith("#") || normalizedNumber.startsWith("*")) {
                formatted = normalizedNumber;
            } else {
                phoneNumberUtil = PhoneNumberUtil.getInstance();
                formatted = null;
                try {
                    Phonenumber.PhoneNumber parse = phoneNumberUtil.parseAndKeepRawInput(normalizedNumber, str2);
                    // Korean numbers written with the +82 prefix under region KR are shown in
                    // national format; every other parsed number becomes E.164.
                    if ("KR".equals(str2) && parse.getCountryCode() == phoneNumberUtil.getCountryCodeForRegion("KR") && parse.getCountryCodeSource() == Phonenumber.PhoneNumber.CountryCodeSource.FROM_NUMBER_WITH_PLUS_SIGN) {
                        formatted = phoneNumberUtil.format(parse, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                    } else {
                        formatted = phoneNumberUtil.format(parse, PhoneNumberUtil.PhoneNumberFormat.E164);
                    }
                } catch (NumberParseException | RuntimeException e2) {
                }
            }
            // A parse failure leaves formatted null, so the normalized string is kept.
            if (formatted != null) {
                normalizedNumber = formatted;
            }
        }
        this.formattedNumber = normalizedNumber;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NormalizedPhoneNumber)) {
            return false;
        }
        NormalizedPhoneNumber other = (NormalizedPhoneNumber) obj;
        return this.normalizedNumber.equals(other.normalizedNumber) && Objects.equals(this.formattedNumber, other.formattedNumber);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Objects.hash(this.normalizedNumber, this.formattedNumber);
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.normalizedNumber;
    }
}
