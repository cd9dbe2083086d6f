package app.radio2

import app.repository.ContentRepository
import usecase.CoroutineLauncher

/**
 * Holds the repository that GetAllRadioStationsInvoke reads stations from.
 */
class GetAllRadioStations(
    val repository: ContentRepository
) : CoroutineLauncher()
