package app.cover2

import ads2.AdsRepository
import ads2.AllProgramListAdsErrorHandler
import ads2.AllProgramListAdsFetcher
import app.json.JsonSerialDescriptorLambda
import app.podcast2.StationProgramsViewModel
import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import usecase.CoroutineLauncher

/**
 * The SER Pod list of every program: the programs of all stations (programs-info with no
 * station) and the list's ads (settings/ads/all_programs). As for one station's list, the
 * programs come sorted with each ad placed at its position, whichever of the two arrives last,
 * and the first ad is the sticky one.
 */
class AllProgramsUseCase(
    val serPodRepository: StationProgramsViewModel,
    val adsRepository: AdsRepository
) : CoroutineLauncher() {

    /** Holds the programs and ads loaded so far and merges them. */
    private val merger = ProgramsByStationUseCase(serPodRepository, adsRepository)

    /**
     * [onPrograms] gets the merged list each time programs or ads arrive (ads only once programs
     * are in), [onStickyAd] the first ad, [onFailure] a failed program load. Returns at once.
     */
    fun run(
        onFailure: (ErrorEntity) -> Unit,
        onPrograms: (List<ProgramEntity?>) -> Unit,
        onStickyAd: (AdvertismentEntity) -> Unit
    ) {
        merger.programs = emptyList()
        merger.ads = emptyList()
        launch {
            serPodRepository.getProgramsByStation("")
                .flowOn(Dispatchers.IO)
                .collect { result ->
                    when (result) {
                        is Result.Error -> onFailure(result.error)
                        is Result.Success -> {
                            merger.programs = result.data
                            merger.mergeAds()
                            onPrograms(merger.programs)
                        }
                    }
                }
        }
        launch {
            callbackFlow(AllProgramListAdsFetcher(JsonSerialDescriptorLambda(0), adsRepository))
                .catch { AllProgramListAdsErrorHandler()(this, it) }
                .flowOn(Dispatchers.IO)
                .collect { result ->
                    // A failed or empty ad load leaves the list without ads.
                    val ads = (result as? Result.Success)?.data ?: return@collect
                    merger.ads = ads
                    ads.firstOrNull()?.let(onStickyAd)
                    merger.mergeAds()
                    if (merger.programs.isNotEmpty()) onPrograms(merger.programs)
                }
        }
    }
}
