/*
 * Requests a download URL by sending the file's relativePath in a fresh body object, leaving the
 * inherited params unused.
 */
package app.conversation;

import org.json.JSONException;
import org.json.JSONObject;

public final class GenerateDownloadUrlRequest extends ServerRequest {
    public String relativePath;

    @Override
    public final String getType() {
        return "ms.GenerateURLForDownloadFile";
    }

    @Override
    public final void populateBody(final JSONObject jsonObject) throws JSONException {
        final JSONObject jsonObject2 = new JSONObject();
        // A null relativePath drops the key, because org.json's put removes the mapping when given
        // a null value.
        jsonObject2.put("relativePath", (Object)this.relativePath);
        jsonObject.put("body", (Object)jsonObject2);
    }
}
