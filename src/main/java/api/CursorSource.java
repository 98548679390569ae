package api;

/**
 * The agent's state/mode session (id 1250).
 */
public interface CursorSource extends DaoProvider {
    int getState();

    void setState(int value);

    boolean hasState(int value);

    int getMode();

    void setMode(int value);

    boolean hasMode(int value);
}
