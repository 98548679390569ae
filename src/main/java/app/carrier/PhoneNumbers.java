/*
 * Text helpers for phone numbers: normalizeNumber reformats a dial string with libphonenumber,
 * taking the region from the caller's international number when that applies. digitsOnly reduces a
 * number to its digits, and isEmailAddress separates addresses from numbers.
 */
package app.carrier;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public final class PhoneNumbers {
    public static final int NONE = 0;

    /**
     * Returns the dial string unchanged when it contains any non-dialable character, starts with #
     * or *, or fails to parse.
     */
    public static String normalizeNumber(String dialString, @Nullable String callerNumber, String currentCountryCode) {
        int len = dialString.length();
        for (int i = 0; i < len; ++i) {
            if (!PhoneNumberUtils.isDialable(dialString.charAt(i))) {
                return dialString;
            }
        }
        String retString = null;
        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        // Before trying to retrieve country code from locale,
        // try to retrieve it from number's country code
        if (callerNumber != null && callerNumber.length() >= 2 && callerNumber.charAt(0) == '+') {
            try {
                final Phonenumber.PhoneNumber callerPhoneNumber = phoneUtil.parse(callerNumber, "ZZ");
                final String callerCountryCode = phoneUtil.getRegionCodeForNumber(callerPhoneNumber);
                if (!TextUtils.isEmpty(callerCountryCode)) {
                    final String callerNsn = callerNumber.substring(1);   // Remove '+'
                    final String diallableNumber = digitsOnly(dialString);
                    final int index = diallableNumber.indexOf(callerNsn);
                    // The caller's region is used unless the caller's digits occur in the dial
                    // string after its first position. Example: caller +33123 and dial string 0123
                    // give an index of -1, so the caller's region replaces the current one.
                    if (index <= 0) {
                        currentCountryCode = callerCountryCode;
                    }
                }
            } catch (NumberParseException | RuntimeException e) {
                // ignore
            }
        }

        if (!dialString.startsWith("#") && !dialString.startsWith("*")) {
            try {
                final Phonenumber.PhoneNumber pn = phoneUtil.parseAndKeepRawInput(dialString, currentCountryCode);
                // For Korea, a number dialed with the +82 prefix is shown in national format
                // rather than in its raw form.
                if ("KR".equals(currentCountryCode) && pn.getCountryCode() == phoneUtil.getCountryCodeForRegion("KR")
                        && pn.getCountryCodeSource() == Phonenumber.PhoneNumber.CountryCodeSource.FROM_NUMBER_WITH_PLUS_SIGN) {
                    retString = phoneUtil.format(pn, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                } else {
                    retString = phoneUtil.formatInOriginalFormat(pn, currentCountryCode);
                }
            } catch (final NumberParseException | RuntimeException ignored) {
            }
        }
        return (retString != null) ? retString : dialString;
    }

    public static boolean isEmailAddress(String address) {
        // A percent-encoded at sign also counts, so "a%40b" is treated as an address.
        return ((address != null) && (address.contains("@") || address.contains("%40")));
    }

    /**
     * Keeps decimal digits, plus a + or * only at index 0, and drops other symbols. A letter
     * restarts the whole conversion on the keypad-mapped string, so "1-800-FLOWERS" becomes
     * 18003569377.
     */
    public static String digitsOnly(String in) {
        if (TextUtils.isEmpty(in)) return "";
        StringBuilder ret = new StringBuilder();
        int len = in.length();
        char ch;
        int digit;
        for (int i = 0; i < len; i++) {
            ch = in.charAt(i);
            digit = Character.digit(ch, 10);
            if (digit != -1) {
                ret.append(digit);
            } else if (i == 0 && (ch == '+' || ch == '*')) {
                ret.append(ch);
            } else if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
                // After the keypad mapping no ASCII letters remain, so this recursion goes only
                // one level deep.
                return digitsOnly(PhoneNumberUtils.convertKeypadLettersToDigits(in));
            }
        }
        return ret.toString();
    }
}
