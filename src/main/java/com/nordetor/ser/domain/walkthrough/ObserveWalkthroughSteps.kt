/*
 * Launches a coroutine that collects the repository's stream of walkthrough steps and passes each
 * Result to the error or the success callback. The repository hands back its ProducerScope, which
 * is kept in the public producer field. Each start call launches a new collection and overwrites
 * that field.
 */
package com.nordetor.ser.domain.walkthrough

import app.walkthrough.WalkThroughRepository
import app.walkthrough.observeSteps
import com.nordetor.ser.common.entities.WalkthroughEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import app.result.Result
import usecase.CoroutineLauncher

class ObserveWalkthroughSteps(
    private val repository: WalkThroughRepository
) : CoroutineLauncher() {
    var producer: ProducerScope<Result<List<WalkthroughEntity>>>? = null

    fun start(
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<WalkthroughEntity>) -> Unit
    ) {
        launch {
            // flowOn moves only upstream work onto IO; the callbacks run in the launched
            // coroutine's context.
            repository.observeSteps { producer = it }
                .flowOn(Dispatchers.IO)
                .collect { result ->
                    when (result) {
                        is Result.Error -> onError(result.error)
                        is Result.Success -> onSuccess(result.data)
                    }
                }
        }
    }
}
