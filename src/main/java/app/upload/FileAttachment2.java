package app.upload;

import app.request.AttachmentInfo;

/**
 * Fields shared by the URI-based and local-path attachment types.
 */
public class FileAttachment2 {
    public AttachmentInfo attachmentInfo;
    public String conversationId;
    public String fileId;
    public String ownerId;
}
