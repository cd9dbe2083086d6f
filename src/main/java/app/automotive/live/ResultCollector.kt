/*
 * Handles each Result by the integer kind. Kind 0 treats the owner as a LiveRepository and the
 * result as a radio station. Kinds 1 and 2 treat it as an ads observer and the result as an ad
 * list. In both ad kinds a BodyNull error becomes an empty success rather than a failure. The
 * callbacks and extra are untyped, so each branch casts them to the type it needs.
 */
package app.automotive.live

import usecase.CoroutineLauncher

import app.ads3.BulletinAdsObserver
import app.ads3.SerProgramDetailAdsObserver
import app.callbacks2.ActionDispatcher
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

// Forwards use-case results to the given callbacks; kind selects the owner-specific handling.
class ResultCollector(
    private val owner: CoroutineLauncher,
    private val extra: Any?,
    private val onFailure: Function1<*, *>,
    private val onSuccess: Function1<*, *>,
    private val kind: Int
) : FlowCollector<Any?> {

    // Program detail variant, always handled as kind 2
    constructor(
        owner: SerProgramDetailAdsObserver,
        extra: LinkedHashMap<*, *>,
        onFailure: Function1<*, Unit>,
        onSuccess: Function1<*, Unit>
    ) : this(owner, extra, onFailure, onSuccess, 2)

    override suspend fun emit(value: Any?) {
        // Kind must match the owner's real type, or the cast in that branch throws. Any kind other
        // than 0 or 1 goes to the last branch.
        when (kind) {
            0 -> {
                val repo = owner as LiveRepository

                when (val result = value as Result<*>) {
                    is Result.Error -> {
                        val err = result.error
                        // A station missing from Firestore isn't reported as a failure. The code
                        // listens to contentRepository instead, and AudioLongClickListener gets
                        // onSuccess and extra, which is cast to a RadioStationEntity.
                        if (err is ErrorEntity.NoRadioStationInFirestore) {
                            val dispatchRequest = ActionDispatcher(repo, 14)
                            repo.contentRepository.listen(dispatchRequest)
                                .collect(
                                    AudioLongClickListener(
                                        repo,
                                        onSuccess as Function1<RadioStationEntity, Unit>,
                                        extra as RadioStationEntity
                                    )
                                )

                        } else {
                            (onFailure as Function1<ErrorEntity, Unit>).invoke(err)
                        }
                    }
                    is Result.Success -> {
                        val item = result.data as RadioStationEntity
                        // contentRepository is reset before repo.handleResponse gets the item, and
                        // handleResponse decides which of the two callbacks to call.
                        repo.contentRepository.reset()

                        (repo.handleResponse(
                            onFailure as Function1<ErrorEntity, Unit>,
                            onSuccess as Function1<RadioStationEntity, Unit>,
                            item
                        ))
                    }
                }
            }
            1 -> {
                val seller = owner as BulletinAdsObserver
                when (val result = value as Result<*>) {
                    is Result.Error -> {
                        val err = result.error
                        // A BodyNull error calls onSuccess with an empty list and never calls
                        // onFailure.
                        if (err == ErrorEntity.BodyNull) {
                            emptyList<Any?>().also { (onSuccess as Function1<Any?, Unit>).invoke(it) }
                        } else {
                            (onFailure as Function1<ErrorEntity, Unit>).invoke(err)
                        }
                    }
                    is Result.Success -> {
                        val valueList = result.data as List<*>
                        // Here extra must be a LinkedHashMap. The list that applyAndroidConfig
                        // returns goes to onSuccess.
                        seller.adsConfigMapper.applyAndroidConfig(valueList, extra as LinkedHashMap<*, *>)
                            .also { (onSuccess as Function1<Any?, Unit>).invoke(it) }
                    }
                }
            }
            else -> { // 2
                // Works the same as kind 1 except for the owner cast. The secondary constructor
                // always routes here.
                val seller = owner as SerProgramDetailAdsObserver
                when (val result = value as Result<*>) {
                    is Result.Error -> {
                        val err = result.error
                        if (err == ErrorEntity.BodyNull) {
                            emptyList<Any?>().also { (onSuccess as Function1<Any?, Unit>).invoke(it) }
                        } else {
                            (onFailure as Function1<ErrorEntity, Unit>).invoke(err)
                        }
                    }
                    is Result.Success -> {
                        val valueList = result.data as List<*>
                        seller.adsConfigMapper.applyAndroidConfig(valueList, extra as LinkedHashMap<*, *>)
                            .also { (onSuccess as Function1<Any?, Unit>).invoke(it) }
                    }
                }
            }
        }
    }
}
