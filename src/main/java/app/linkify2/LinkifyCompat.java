/*
 * Adds a URLSpan to a SpannableString for each regex match and reports whether any was added. On
 * API 28 and up it hands the whole job to the platform Linkify. On older releases it repeats the
 * same steps itself: match, filter, transform the text, then make sure the URL begins with one of
 * the schemes.
 */
package app.linkify2;

import android.os.Build;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import collection.StringBuilderFactory;

import alerting.query.StringBuilderUtils;

public final class LinkifyCompat {
    /**
     * Shared zero-length array that replaces a null or empty schemes argument, so the copy below
     * never has to check for null.
     */
    public static final String[] EMPTY_STRINGS = new String[0];

    public static boolean addLinks(SpannableString text, Pattern pattern, String scheme, String[] schemes, Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter) {
        int i = Build.VERSION.SDK_INT;
        if (i >= 28) {
            return Linkify.addLinks(text, pattern, scheme, schemes, matchFilter, transformFilter);
        }
        // Older platforms: match the pattern and prefix the schemes by hand.
        if (scheme == null) {
            scheme = "";
        }
        if (schemes == null || schemes.length < 1) {
            schemes = EMPTY_STRINGS;
        }
        // Index 0 holds the default scheme and the following slots hold each extra scheme, all
        // lower-cased with Locale.ROOT so the result does not depend on the device locale; a null
        // extra scheme becomes "".
        String[] strArr = new String[schemes.length + 1];
        Locale locale = Locale.ROOT;
        strArr[0] = scheme.toLowerCase(locale);
        int length = schemes.length;
        int i2 = 0;
        int length2 = 0;
        while (length2 < length) {
            String str = schemes[length2];
            length2++;
            strArr[i2 + 1] = str == null ? "" : str.toLowerCase(locale);
            i2++;
        }
        boolean z = false;
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String group = matcher.group(0);
            // A null matchFilter accepts every match.
            if (matchFilter != null ? matchFilter.acceptMatch(text, start, end) : true) {
                if (group != null) {
                    if (transformFilter != null) {
                        group = transformFilter.transformUrl(matcher, group);
                    }
                    int length3 = strArr.length;
                    int i3 = 0;
                    boolean z2;
                    while (true) {
                        if (i3 >= length3) {
                            z2 = false;
                            break;
                        }
                        String str2 = strArr[i3];
                        if (group.regionMatches(true, 0, str2, 0, str2.length())) {
                            if (!group.regionMatches(false, 0, str2, 0, str2.length())) {
                                StringBuilder prefixed = StringBuilderFactory.create(str2);
                                prefixed.append(group.substring(str2.length()));
                                group = prefixed.toString();
                            }
                            z2 = true;
                            break;
                        }
                        else {
                            i3++;
                        }
                    }
                    // strArr always has at least the default scheme, so this runs whenever no
                    // scheme matched, joining the default scheme and the group through
                    // appendStrings.
                    if (!z2 && length3 > 0) {
                        StringBuilder sb = new StringBuilder();
                        String str3 = strArr[0];
                        group = StringBuilderUtils.appendStrings(str3, group, sb);
                    }
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The span covers the original
                    // match bounds even when the URL text was transformed or prefixed.
                    text.setSpan(new URLSpan(group), start, end, 33);
                    z = true;
                }
            }
        }
        return z;
    }
}
