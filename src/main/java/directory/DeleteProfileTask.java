package directory;

import com.orange.phone.database.CallLogEntity;

import java.util.Objects;

/**
 * Runnable that writes the {@link CallLogEntity} of a new call to the call log
 */
public final class DeleteProfileTask implements Runnable {
    public final BlockingRepository mSync;
    public final CallLogEntity mEntity;

    /**
     * Constructor
     *
     * @param sync   Related repository
     * @param entity Call Log entity
     */
    public DeleteProfileTask(BlockingRepository sync, CallLogEntity entity) {
        this.mSync = sync;
        this.mEntity = entity;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public void run() {
        Objects.toString(mEntity);
        // The insert runs on the thread executing this task and uses the entity reference captured
        // at construction.
        mSync.callLogDao.insert(mEntity);
    }
}
