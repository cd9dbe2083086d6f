package app.cover2

import ads2.AdsRepository
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.ProgramEntity
import app.podcast2.StationProgramsViewModel
import usecase.CoroutineLauncher
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

class ProgramsByStationUseCase (
    val serPodRepository: StationProgramsViewModel,
    val adsRepository: AdsRepository
): CoroutineLauncher() {

    /*region Public Props*/
    var programs: List<ProgramEntity?> = emptyList()
    var ads: List<AdvertismentEntity> = emptyList()
    /*endregion*/

    /*region Public Methods*/
    /**
     * Loads the programs of [station] and its ads at the same time: [onPrograms] gets the list
     * with the ads merged in (whichever arrives last), [onStickyAd] the first ad, [onFailure] a
     * failed program load. Returns at once.
     */
    fun run(
        station: RadioStationEntity,
        onFailure: (ErrorEntity) -> Unit,
        onPrograms: (List<ProgramEntity?>) -> Unit,
        onStickyAd: (AdvertismentEntity) -> Unit
    ) {
        programs = emptyList()
        ads = emptyList()
        launch { GetProgramsByStationInvoke(this@ProgramsByStationUseCase, station, onFailure, onPrograms)(this) }
        launch { GetProgramsByStationAdsInvoke(station, this@ProgramsByStationUseCase, onPrograms, onStickyAd)(this) }
    }

    fun mergeAds() {
        // Does nothing until both programs and ads are loaded, so either fetch may finish first.
        if(programs.isNotEmpty() && ads.isNotEmpty()) {

            val mutablePrograms = programs.toMutableList()
            // Placeholders of an earlier merge go first, so each ad is inserted once.
            mutablePrograms.removeAll { it?.type == "advertisement" }
            // By priority, lowest first; a program without a numeric priority goes last.
            mutablePrograms.sortWith(compareBy { it?.priority?.toIntOrNull() ?: Int.MAX_VALUE })

            // Each ad becomes a placeholder program at the ad's position in the sorted list
            ads.forEach { adEntity ->

                if(adEntity.position <= mutablePrograms.size) {
                    val dummyProgram = ProgramEntity(
                        type = "advertisement",
                        adUnit = adEntity.android,
                        adType = adEntity.type,
                        size = adEntity.size,
                        pbskey = adEntity.pbskey
                    )
                    // Inserts run in ads order on a list that grows with each one. With sorted
                    // [A,B,C] and positions 1 then 3, the result is [A,ad,B,ad,C]. A position
                    // equal to the size appends, and a larger one drops the ad.
                    mutablePrograms.add(adEntity.position, dummyProgram)
                }

            }

            programs = mutablePrograms
        }
    }
    /*endregion*/

}
