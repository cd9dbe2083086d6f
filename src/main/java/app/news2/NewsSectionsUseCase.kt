/*
 * Holds the NewsRepository whose sectionsSource GetNewsSectionsSuspend collects, and extends
 * CoroutineLauncher.
 */
package app.news2

import usecase.CoroutineLauncher
import news.NewsRepository

class NewsSectionsUseCase internal constructor(
    val repository: NewsRepository
) :
    CoroutineLauncher()
