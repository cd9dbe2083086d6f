package app.mycontent

import app.result.Result
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.common.entities.programDetail.PodcastEntity
import com.nordetor.ser.common.entities.programDetail.VideoEntity
import kotlinx.coroutines.flow.Flow

/**
 * Where the personal zone fetches the content behind the ids the user saved: one cold flow per
 * kind, each emitting one Result. MyContentRemoteDataSourceImpl answers it from ShowApi.
 */
interface MyContentRemoteDataSource {
    fun getFollowedPrograms(idPrograms: List<String>): Flow<Result<List<ProgramEntity>>>

    fun getFollowedPodcast(idPodcast: List<String>): Flow<Result<List<PodcastEntity>>>

    fun getFollowedVideos(idVideos: List<String>): Flow<Result<List<VideoEntity>>>

    fun getFollowedAudios(idAudios: List<String>): Flow<Result<List<AudioEntity>>>

    fun getFollowedSections(idSections: List<String>): Flow<Result<List<FavouriteSectionEntity>>>
}
