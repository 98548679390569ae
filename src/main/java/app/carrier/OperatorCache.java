package app.carrier;

import java.util.HashMap;

/** Shared cache of device lookups (operator codes, roles), guarded by a lock on this class. */
public final class OperatorCache {

    public static final HashMap cache = new HashMap();

    public enum RoleType { NETWORK_MCC_MNC, SIM_MCC_MNC, DEFAULT_DIALLER_APP, CALL_SCREENING_ROLE }

    public static final class CachedValue<T> {
        /** How long a looked-up value is trusted before it is queried again. */
        static final long TTL_MS = 60_000L;

        public final T value;
        public final long time;

        public CachedValue(T value, long time) {
            this.value = value;
            this.time = time;
        }

        public static boolean isExpired(CachedValue<?> cachedValue, long now) {
            return now - cachedValue.time >= TTL_MS || now < cachedValue.time;
        }
    }
}
