/*
 * Turns flows of Result values into callback calls: each collector either passes the whole Result
 * to a use case's own handler, or builds audio data into DetailDomainEntity objects before handing
 * them on. Every audio-list error becomes ErrorEntity.Unknown whatever its cause. The news
 * collector changes the list it was given in place, inserting ad entries before reporting it.
 */
package login

import app.podcast.GetAudiosFromPodcast
import com.nordetor.ser.common.entities.programDetail.AudioEntity
import app.register.RegisterUseCase
import app.sectiondetail.ProgramDetailLoader
import app.sectiondetail.SectionDetailUseCase
import app.ads3.ObserveSplashAds
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.ser.common.entities.user.SplashEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

class ResultCollector2(
    private val saModel: SendMail,
    private val callbackError: (ErrorEntity) -> Unit,
    private val callReferenceOne: (Empty) -> Unit
) : FlowCollector<Result<Empty>> {
    /**
     * Both outcomes go to SendMail.handleResult, which gets both callbacks together with the raw
     * Result.
     */
    override suspend fun emit(value: Result<Empty>) {
        saModel.handleResult(callbackError, callReferenceOne, value)
    }
}

class ResultCollectorSavedAudiosLast(private val model: GetAudiosFromPodcast,
                                     private val callbackError:(ErrorEntity) -> Unit,
                                     private val callbackSuccess:(List<DetailDomainEntity>) -> Unit
): FlowCollector<Result<List<AudioEntity>>> {
    override suspend fun emit(value: Result<List<AudioEntity>>) {
        when(value) {
            is Result.Error -> callbackError(ErrorEntity.Unknown)
            is Result.Success -> {
                // The data becomes one LastPodcastDomainEntity with empty id and station name, so
                // the handler always gets a one-element list.
                model.handleValue(
                    callbackError,
                    callbackSuccess,
                    listOf(
                        DetailDomainEntity.LastPodcastDomainEntity(
                            DetailDomainEntity.AudioDomainEntity.build(
                                value.data,
                                "",
                                "lastPodcast",
                                ""
                            )
                        )
                    )
                )
            }
        }
    }

}

class ResultCollectorSavedComplete(private val model: SectionDetailUseCase,
                                   private val callbackError:(ErrorEntity) -> Unit,
                                   private val callbackSuccess:(List<DetailDomainEntity>) -> Unit
): FlowCollector<Result<List<AudioEntity>>> {
    override suspend fun emit(value: Result<List<AudioEntity>>) {
        when(value) {
            is Result.Error -> callbackError(ErrorEntity.Unknown)
            is Result.Success -> {
                val dataUI = value.data
                val audiosDomain = DetailDomainEntity.AudioDomainEntity.build(
                    dataUI,
                    model.programId,
                    "audio",
                    model.radioStationNormalizedName
                )
                // The built audio entity is passed as is rather than wrapped in a list, tagged
                // "audio" with the use case's program id and station name.
                model.handleResponseAudio(callbackError, callbackSuccess, audiosDomain)
            }
        }
    }
}

class ResultCollectorDetailCompleteHours(private val model: ProgramDetailLoader,
                                         private val callbackError:(ErrorEntity) -> Unit,
                                         private val callbackSuccess:(List<DetailDomainEntity>) -> Unit
): FlowCollector<Result<List<AudioEntity>>> {
    override suspend fun emit(value: Result<List<AudioEntity>>) {
        when(value) {
            is Result.Error -> callbackError(ErrorEntity.Unknown)
            is Result.Success -> {
                val listReversed = DetailDomainEntity.LastPodcastDomainEntity(
                    DetailDomainEntity.AudioDomainEntity.build(
                        value.data,
                        model.programId,
                        "lastPodcast",
                        model.radioStationNormalizedName
                    )
                )
                // The handler's callbacks can pass null, so a null error becomes
                // ErrorEntity.Unknown and a null list becomes empty before reaching this
                // collector's callbacks.
                model.handleResponseLastPodcast(
                    { callbackError(it ?: ErrorEntity.Unknown) },
                    { callbackSuccess(it.orEmpty()) },
                    mutableListOf(listReversed)
                )
            }
        }
    }
}

class ResultCollectorRegister(private val model: RegisterUseCase,
                              private val callbackDispatcher: (ErrorEntity) -> Unit,
                              private val callReference:(Empty) -> Unit
): FlowCollector<Result<Empty>> {
    override suspend fun emit(value: Result<Empty>) {
        // RegisterUseCase.dispatchResult gets the raw Result and picks which callback to call.
        model.dispatchResult(callbackDispatcher, callReference, value)
    }
}

class ResultCollectorNewsListAds(
    private val view: MutableList<NewsDetailEntity>,
    private val callbackError: (ErrorEntity) -> Unit,
    private val callbackSuccess: (MutableList<NewsDetailEntity>, AdvertismentEntity) -> Unit,
): FlowCollector<Result<List<AdvertismentEntity>>> {

    companion object {
        /**
         * Type value set on every inserted ad entry, marking it apart from the news entries in the
         * same list.
         */
        private const val TYPE_ADS = "ads_type"
    }

    override suspend fun emit(value: Result<List<AdvertismentEntity>>) {
        when (value) {
            is Result.Error -> {
                when (value.error) {
                    // A missing body counts as no ads: the news list is reported unchanged with an
                    // empty AdvertismentEntity, and any other error goes to callbackError.
                    ErrorEntity.BodyNull -> {
                        callbackSuccess(view, AdvertismentEntity())
                    }
                    else -> callbackError(value.error)
                }
            }
            is Result.Success -> {
                // Ads positioned past the list's size are dropped. Since the list grows by one per
                // insertion, position plus index stays within the current size for non-negative
                // positions.
                val listDistinct = value.data.filter { it.position <= view.size}
                // Example: with six news items and ads at positions 2 and 5, the first goes in at
                // index 2 and the second at 6, leaving five news items before it.
                listDistinct.forEachIndexed { indexDistinct, advertisment ->
                    val adsEntity = NewsDetailEntity().apply {
                        type = TYPE_ADS
                        adUnit = advertisment.android
                        adType = advertisment.type
                        size = advertisment.size
                        pbskey = advertisment.pbskey
                    }
                    // Each inserted ad shifts the positions of the following ones
                    view.add(advertisment.position + indexDistinct, adsEntity)
                }
                // Reports the changed list with the first kept ad, or an empty AdvertismentEntity
                // when the filter kept none.
                callbackSuccess(view, listDistinct.firstOrNull() ?: AdvertismentEntity())
            }
        }
    }

}
