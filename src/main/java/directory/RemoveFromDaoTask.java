package directory;

/**
 * Runnable that removes one number from the repository's blocked-number table on whichever executor runs
 * it.
 */
public final class RemoveFromDaoTask implements Runnable {


    public final BlockingRepository manager;
    public final String number;

    public RemoveFromDaoTask(BlockingRepository manager, String number) {
        this.manager = manager;
        this.number = number;
    }

    @Override
    public final void run() {
        String number = this.number;
        BlockingRepository blockingRepository = this.manager;
        CallLogCache spamDao = blockingRepository.blockedNumberDao;
        spamDao.remove(number);
    }
}
