package hashing;

/**
 * One step of a data class's hash: the hash so far plus the next field's hash, times the
 * multiplier.
 */
public final class HashCombiner {
    public static int combine(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }
}
