/*
 * Holds the content repository that GetRadioStationsInvokeCoroutine reads radio stations from.
 */
package app.automotive.live

import app.repository.ContentRepository
import usecase.CoroutineLauncher

class GetRadioStationsUseCase(repository: ContentRepository) :
    CoroutineLauncher() {

    val repository: ContentRepository

    init {
        this.repository = repository
    }
}
