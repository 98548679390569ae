/*
 * Maps a full phone number to the localized display name of its country and memoises the answer
 * per input string.
 */
package app.carrier;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import country.CountryCodeProvider;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class CountryNames {
    public static final ConcurrentHashMap<String, String> countryCache = new ConcurrentHashMap<>();
    
    @Nullable
    public static String getCountryName(String fullPhoneNumber) {
        if (TextUtils.isEmpty(fullPhoneNumber)) {
            return null;
        }
        String countryName = countryCache.get(fullPhoneNumber);
        if (countryName == null) {
            final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // This region only applies to numbers without a leading plus. The country comes from
            // the parsed calling code, so "+1 ..." resolves to the main region for code 1, US. Any
            // parse failure is cached as an empty string: empty input returns null, but
            // unparseable input returns "".
            String regionCode = CountryCodeProvider.getCountryCode();
            try {
                Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(fullPhoneNumber, regionCode);
                regionCode = phoneUtil.getRegionCodeForCountryCode(phoneNumber.getCountryCode());
                countryName = new Locale("", regionCode).getDisplayCountry();
            } catch (AssertionError | NumberParseException | RuntimeException e) {
                countryName = "";
            }
            countryCache.put(fullPhoneNumber, countryName);
        }
        return countryName;
    }

}
