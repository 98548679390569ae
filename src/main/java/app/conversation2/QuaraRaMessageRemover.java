package app.conversation2;

import app.common.Log2;

/**
 * Removes all co-browse messages from DB
 */
public final class QuaraRaMessageRemover implements Runnable {

    public final DialogController repository;

    /**
     * Delete all co-browse event from DB
     * @param repository MessageRepository
     */
    public QuaraRaMessageRemover(DialogController repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        Log2.log("AmsMessages", "removeQuaraRaMessage: Remove quarara messages from database");
        // Every message row of type 25 is deleted; no conversation or target filter applies.
        this.repository.database.delete("type=?", new String[]{String.valueOf(25)});
    }

}
