package app.chat.ui;

/**
 * The screen that hosts the chat's child screens (the secure form): it shows the form's title and
 * hears when the form has put the orientation back.
 */
public interface QuararaHost {

    void showForm(String title, boolean show);

    void onOrientationRestored();

    /** The host of a child screen whose parent is no QuararaHost: it does nothing. */
    final class NoOpQuararaHost implements QuararaHost {
        @Override
        public void showForm(String title, boolean show) {}

        @Override
        public void onOrientationRestored() {}
    }
}
