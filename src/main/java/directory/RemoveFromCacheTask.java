/*
 * Runnable that removes one number from the repository's premium-status store when run, reading
 * that store from the repository at run time rather than at construction.
 */
package directory;

public final class RemoveFromCacheTask implements Runnable {

    public final BlockingRepository manager;
    public final String number;

    public RemoveFromCacheTask(BlockingRepository manager, String number) {
        this.manager = manager;
        this.number = number;
    }

    @Override
    public final void run() {
        String str = this.number;
        PremiumStatusCache premiumStatusCache = this.manager.premiumStatusDao;
        premiumStatusCache.remove(str);
    }
}
