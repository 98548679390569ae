package request;

/** The HTTP methods an HttpRequest can use. */
public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD
}
