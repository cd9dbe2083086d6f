package app.cover2

import app.repository.LocalDataSource
import usecase.CoroutineLauncher

/**
 * Adds only the local data source to what CoroutineLauncher provides.
 */
class SerPodDataUseCase (

    val localDataSource: LocalDataSource
): CoroutineLauncher()
