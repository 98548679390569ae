/*
 * Gives access to a device id and a user-agent string.
 */
package useragent2;

public interface ClientInfo {
    String getDeviceId();
    String getUserAgent();
}
