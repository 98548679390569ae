/*
 * Persists OkHttp cookies in a private SharedPreferences file, one string entry per cookie.
 * saveCookies serializes each cookie through SerializableCookie, hex-encodes the bytes and stores
 * them under the key from getKey; loadCookies reverses both steps for every stored entry, so the
 * two methods must agree on the hex format.
 */
package app.cookie;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Cookie;

@SuppressLint({"CommitPrefEdits"})
public final class PersistentCookieStore {
    public final SharedPreferences preferences;

    public PersistentCookieStore(Context context) {
        this.preferences = context.getSharedPreferences("CookiePersistence", 0);
    }

    // Key made of scheme, domain, path and cookie name
    public static String getKey(Cookie cookie) {
        return new StringBuilder().append(cookie.secure() ? "https" : "http").append("://").append(cookie.domain())
                .append(cookie.path()).append("|").append(cookie.name()).toString();
    }

    public final ArrayList loadCookies() {
        // Every entry is read and cast to String; no expiry filtering happens here, so expired
        // cookies come back too.
        Map<String, ?> all = this.preferences.getAll();
        ArrayList arrayList = new ArrayList(all.size());
        for (Map.Entry entry : all.entrySet()) {
            String value = (String) entry.getValue();
            new SerializableCookie();
            int length = value.length();
            byte[] bytes = new byte[length / 2];
            // Hex string back to bytes
            for (int i = 0; i < length; i += 2) {
                // Two hex chars form one byte: "ff" gives 15<<4 plus 15, which is 255, stored as
                // the byte -1.
                int high = Character.digit(value.charAt(i), 16) << 4;
                bytes[i / 2] = (byte) (Character.digit(value.charAt(i + 1), 16) + high);
            }
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectInputStream = null;
            Cookie cookie = null;
            try {
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                cookie = ((SerializableCookie) objectInputStream.readObject()).cookie;
            } catch (IOException | ClassNotFoundException unused) {
                // unreadable entries are skipped
            } finally {
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException unused) {
                    }
                }
            }
            // An entry that fails to deserialize leaves cookie null and is skipped rather than
            // failing the whole load.
            if (cookie != null) {
                arrayList.add(cookie);
            }
        }
        return arrayList;
    }

    public final void saveCookies(ArrayList arrayList) {
        SharedPreferences.Editor edit = this.preferences.edit();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Cookie cookie = (Cookie) it.next();
            String key = getKey(cookie);
            SerializableCookie serializableCookie = new SerializableCookie();
            serializableCookie.cookie = cookie;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = null;
            String encoded = null;
            boolean written = false;
            try {
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(serializableCookie);
                written = true;
            } catch (IOException unused) {
                // the value stays null
            } finally {
                if (objectOutputStream != null) {
                    try {
                        objectOutputStream.close();
                    } catch (IOException unused) {
                    }
                }
            }
            if (written) {
                // Bytes to hex string
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                StringBuilder sb = new StringBuilder(byteArray.length * 2);
                for (byte b : byteArray) {
                    // Masking with 255 turns a negative byte into 0..255, and values below 16 get
                    // a leading zero so each byte takes exactly two chars: byte 10 becomes "0a",
                    // byte -1 becomes "ff".
                    int i = b & 255;
                    if (i < 16) {
                        sb.append('0');
                    }
                    sb.append(Integer.toHexString(i));
                }
                encoded = sb.toString();
            }
            // If serialization failed, encoded is null; SharedPreferences treats putString with
            // null as removing the key.
            edit.putString(key, encoded);
        }
        // commit writes synchronously; entries for cookies absent from the list are not removed.
        edit.commit();
    }
}
