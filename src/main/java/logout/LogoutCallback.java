package logout;

/**
 * Told when the messaging SDK's logout (EvdeDexSdk.logout) has finished clearing its data.
 */
public interface LogoutCallback {
	public abstract void onLogout();
}
