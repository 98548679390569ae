package app.common

/**
 * The logger handed out as [Log2.instance]: its lines go through [Log2].
 */
object Logger {
    @JvmStatic @JvmOverloads fun d(tag: String?, message: String?, throwable: Throwable? = null) = Log2.d(tag, message, throwable)
    @JvmStatic @JvmOverloads fun debug(tag: String?, message: String?, throwable: Throwable? = null) = Log2.d(tag, message, throwable)
    @JvmStatic fun v(tag: String?, message: String?) = Log2.v(tag, message)
    @JvmStatic fun log(tag: String?, message: String?) = Log2.d(tag, message)
    @JvmStatic fun flow(tag: String?, flow: FlowType?, message: String?) = Log2.flow(tag, flow, message)
    @JvmStatic @JvmOverloads fun info(tag: String?, message: String?, throwable: Throwable? = null) = Log2.i(tag, message, throwable)
    @JvmStatic @JvmOverloads fun warn(tag: String?, message: String?, throwable: Throwable? = null) = Log2.w(tag, message, throwable)
    @JvmStatic @JvmOverloads fun warning(tag: String?, message: String?, throwable: Throwable? = null) = Log2.w(tag, message, throwable)
    @JvmStatic @JvmOverloads fun e(tag: String?, code: Enum<*>?, message: String?, throwable: Throwable? = null) = Log2.e(tag, code, message, throwable)
    @JvmStatic @JvmOverloads fun error(tag: String?, code: Enum<*>?, message: String?, throwable: Throwable? = null) = Log2.e(tag, code, message, throwable)
    @JvmStatic fun error(tag: String?, message: String?, throwable: Throwable?) = Log2.error(tag, message, throwable)
    @JvmStatic @JvmOverloads fun errorWithCode(tag: String?, code: Enum<*>?, message: String?, throwable: Throwable? = null) = Log2.e(tag, code, message, throwable)
    @JvmStatic fun mask(value: Any?): String = Log2.mask(value)
}
