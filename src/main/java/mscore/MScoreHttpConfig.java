package mscore;

import okhttp3.MediaType;

/**
 * HTTP settings of the mScore result requests: the samples are posted as plain text lines.
 */
public final class MScoreHttpConfig {
    public static final MediaType MEDIA_TYPE = MediaType.get("text/plain; charset=utf-8");
}
