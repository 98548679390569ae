/*
 * Makes an OkHttp Cookie usable with Java serialization: the cookie field is transient, and custom
 * writeObject and readObject hooks write and read its fields in a fixed order.
 */
package app.cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public final class SerializableCookie implements Serializable {
    public transient Cookie cookie;

    // Cookie is not Serializable, so its fields are written one by one; -1 marks a session cookie.
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.persistent() ? cookie.expiresAt() : -1L);
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
    }

    /**
     * Reads must follow the write order exactly; domain is read early but applied last, since the
     * hostOnly flag decides between hostOnlyDomain and domain.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Cookie.Builder builder = new Cookie.Builder().name((String) in.readObject()).value((String) in.readObject());
        long expiresAt = in.readLong();
        // An expiry of -1 leaves the builder's default, so a session cookie stays non-persistent
        // after a round trip.
        if (expiresAt != -1L) builder.expiresAt(expiresAt);
        String domain = (String) in.readObject();
        builder.path((String) in.readObject());
        if (in.readBoolean()) builder.secure();
        if (in.readBoolean()) builder.httpOnly();
        if (in.readBoolean()) builder.hostOnlyDomain(domain);
        else builder.domain(domain);
        cookie = builder.build();
    }
}
