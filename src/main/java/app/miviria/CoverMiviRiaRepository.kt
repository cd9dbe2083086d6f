package app.miviria

import base.BaseRepository
import app.result.Result
import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * The continuations reach the network only through this public service property.
 */
class CoverMiviRiaRepository(val service: MiviRiaService) : BaseRepository(0) {

    /**
     * The cross podcasts of the given parent ids, read once from the service; any failure on the
     * way comes out as ErrorEntity.Unknown.
     */
    fun getAllShows(parentIds: List<String>): Flow<Result<List<MiviRiaParametersEntity>>> =
        flow { CoverCrossPodcastsContinuation(this@CoverMiviRiaRepository, parentIds)(this) }
            .catch { CoverCrossPodcastsErrorContinuation()(this, it) }
}
