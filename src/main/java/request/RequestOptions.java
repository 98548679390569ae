package request;

/** The options handed to a dorvalor.ValueExtractor with its input; no extractor reads a member of them. */
public final class RequestOptions {
}
