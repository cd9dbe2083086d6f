/*
 * Lets a collector of Result<NewsDetailResponseEntity> collect Result<T> by rewrapping each value
 * and forwarding it to that upstream collector.
 */
package app.news2

import com.nordetor.ser.common.entities.NewsDetailResponseEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

internal class NewsDetailResultMapper<T>(private val upstream: FlowCollector<Result<NewsDetailResponseEntity>>) :
    FlowCollector<Result<T>> {

    override suspend fun emit(value: Result<T>) {
        // Errors keep their ErrorEntity, while success data is cast to NewsDetailResponseEntity,
        // so at runtime T has to be that type.
        val mapped: Result<NewsDetailResponseEntity> = when (value) {
            is Result.Error -> Result.Error(value.error)
            is Result.Success -> Result.Success(value.data as NewsDetailResponseEntity)
        }

        upstream.emit(mapped)
    }
}
