/*
 * Builds the podcasts tab's cover page: screen sections are collected from the repository and, for
 * each successful emission, every section named "podcast destacados" is swapped for a
 * featured-podcasts version before the page goes to onSuccess. Callback services are bridged into
 * coroutines with suspendCoroutine. That makes the lookup a suspend chain: loadCover fetches the
 * cover, loadFeaturedSection picks its featured block, and fetchFeaturedPodcasts requests the
 * podcasts. Errors reach the caller's onError, and a section whose lookup fails is kept as it was.
 */
package app.cover2

import app.cover.GetCover
import app.featured.GetFeaturedCrossPodcasts
import app.podcast2.StationProgramsViewModel
import usecase.CoroutineLauncher as BaseUseCase
import com.nordetor.ser.common.entities.CoverPageEntity
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.serdata.entities.CoverContent
import com.nordetor.serdata.entities.ErrorEntity
import cover.getFeaturedPodcastsId
import cover.transformCoverContent
import app.result.Result as LoadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CoverPageLoader(
    val sectionRepository: StationProgramsViewModel,
    val getCover: GetCover,
    val getFeaturedCrossPodcasts: GetFeaturedCrossPodcasts
) : BaseUseCase() {
    /** The repository of the podcasts tab. */
    val repository: StationProgramsViewModel get() = sectionRepository

    /**
     * Loads the tab's cover page and hands it to [onSuccess] with its "podcast destacados"
     * sections resolved; returns at once.
     */
    operator fun invoke(onError: (ErrorEntity) -> Unit, onSuccess: (CoverPageEntity) -> Unit) {
        // Upstream flow work moves to Dispatchers.IO through flowOn, while collection stays in the
        // context launch provides; each Success emission leads to one onSuccess call.
        launch {
            repository.getScreenSections().flowOn(Dispatchers.IO).collect { result ->
                when (result) {
                    is LoadResult.Error -> onError(result.error)
                    is LoadResult.Success -> resolveFeaturedSections(result.data, onError, onSuccess)
                }
            }
        }
    }

    /**
     * fetchCover must call exactly one callback once, since a second resume throws
     * IllegalStateException. On error, the error goes to onError and the failure makes getOrThrow
     * throw, which loadFeaturedSection catches.
     */
    suspend fun loadCover(onError: (ErrorEntity) -> Unit): List<CoverContent> =
        suspendCoroutine<Result<List<CoverContent>>> { continuation ->
            getCover.fetchCover(
                errorLiveData = { error ->
                    onError(error)
                    continuation.resume(Result.failure(Exception()))
                },
                response = { continuation.resume(Result.success(it.transformCoverContent())) }
            )
        }.getOrThrow()

    suspend fun loadFeaturedSection(
        section: SectionEntity,
        onError: (ErrorEntity) -> Unit
    ) : SectionEntity? {
        return try {
            val covers = loadCover(onError)
            // Only the first cover with subType "featured-podcasts" is used; if there is none, the
            // exception below lands in the catch.
            val featuredSections = covers.filter { it.subType == "featured-podcasts" }
            if (featuredSections.isEmpty()) throw Exception("No featured podcasts found")
            val (commonCategories, otherCategories) = getFeaturedPodcastsId(featuredSections.first().elements)
            // The destructured pair is passed crosswise: commonCategories becomes podcastIds (sent
            // as podcastsId) and otherCategories becomes categoriesIds (sent as podcastDestacado).
            fetchFeaturedPodcasts(
                section,
                featuredSections.first().id,
                otherCategories,
                commonCategories,
                onError
            )
        } catch (e: Exception) {
            // Any exception in the chain, a failed cover load included, is reported as
            // ErrorEntity.Unknown and yields null.
            onError(ErrorEntity.Unknown)
            null
        }
    }

    // Sections named "podcast destacados" are replaced by their featured podcasts content
    suspend fun resolveFeaturedSections(
        coverPage: CoverPageEntity,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (CoverPageEntity) -> Unit
    ) {
        // Sections are handled one after another, each matching one waiting for its own cover
        // fetch and lookup; a null result keeps the original section, and onSuccess runs even when
        // errors were reported.
        val newSections = coverPage.sections.map { section ->
            if (section.sectionName.equals("podcast destacados", ignoreCase = true)) {
                loadFeaturedSection(section, onError) ?: section
            } else section
        }
        onSuccess(coverPage.copy(sections = newSections))
    }

    /**
     * Returns the given section with its cards replaced by the fetched podcasts, or null after a load error has been
     * reported.
     */
    suspend fun fetchFeaturedPodcasts(
        section: SectionEntity,
        id: Int,
        categoriesIds: List<String>,
        podcastIds: List<String>,
        onError: (ErrorEntity) -> Unit
    ) : SectionEntity? = suspendCoroutine { continuation ->
        getFeaturedCrossPodcasts.execute(
            cantMiss = id,
            podcastsId = podcastIds,
            podcastDestacado = categoriesIds,
            onError = {
                onError(it)
                continuation.resume(null)
            },
            onSuccess = {
                SectionCardResumeCallback(continuation, section)(it)
            }
        )
    }
}
