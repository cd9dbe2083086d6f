/*
 * Builds a "can't miss" list of up to ten podcast entries from parameter entities and hands it to
 * success or error callbacks. execute records which parent IDs are featured, then fetches shows
 * for the given IDs on the IO dispatcher and collects them through ListResultCollector, which
 * receives this instance. loadPodcasts moves featured entries behind the rest, trims the list,
 * maps each entry to a FeaturedPodcastsEntity, and emits one Result. The featured IDs are shared
 * state that only execute sets, so reordering applies only after execute has run.
 */
package app.featured

import usecase.CoroutineLauncher
import app.result.Result
import app.miviria.CoverMiviRiaRepository
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.ser.common.entities.FeaturedPodcastsEntity
import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetFeaturedCrossPodcasts constructor(
    private val repository: CoverMiviRiaRepository
) : CoroutineLauncher() {

    companion object {
        const val LIMIT = 10
    }

    /**
     * Replaced on every execute call; while it is empty, loadPodcasts keeps the input order.
     */
    private var featuredIds: List<String> = emptyList()

    suspend fun loadPodcasts(
        cantMiss: Int,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (CalreRioRecyclerModel.SerCantMiss.Content) -> Unit,
        crossPodcasts: List<MiviRiaParametersEntity>
    ) {
        flow<Result<CalreRioRecyclerModel.SerCantMiss.Content>> {
            var sortedPodcasts: List<MiviRiaParametersEntity> = crossPodcasts
            if (featuredIds.isNotEmpty()) {
                // Featured podcasts go after the rest
                val destacados = crossPodcasts.filter { cd -> featuredIds.contains(cd.parentId) }
                // Both groups keep their relative order: with parentIds [a, F, b] and F featured,
                // the result is [a, b, F].
                sortedPodcasts = crossPodcasts.filterNot { cd -> featuredIds.contains(cd.parentId) } + destacados
            }
            // Trimming happens after the reorder, so with 12 non-featured and 2 featured entries
            // both featured ones fall outside the first LIMIT.
            val result = sortedPodcasts.take(LIMIT).map { miviRiaParametersEntity ->
                val parsedId: Int
                val id_type: String
                // Section ID wins over program ID, which wins over parentId; for example, a null
                // section with program ID "42" gives 42 and "PROGRAMA".
                if (!miviRiaParametersEntity.section?.id.isNullOrEmpty()) {
                    // A non-numeric ID makes toInt throw, and the catch below turns that into
                    // Result.Error for the whole batch.
                    parsedId = miviRiaParametersEntity.section?.id?.toInt() ?: 0
                    id_type = "PODCAST"
                } else {
                    if (!miviRiaParametersEntity.program?.id.isNullOrEmpty()) {
                        parsedId = miviRiaParametersEntity.program?.id?.toInt() ?: 0
                        id_type = "PROGRAMA"
                    } else {
                        parsedId = miviRiaParametersEntity.parentId.toInt()
                        id_type = "PODCASTDETAILS"
                    }
                }
                // Both idFeaturedPodcasts and programId carry the same parsed number.
                return@map FeaturedPodcastsEntity(
                    idFeaturedPodcasts = parsedId,
                    radioStationId = miviRiaParametersEntity.radioStation?.id ?: "",
                    description = miviRiaParametersEntity.description ?: "",
                    name = miviRiaParametersEntity.name ?: "",
                    image = miviRiaParametersEntity.images?.firstOrNull()?.url ?: "",
                    programId = parsedId,
                    programType = id_type,
                    presenter = miviRiaParametersEntity.author ?: ""
                )
            }
            emit(
                Result.Success(
                    CalreRioRecyclerModel.SerCantMiss.Content(
                        elementId = cantMiss,
                        title = "",
                        sect = ArrayList(result)
                    )
                )
            )
        }.catch {
            // This catches only failures upstream of it, meaning the reordering and mapping, not
            // exceptions thrown by the collector.
            emit(Result.Error(ErrorEntity.Unknown))
        }
            .flowOn(Dispatchers.Default)
            .collect(
                ResultCollector(
                    onError,
                    onSuccess,
                )
            )
    }

    fun execute(
        cantMiss: Int,
        podcastsId: List<String>,
        podcastDestacado: List<String>,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (CalreRioRecyclerModel.SerCantMiss.Content) -> Unit
    ) {
        featuredIds = podcastDestacado
        launch {
            // The repository flow runs on IO.
            repository.getAllShows(podcastsId)
                .flowOn(Dispatchers.IO)
                .collect(
                    ListResultCollector(
                        this@GetFeaturedCrossPodcasts,
                        cantMiss,
                        onError,
                        onSuccess
                    )
                )
        }
    }

}
