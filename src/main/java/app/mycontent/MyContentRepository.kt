package app.mycontent

import app.analytics.AnalyticsTracker
import app.repository.UserIdRepository
import app.repository.UserSessionRepository

/**
 * The personal zone's content repository, one for the app (Koin single). The followed-content
 * use cases (FollowedAudios, FollowedPrograms, GetFollowedVideos, ...) reach the server through
 * its dataSource; the user's id, session and tracker are kept for the zone that owns it.
 */
class MyContentRepository(
    val userIdPreference: UserIdRepository,
    val analyticsTracker: AnalyticsTracker,
    val userSessionRepository: UserSessionRepository,
) {
    /** Fetches the saved items by id from ShowApi; built once, on first use. */
    val dataSource: MyContentRemoteDataSource by lazy { MyContentRemoteDataSourceImpl() }
}
