package app.model;

/**
 * The query parameters that sign a temporary file-transfer URL (temp_url_sig, temp_url_expires),
 * as the get-url response gives them.
 */
public class QueryParams {
    public String signature;
    public String expires;
}
