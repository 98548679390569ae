/*
 * Holds one locale record, created on first use and seeded from the device default, and builds a
 * locale tag from it.
 */
package app.audio;

import android.text.TextUtils;

import java.util.Locale;

public final class LocaleInfo {
    public static LocaleInfo instance;

    public Locale locale;
    public String language;
    public String country;
    public String languageTag;

    public static LocaleInfo getInstance() {
        if (instance == null) {
            instance = new LocaleInfo();
            // the device's locale, until the engagement tells the consumer's language (languageTag)
            instance.locale = Locale.getDefault();
            instance.language = instance.locale.getLanguage();
            instance.country = instance.locale.getCountry();
        }

        return instance;
    }

    public final String getLocaleTag() {

        // An empty or null languageTag falls back to language and country joined by a hyphen: en
        // and US give en-US, and an empty country gives en-.
        return (!TextUtils.isEmpty(languageTag))
                ? languageTag
                : language + "-" + country;
    }
}
