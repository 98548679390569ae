/*
 * ApiResult2 with no state, returned by EmptyApi for every response.
 */
package app.gateway.api;

import gateway2.ApiResult2;

public final class EmptyResult implements ApiResult2 {
}
