/*
 * Adds a remote URL and an expiry time to a URI-based attachment.
 */
package app.upload;

public final class RemoteFileAttachment extends UriFileAttachment {
    public long expiryTime;
    public String remoteUrl;
}
