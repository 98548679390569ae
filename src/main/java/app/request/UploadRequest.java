package app.request;

import java.util.List;

import android.net.Uri;

import api.errors.HttpDispatcher;
import app.broadcast2.Callback2;
import app.broadcast2.Task2;
import app.messaging.callbacks.SdkInstanceHolder;
import app.model.QueryParams;
import app.tracing.RequestType;
import body.HttpRequestBody;
import request.PutRequest;

/**
 * PUTs a file's bytes to its temporary storage URL: the brand's (ownerId) "swift" service domain,
 * the path the get-url request gave (url) and its signing query parameters; sent with the
 * attachment's certificate pinning keys and the timeout. The callback gets the answer or the
 * failure.
 */
public final class UploadRequest implements Task2 {
    public String url;
    public QueryParams params;
    public Callback2 callback;
    public String ownerId;
    public byte[] body;
    public List<String> keys;
    public int timeout;

    @Override
    public void execute() {
        String domain = SdkInstanceHolder.getInstance().state.accountsController.getServiceUrl(ownerId, "swift");
        String uploadUrl = new Uri.Builder().scheme("https").encodedAuthority(domain).encodedPath(url)
                .appendQueryParameter("temp_url_sig", params.signature)
                .appendQueryParameter("temp_url_expires", params.expires)
                .build().toString();
        PutRequest request = new PutRequest(uploadUrl, RequestType.UPLOAD_FILE_REQ);
        final byte[] bytes = body;
        request.body = new HttpRequestBody() {
            @Override
            public Object get() {
                return bytes;
            }

            @Override
            public String getContentType() {
                return "application/octet-stream";
            }

            @Override
            public boolean isRepeatable() {
                return true;
            }
        };
        request.pinningKeys = keys;
        request.timeout = timeout;
        request.callback = callback;
        HttpDispatcher.dispatch(request);
    }
}
