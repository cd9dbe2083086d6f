/*
 * Runs four repository feeds together and waits for all of them to finish. Each successful list
 * response is then sorted into one of four slots by its entity type and its program or section id.
 * Audio slots are filled by mapAudioEntities or by a date filter, and bulletins by a direct field
 * copy. The slots are joined in a fixed order, de-duplicated by audioId, and the resulting list is
 * passed to the callback once per call.
 */
package app.audio

import app.callbacks2.CallbackDispatcher
import app.repository.NewsBulletinErrorHandler
import app.repository.NewsBulletinFlow
import app.repository.NewsIn3MinutesRepository
import app.repository.audioIn2MinutesErrorFlow
import app.repository.audioIn2MinutesFlow as emitAudioIn2Minutes
import app.repository.favoriteStationErrorFlow
import app.repository.favoriteStationNewsFlow as emitFavoriteStationNews
import app.repository.flashSportsErrorFlow
import app.repository.flashSportsNewsFlow as emitFlashSportsNews
import app.result.Result
import usecase.CoroutineLauncher
import com.nordetor.ser.common.entities.NewsIn3MinutesEntity
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.bulletin.AudioEntity
import com.nordetor.serdata.entities.bulletin.BulletinEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

/**
 * Gathers four repository feeds, sorts their responses into slots and hands one combined,
 * de-duplicated list to the callback.
 */
