package directory;

/**
 * Runnable used to clear the directory status of a number
 */
public final class ClearStatusTask implements Runnable {
    public final BlockingRepository mSync;
    public final String mNumber;

    /**
     * Constructor
     *  @param sync Related repository
     * @param number number to clear
     */
    public ClearStatusTask(BlockingRepository sync, String number) {
        this.mSync = sync;
        this.mNumber = number;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public void run() {
        // Clears the status stored for mNumber through the directory status DAO, on the thread
        // that runs this task.
        mSync.directoryStatusDao.deleteByNumber(mNumber);
    }
}
