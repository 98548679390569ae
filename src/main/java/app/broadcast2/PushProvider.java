/*
 * Enumerates the two push-messaging providers, each constant built with a short label.
 */
package app.broadcast2;

public enum PushProvider {
	FCM("gcm"), HUAWEI("huawei");
	
	PushProvider(String p0)
	{
	}
}
