/*
 * A request identifier compared by its string id. create builds the id from two caller parts, the
 * wall-clock time and a random number.
 */
package app.kpi2;

import android.os.SystemClock;

public final class RequestId {
    public final String id;

    public RequestId(String str) {
        this.id = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof RequestId)) {
            String str = ((RequestId) obj).id;
            // A null id on either side never counts as equal, even when both ids are null.
            if (str == null || this.id == null) {
                return false;
            }
            return this.id.equals(str);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.id.hashCode();
    }

    public static RequestId create(String str, String str2) {
        // For example, "a" and "b" give "a/b/<millis>/<random>"; the random part makes two calls
        // within the same millisecond produce different ids.
        String str3 = str + "/" + str2 + "/" + System.currentTimeMillis() + "/" + Math.random();
        SystemClock.elapsedRealtime();
        return new RequestId(str3);
    }
}
