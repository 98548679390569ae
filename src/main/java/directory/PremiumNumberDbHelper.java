package directory;

/**
 * Set on its store by MainApplication at start-up; while a store holds one, it mirrors its writes
 * to the anti-spam Room database.
 */
public final class PremiumNumberDbHelper {
}
