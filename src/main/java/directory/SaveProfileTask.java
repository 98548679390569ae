package directory;

import com.orange.phone.database.CallLogEntity;

/**
 * Runnable used to save the {@link CallLogEntity}
 */
public final class SaveProfileTask implements Runnable {
    public final BlockingRepository mSync;
    public final CallLogEntity mEntity;

    /**
     * Constructor
     *
     * @param sync   Related repository
     * @param entity Call Log entity
     */
    public SaveProfileTask(BlockingRepository sync, CallLogEntity entity) {
        this.mSync = sync;
        this.mEntity = entity;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public void run() {
        // Saves on whichever thread runs this task, passing the DAO the entity exactly as given to
        // the constructor.
        mSync.callLogDao.update(mEntity);
    }
}
