package app.chat.ui;

/**
 * The screen that hosts the chat's child screens (the secure form, the call screen): it shows the
 * form's title or the call's heading, hears when the form has put the orientation back, and closes
 * the call screen.
 */
public interface QuararaHost {

    void showForm(String title, boolean show);

    void onOrientationRestored();

    /** Shows the call screen's heading (a string id). */
    void showHeading(int messageId);

    /** Removes the call screen (QuararaFragment) it hosts. */
    void close();

    /** The host of a child screen whose parent is no QuararaHost: it does nothing. */
    final class NoOpQuararaHost implements QuararaHost {
        @Override
        public void showForm(String title, boolean show) {}

        @Override
        public void onOrientationRestored() {}

        @Override
        public void showHeading(int messageId) {}

        @Override
        public void close() {}
    }
}
