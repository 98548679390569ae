/*
 * Requests an upload URL by sending the file's type and size in a fresh body object.
 */
package app.conversation;

import org.json.JSONException;
import org.json.JSONObject;

public final class GenerateUploadUrlRequest extends ServerRequest {
    public String fileType;
    public int fileSize;

    @Override
    public final String getType() {
        return "ms.GenerateURLForUploadFile";
    }

    @Override
    public final void populateBody(final JSONObject jsonObject) throws JSONException {
        final JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("fileType", (Object)this.fileType);
        // The size is sent as a string, e.g. 2048 becomes "2048".
        jsonObject2.put("fileSize", (Object)String.valueOf(this.fileSize));
        jsonObject.put("body", (Object)jsonObject2);
    }
}
