package directory;

/**
 * Runnable used to clear a single number
 */
public final class ClearNumberTask implements Runnable {
    public final BlockingRepository mSync;
    public final String mNumber;

    /**
     * Constructor
     *  @param sync Related repository
     * @param number number to clear
     */
    public ClearNumberTask(BlockingRepository sync, String number) {
        this.mSync = sync;
        this.mNumber = number;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public void run() {
        // Clears mNumber through the number DAO, not the directory status DAO that ClearStatusTask
        // uses.
        mSync.premiumStatusDao.remove(mNumber);
    }
}
