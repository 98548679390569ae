package message;

import java.util.HashMap;
import java.util.List;

/**
 * Plain data holder; all fields are public, mutable and may be null, and nothing here validates
 * them.
 */
public final class MessagePayload {

    public String title;
    public List<String> items;
    public HashMap<String, String> properties;
    // The parameters of a socket connection (OpenSocketTask).
    public String connectionUrl;
    public HashMap<String, String> headers;
    public List<String> pinKeys;
}
