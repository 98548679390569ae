package app.cookie;

import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Holder that PersistentCookieStore writes and reads through Java object streams.
 */
public final class SerializableCookie implements Serializable {
    public transient Cookie cookie;
}
