/*
 * Resolves a URL against the scheme-and-host prefix of a base URL, and as a matcher accepts
 * numbers from -140 through -44, ignoring its second argument.
 */
package app.ui3;

import app.functional.Matcher2;

import util.StringUtils;

import collection.StringBuilderFactory;

public final class UrlResolver implements Matcher2 {
    public static String resolveUrl(String baseUrl, String url2) {
        if (baseUrl == null || url2.startsWith("http")) {
            return url2;
        }
        return StringUtils.concat(url2.startsWith("/") ? baseUrl.indexOf("/", 8) > -1 ? StringBuilderFactory.create("").append(baseUrl.substring(0, baseUrl.indexOf("/", 8))).toString() : baseUrl : baseUrl.indexOf("/", 8) > -1 ? StringBuilderFactory.create("").append(baseUrl.substring(0, baseUrl.indexOf("/", 8)).concat("/")).toString() : baseUrl.concat("/"), url2);
    }

    @Override
    public boolean matches(Object n, Object gt) {
        int i = ((Number) n).intValue();
        if ((long) -140 <= ((long) i)) {
            return ((long) i) < ((long) -43) + 0;
        }
        return false;
    }
}
