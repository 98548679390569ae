/*
 * HTTP web service whose request body is a multipart form built from the request's parameter map.
 * String values become plain form fields, and File values become file parts under their file name.
 */
package app.kpi2;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class MultipartUploadRequest extends HttpWebService {

    /**
     * Media type applied to every file part, whatever the file actually contains.
     */
    public static final MediaType ZIP_MEDIA_TYPE = MediaType.parse("application/zip");

    @Override
    public final RequestBody buildBody(RequestParameter request) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // request.params must be a HashMap with String keys. Values that are neither String nor
        // File are skipped without notice, and part order follows HashMap iteration.
        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) request.params).entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                multipart.addFormDataPart(key, String.valueOf(value));
            } else if (value instanceof File) {
                File file = (File) value;
                multipart.addFormDataPart((String) entry.getKey(),
                        file.getName(),
                        RequestBody.create(file, ZIP_MEDIA_TYPE));
            }
        }
        return multipart.build();
    }

    public MultipartUploadRequest(String key, URL url, long timeout, SdkConfig config, LicenceSettings portal) {
        super(key, url, timeout, config, portal);
    }

    public final static class FormUpload
            extends RequestParameter {
    }
}
