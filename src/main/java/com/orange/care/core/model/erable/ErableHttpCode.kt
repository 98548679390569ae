/*
 * Named integer constants for the HTTP status codes 400 and 503.
 */
package com.orange.care.core.model.erable

object ErableHttpCode {
    const val HTTP_CODE_400 = 400
    const val HTTP_CODE_503 = 503
}
