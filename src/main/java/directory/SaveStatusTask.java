package directory;

/**
 * Runnable used to save a directory status entity
 */
public final class SaveStatusTask implements Runnable {
    public final BlockingRepository mSync;
    public final DirectoryStatusEntity mNewEntity;

    /**
     * Constructor
     *
     * @param sync      Related repository
     * @param newEntity Directory entity
     */
    public SaveStatusTask(BlockingRepository sync, DirectoryStatusEntity newEntity) {
        this.mSync = sync;
        this.mNewEntity = newEntity;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public void run() {
        // Saves on whichever thread runs this task, passing the DAO the entity exactly as given to
        // the constructor.
        mSync.directoryStatusDao.insert(mNewEntity);
    }
}
