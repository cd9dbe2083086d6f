package app.cover2

import app.repository.LocalDataSource
import usecase.CoroutineLauncher

/**
 * Adds only the rep data source to what CoroutineLauncher provides.
 */
class SerPodDataUseCase (

    val rep: LocalDataSource
): CoroutineLauncher()
