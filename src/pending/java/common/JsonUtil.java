package common;

/**
 * Reply-code checks of the FTP control connection (RFC 959 reply classes), used by the FTP
 * transfer tasks.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /** A 2xx reply: the requested action completed. */
    public static boolean isPositiveCompletion(int reply) {
        return reply >= 200 && reply < 300;
    }

    /** A 1xx reply: the action started, another reply follows (e.g. before a data transfer). */
    public static boolean isPositivePreliminary(int reply) {
        return reply >= 100 && reply < 200;
    }
}
