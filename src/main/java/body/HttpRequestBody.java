package body;

/** The body an HttpRequest sends: its content (a String or a byte[]) and its content type. */
public interface HttpRequestBody {
    Object get();

    String getContentType();

    boolean isRepeatable();

    /** True when get() gives a String, false when it gives bytes. */
    default boolean isString() {
        return get() instanceof String;
    }
}
