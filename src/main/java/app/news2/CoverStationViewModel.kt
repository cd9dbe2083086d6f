package app.news2

import news.NewsRepository
import usecase.CoroutineLauncher

/**
 * Holder of a station's cover loading: GetCoverStationInvoke reads its repository, and results
 * are dropped once its scope is cancelled.
 */
class CoverStationViewModel(val repository: NewsRepository) : CoroutineLauncher()
