package app.bbox.model;

import gateway.ApiResult;

/**
 * Carries no fields and does not override equals, so instances differ only by identity.
 */
public final class BboxEmptyStats implements ApiResult {
}
