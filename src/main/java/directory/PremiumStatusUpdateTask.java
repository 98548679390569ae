/*
 * Runnable that holds one premium status entity and, when run on whatever thread executes it,
 * inserts it through the repository's premium status DAO.
 */
package directory;

public final class PremiumStatusUpdateTask implements Runnable {
    public final BlockingRepository repository;
    public final PremiumStatusEntity update;

    public PremiumStatusUpdateTask(BlockingRepository repository, PremiumStatusEntity update) {
        this.repository = repository;
        this.update = update;
    }

    @Override
    public final void run() {
        PremiumStatusEntity update = this.update;
        repository.premiumStatusDao.insert(update);

    }
}
