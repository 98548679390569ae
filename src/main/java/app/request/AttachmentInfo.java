package app.request;

import java.util.List;

/** What an attachment's upload sends besides its bytes: the keys it is stored under. */
public class AttachmentInfo {
    public List<String> keys;
}
