package app.appointment.model

sealed class ApiResult<out T> {
    data object Empty : ApiResult<Nothing>()

    /**
     * By default source is NETWORK and cached is true.
     */
    data class Success<out T>(
        val data: T,
        val code: Int? = null,
        val source: DataSource = DataSource.NETWORK,
        val cached: Boolean = true,
    ) : ApiResult<T>()

    data class Failure(
        val exception: Exception,
        val code: Int? = null,
        val body: String? = null,
    ) : ApiResult<Nothing>()
}

/**
 * The state of a server call as the screens observe it: loading, data (from the network or the
 * cache), or a failure with its cause and HTTP code.
 */
sealed class ApiResult2<out T> {

    enum class Status { SUCCESS, ERROR, LOADING }

    class Success<out T> @JvmOverloads constructor(
        @JvmField val data: T,
        @JvmField val code: Int = 200,
        @JvmField val source: DataSource = DataSource.NETWORK,
        /** False when the cached data stands in for a call made without a connection. */
        @JvmField val cached: Boolean = true,
    ) : ApiResult2<T>() {
        fun getData(): T = data
    }

    /** A failed call: [cause] says why, [code] is the HTTP status when the server answered. */
    open class Failure @JvmOverloads constructor(
        @JvmField val cause: Exception,
        @JvmField val code: Int? = null,
    ) : ApiResult2<Nothing>()

    /** A failed call as the cached managers report it, with the server's message when it sent one. */
    class Error @JvmOverloads constructor(
        @JvmField val exception: Exception? = null,
        code: Int? = null,
        @JvmField val message: String? = null,
    ) : Failure(exception ?: Exception(message), code) {
        @JvmField
        val error: String? = message ?: exception?.message
    }

    object Loading : ApiResult2<Nothing>()

    object Empty : ApiResult2<Nothing>()

    val status: Status
        get() = when (this) {
            is Success -> Status.SUCCESS
            is Failure -> Status.ERROR
            else -> Status.LOADING
        }

    companion object {
        @JvmStatic
        fun <T> success(data: T): ApiResult2<T> = Success(data)
    }
}
