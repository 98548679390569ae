/*
 * An ApiResult2 implementation that declares no members of its own.
 */
package elbedex;

import gateway2.ApiResult2;

public final class EmptyListener implements ApiResult2 {
}
