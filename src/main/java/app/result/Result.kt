package app.result

import com.nordetor.serdata.entities.ErrorEntity

/**
 * The outcome of a use case or a repository call: the value it produced, or the ErrorEntity that
 * says why it failed.
 */
sealed class Result<out T> {
    data class Success<out T>(@JvmField val data: T) : Result<T>() {
        /** The same value: many callers read it as value. */
        val value: T get() = data
    }

    data class Error(@JvmField val error: ErrorEntity) : Result<Nothing>()
}
