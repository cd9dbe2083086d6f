package app.search.usecase

import usecase.CoroutineLauncher
import app.search.SearchRepository

/**
 * The repository is public so invoker classes can call it directly.
 */
class SearchUseCase(
    val searchRepository: SearchRepository
) : CoroutineLauncher()
