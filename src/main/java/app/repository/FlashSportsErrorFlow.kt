/*
 * Emits a single Unknown error result into the collector; the throwable argument is never
 * inspected.
 */
package app.repository

import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

suspend fun <T> FlowCollector<Result<T>>.flashSportsErrorFlow(
    throwable: Throwable
) { emit(Result.Error(ErrorEntity.Unknown)) }
