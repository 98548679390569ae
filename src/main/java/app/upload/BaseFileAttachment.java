/*
 * Plain data holder for attachment info plus conversation, file and owner ids.
 */
package app.upload;

import app.request.AttachmentInfo;

public class BaseFileAttachment {
    public AttachmentInfo attachmentInfo;
    public String conversationId;
    public String fileId;
    public String ownerId;
}
