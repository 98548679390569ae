package app.broadcast2;

/**
 * Which push registrations a messaging logout removes from the pusher (UnregisterPusherCommand):
 * NONE leaves an authenticated registration in place, AGENT asks for a soft delete of an
 * authenticated one, ALL removes it.
 */
public enum AnalyticsScope {
	NONE,
	ALL,
	AGENT
}
