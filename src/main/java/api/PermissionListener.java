package api;

/**
 * The agent's permission session (id 1000): told when the user changes the app's permissions.
 */
public interface PermissionListener extends DaoProvider {
    void onPermissionChanged();
}
