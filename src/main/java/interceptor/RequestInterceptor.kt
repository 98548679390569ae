package interceptor

/**
 * A request interceptor a test configuration registers; TestHttpStack only checks whether any is
 * registered.
 */
interface RequestInterceptor
