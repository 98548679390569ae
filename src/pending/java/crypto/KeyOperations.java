/*
 * Maps each key use to the key operations it permits, and the map is built once when the class
 * loads. Signature keys get sign and verify, and encryption keys get four operations. Since KeyUse
 * compares by name, new KeyUse("sig") finds the SIG entry, while any other use returns null.
 */
package crypto;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class KeyOperations {

    public static final Map<KeyUse, Set<KeyOperation>> OPERATIONS_BY_USE;
    static {
        final Map<KeyUse, Set<KeyOperation>> m = new HashMap<>();

        // KeyUse.SIG
        m.put(
                KeyUse.SIG,
                new HashSet<>(
                        Arrays.asList(KeyOperation.SIGN,
                                KeyOperation.VERIFY)));

        // KeyUse.ENC
        m.put(
                KeyUse.ENC,
                new HashSet<>(
                        Arrays.asList(
                                KeyOperation.ENCRYPT, KeyOperation.DECRYPT,
                                KeyOperation.WRAP_KEY, KeyOperation.UNWRAP_KEY)));


        // The map itself is read-only, and the local m is never exposed, so the entries cannot be
        // changed after the class loads.
        OPERATIONS_BY_USE = Collections.unmodifiableMap(m);
    }
}
