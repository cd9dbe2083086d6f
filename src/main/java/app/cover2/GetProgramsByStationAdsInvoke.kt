/*
 * Loads the ads for one station and merges them into the programs held by
 * ProgramsByStationUseCase. Station id "013000" takes the general ad list as it is. Every other id
 * takes station ads, with the station's normalized name put into each ad's android value. Each
 * successful list is stored in useCase.ads and its first ad goes to onFetchError. Then mergeAds
 * runs, and the programs go to onFetchSuccess if any are held. The program loader works on the
 * same two fields, so whichever of the two finishes last delivers the list with the ads merged in.
 */
package app.cover2

import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import app.result.Result

class GetProgramsByStationAdsInvoke(
    private val station: RadioStationEntity,
    private val useCase: ProgramsByStationUseCase,
    private val onFetchSuccess: (List<ProgramEntity?>) -> Unit,
    private val onFetchError: (AdvertismentEntity) -> Unit
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {

        val id = station.id
        // Only this exact id skips the name substitution; any other id goes to the else branch.
        if(id == "013000") {
            // flowOn runs the repository flow on IO, while emit below runs in the collector's
            // context.
            useCase.adsRepository.getAds {}
                .flowOn(Dispatchers.IO)
                .collect(object : FlowCollector<Result<List<AdvertismentEntity>>> {

                    override suspend fun emit(value: Result<List<AdvertismentEntity>>) {
                        when(value) {
                            is Result.Error -> {
                                val error = value.error

                            }
                            is Result.Success -> {
                                val ads = value.data
                                // Stored before mergeAds, so both this merge and a program load
                                // that arrives later see these ads.
                                useCase.ads = ads
                                // Only the first ad is handed to onFetchError; an empty list hands
                                // over nothing.
                                val elements = ads.firstOrNull()
                                if(elements != null) {
                                    onFetchError.invoke(elements)
                                }

                                // Does nothing until programs have arrived too. It first removes
                                // placeholders from an earlier merge, so running it again after
                                // the program load inserts each ad only once.
                                useCase.mergeAds()

                                // If programs have not loaded yet, nothing is delivered here, and
                                // the program load delivers the merged list later.
                                if(useCase.programs.isNotEmpty()) {
                                    onFetchSuccess.invoke(useCase.programs)
                                }
                            }
                        }
                    }

                })

        }

       else {
            useCase.adsRepository.getStationAds {}
                .flowOn(Dispatchers.IO)
                .collect(object : FlowCollector<Result<List<AdvertismentEntity>>> {

                    override suspend fun emit(value: Result<List<AdvertismentEntity>>) {
                        when(value) {
                            is Result.Error -> {
                                val error = value.error

                            }
                            is Result.Success -> {
                                // For example, an android value "/a/[EMISORA]/b" with
                                // normalizedName "xyz" becomes "/a/xyz/b"; the other fields are
                                // copied unchanged.
                                val adSize = value.data
                                // Each ad is copied with this station's normalized name in its
                                // android value.
                                val ads = adSize.map {
                                    AdvertismentEntity(
                                        // Put this station's name in place of the station placeholder
                                        android =  it.android.replace("[EMISORA]", station.normalizedName),
                                        ios = it.ios,
                                        position = it.position,
                                        type = it.type,
                                        pbskey = it.pbskey,
                                        size =  it.size,
                                        stickySize =  it.stickySize
                                    )
                                }

                                // From here the steps match the "013000" branch: store, hand over
                                // the first ad, merge, deliver.
                                useCase.ads = ads

                                val elements = ads.firstOrNull()
                                if(elements != null) {
                                    onFetchError.invoke(elements)
                                }

                                useCase.mergeAds()

                                if(useCase.programs.isNotEmpty()) {
                                    onFetchSuccess.invoke(useCase.programs)
                                }
                            }
                        }
                    }

                })
        }



    }

}
