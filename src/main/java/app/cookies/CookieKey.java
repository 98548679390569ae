/*
 * Wraps an OkHttp cookie so that hash-based collections treat two cookies as one entry when their
 * name, domain, path, secure flag and host-only flag all match. Value and expiry are ignored, so a
 * newer cookie can replace an older one.
 */
package app.cookies;

import okhttp3.Cookie;

public final class CookieKey {
    /**
     * Must be set before equals or hashCode is called.
     */
    public Cookie cookie;

    @Override
    public boolean equals(Object obj) {
        Cookie current = this.cookie;
        if (!(obj instanceof CookieKey)) {
            return false;
        }
        Cookie other = ((CookieKey) obj).cookie;
        if (!other.name().equals(current.name()) || !other.domain().equals(current.domain()) || !other.path().equals(current.path()) || other.secure() != current.secure() || other.hostOnly() != current.hostOnly()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Cookie current = this.cookie;
        return ((((((((((current.name().hashCode() + 527) * 31) + current.domain().hashCode()) * 31) + current.path().hashCode()) * 31) + (!current.secure() ? 1 : 0)) * 31) + (!current.hostOnly() ? 1 : 0)));
    }
}