class NewsIn3MinutesViewModel(
    private val repository: NewsIn3MinutesRepository,
) : CoroutineLauncher() {

    /**
     * Suspends until every feed has completed. Each feed has its own catch handler, which receives
     * only that feed's throwable; the outer catch on the merge covers anything that still escapes.
     */
    suspend fun fetchNewsIn3Minutes(
        favoriteRadioStationId: String,
        callbacks: CallbackDispatcher,
    ) {
        val newsBulletin = repository
            .newsBulletinFlow()
            .catch(NewsBulletinErrorHandler())
            .flowOn(Dispatchers.IO)

        val sportsEdition = repository
            .flashSportsNewsFlow()
            .catch { flashSportsErrorFlow(it) }
            .flowOn(Dispatchers.IO)

        val imFeed = repository
            .IM2MinutosFlow()
            .catch { audioIn2MinutesErrorFlow(it) }
            .flowOn(Dispatchers.IO)

        val favoriteStation = repository
            .favoriteRadioStationFlow(favoriteRadioStationId)
            .catch { favoriteStationErrorFlow(it) }
            .flowOn(Dispatchers.IO)


        // flattenMerge collects the four feeds concurrently, so responses arrive in whatever order
        // they finish, not in declaration order. The slot sorting below makes the final order
        // independent of arrival. If the merged flow fails, a single Result.Error is emitted
        // instead, and the sorting skips it.
        val flowList = flowOf<Flow<Result<Any>>>(newsBulletin, sportsEdition, imFeed, favoriteStation)
            .flattenMerge()
            .catch { emit(Result.Error(ErrorEntity.Unknown)) }

        // collect suspends here until every feed completes, so itemList holds all responses before
        // any sorting starts.
        val itemList = ArrayList<Any?>().apply {
            flowList.collect {
                add(it)
            }
        }

        // If two responses fall into the same slot, the one that arrived later replaces the
        // earlier one.
        var programAudios: List<NewsIn3MinutesEntity> = emptyList()
        var audioIn2Minutes: List<NewsIn3MinutesEntity> = emptyList()
        var todayAudios: List<NewsIn3MinutesEntity> = emptyList()
        var bulletins: List<NewsIn3MinutesEntity> = emptyList()

        // Each response is sorted into one slot by the kind of entity and program it carries; a
        // failed feed leaves its slot empty.
        itemList.forEach { response ->
            val data = (response as? Result.Success<*>)?.data as? ArrayList<*> ?: return@forEach
            // Responses that are not a Result.Success, or whose data is not an ArrayList, are
            // skipped above. The first element decides the branch for the whole list, using plain
            // string equality. For example, programId "14" with sectionId "8178" fails both tests
            // and falls through to the dated branch.
            if (data.first() is AudioEntity) {
                val audio = data.first() as AudioEntity
                if (audio.programId == "14" && audio.sectionId != "8178") {
                    programAudios = mapAudioEntities(data)
                } else if (audio.programId == "7149") {
                    audioIn2Minutes = mapAudioEntities(data)
                } else {
                    val list = ArrayList<NewsIn3MinutesEntity>()
                    data.forEach { itemFlash ->
                        val item = itemFlash as AudioEntity
                        // A new formatter is built for each item, and the pattern expects a
                        // trailing offset such as +02:00 or Z. Only HOUR_OF_DAY and MINUTE are
                        // reset, so the cutoff is 08:00 today in the default time zone. For
                        // example, 07:59 today or any time yesterday is dropped, while 09:15 today
                        // is kept.
                        val date = SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ssXXX",
                            Locale.getDefault()
                        ).parse(item.audioPublicationDate)

                        // Only audios published after 8:00 today
                        if (date?.after(
                                Calendar.getInstance().apply {
                                    set(Calendar.HOUR_OF_DAY, 8)
                                    set(Calendar.MINUTE, 0)
                                }.time
                            ) == true
                        ) {
                            list.add(
                                NewsIn3MinutesEntity(
                                    item.audioId,
                                    item.audioName,
                                    item.audioPublicationDate,
                                    item.audioUrl.audioUrl,
                                    item.audioImage,
                                    item.audioSize
                                )
                            )
                        }
                    }
                    todayAudios = list
                }
            } else {
                // Any list whose first element is not an AudioEntity is treated as bulletins, and
                // each element is cast, so a mixed list throws. The duration is turned into text
                // to fill the field that audioSize fills for audios.
                bulletins = data.map {
                    val bulletin = it as BulletinEntity
                    NewsIn3MinutesEntity(
                        bulletin.audioId,
                        bulletin.title,
                        bulletin.publicationDate,
                        bulletin.url,
                        bulletin.image,
                        bulletin.duration.toString()
                    )
                }
            }
        }

        // The order of concatenation sets priority, because distinctBy keeps the first entry per
        // audioId. An id present in both programAudios and bulletins therefore keeps its
        // programAudios fields.
        val result: List<NewsIn3MinutesEntity> =
            (programAudios + audioIn2Minutes + todayAudios + bulletins).distinctBy { it.audioId }

        // flowOn moves only the upstream emit to Dispatchers.Default. callbacks.invoke runs in the
        // caller's coroutine, once per call, even when the list is empty.
        flow { emit(result) }
            .flowOn(Dispatchers.Default)
            .collect { callbacks.invoke(it) }
    }

    /** Program 14's audios; an empty list comes as ErrorEntity.Unknown. */
    private fun NewsIn3MinutesRepository.newsBulletinFlow(): Flow<Result<Any>> = flow(NewsBulletinFlow(this))

    /** Program 7149's audios (the sports flash); an empty list comes as ErrorEntity.Unknown. */
    private fun NewsIn3MinutesRepository.flashSportsNewsFlow(): Flow<Result<List<Any>>> =
        flow { emitFlashSportsNews(this@flashSportsNewsFlow) }

    /** Section 8178's audios (news in two minutes); an empty list comes as ErrorEntity.Unknown. */
    private fun NewsIn3MinutesRepository.IM2MinutosFlow(): Flow<Result<List<Any>>> =
        flow { emitAudioIn2Minutes(this@IM2MinutosFlow) }

    /** The latest bulletin of the listener's favourite station. */
    private fun NewsIn3MinutesRepository.favoriteRadioStationFlow(station: String): Flow<Result<List<Any>>> =
        flow { emitFavoriteStationNews(this@favoriteRadioStationFlow, station) }

    /**
     * Copies six fields per element without filtering. Every element must be an AudioEntity, or
     * the cast throws.
     */
    fun mapAudioEntities(list: ArrayList<*>): ArrayList<NewsIn3MinutesEntity> {
        val newsList = ArrayList<NewsIn3MinutesEntity>()
        for (item in list) {
            val audio = item as AudioEntity
            newsList.add(
                NewsIn3MinutesEntity(
                    audio.audioId,
                    audio.audioName,
                    audio.audioPublicationDate,
                    audio.audioUrl.audioUrl,
                    audio.audioImage,
                    audio.audioSize
                )
            )
        }
        return newsList
    }
}
