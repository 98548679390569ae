/*
 * Matches the row by a fixed event id and a server sequence of -4; the boxed result is true when
 * at least one row was removed, and any exception from the delete yields false.
 */
package app.conversation2;

import async.AsyncRequest;

/**
 * Deletes the stored welcome message and tells whether a row was deleted
 */
public final class WelcomeDialogChecker implements AsyncRequest.DataLoader {

    public final DialogController repository;

    public WelcomeDialogChecker(DialogController repository) {
        this.repository = repository;
    }

    @Override
    public Object load() {
        String[] args = {"KEY_WELCOME_DIALOG_ID-wm", String.valueOf(-4)};
        try {
            return this.repository.database.delete("eventId = ? AND serverSequence = ?", args) > 0;
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }
}
