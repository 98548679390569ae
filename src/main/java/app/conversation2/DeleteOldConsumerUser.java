/*
 * Deletes the consumer user rows with a given originatorId from the users database when run, then
 * logs the outcome.
 */
package app.conversation2;

import app.common.Log2;

public final class DeleteOldConsumerUser implements Runnable {
    public final ConsumerInfo usersStore;
    public final String originatorId;

    public DeleteOldConsumerUser(ConsumerInfo usersStore, String originatorId) {
        this.usersStore = usersStore;
        this.originatorId = originatorId;
    }

    @Override
    public void run() {
        final int count = usersStore.database.delete("originatorId=?", new String[]{String.valueOf(originatorId)});
        // Only a return of -1 takes the not-found branch. Any other count, including 0, logs the
        // deletion message.
        if (count == -1) Log2.info("AmsUsers", "Could not find old consumer user");
        else Log2.info("AmsUsers", "Deleted old consumer user");
    }
}
