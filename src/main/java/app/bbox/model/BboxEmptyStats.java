/*
 * Field-less ApiResult2 implementation whose instances carry no data.
 */
package app.bbox.model;

import gateway2.ApiResult2;

public final class BboxEmptyStats implements ApiResult2 {
}
