/*
 * Exposes one public static int array holding a single constant.
 */
package ids;

public final class IdHolder {
    public static final int[] ids = {2130971482};
}
