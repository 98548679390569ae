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
