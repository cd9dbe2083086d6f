package app.automotive.live

import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.live.LiveDataEntity
import app.news2.MultiCaseCallback
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

@Suppress("RedundantSuspendModifier")
internal class AlternativeSignalSuspendFunction(
    private val liveEntities: List<LiveDataEntity>,
    private val onResult: MultiCaseCallback,
    private val useCase: GetAlternativeSignalUseCase,
) {
    /**
     * Runs each live entity through its matching repository lookup in list order, then reports the
     * accumulated playlist once.
     */
    suspend operator fun invoke() {
        var index = 0
        for (liveEntity in liveEntities) {
            // Matching ignores case. An emission type other than "normal" or "alternativa" adds
            // nothing for that entity.
            val emissionType = liveEntity.emissionType.lowercase()

            when (emissionType) {
                "normal" -> {
                    useCase.repository.getNonAvailableImagesList(
                        radioStationId = liveEntity.radioStationId
                    ).collect(
                        AlternativeSignalNormalCollector(
                            useCase = useCase,
                            entity = liveEntity,
                            entityList = liveEntities,
                            index = index,
                        )
                    )
                }
                
                "alternativa" -> {
                    useCase.repository.getNonAvailableImagesByProgramScheduleKey(
                        key = liveEntity.programScheduleId
                    ).collect(
                        AlternativeSignalAlternativeCollector(
                            useCase = useCase,
                            entity = liveEntity,
                        )
                    )
                }
            }
        }
        // Each collect returns only when its flow completes, so this runs after the results for
        // every entity have been handled.
        onResult.invoke(useCase.playlist)
    }

    internal class AlternativeSignalAlternativeCollector(
        private val useCase: GetAlternativeSignalUseCase,
        private val entity: LiveDataEntity,
    ) : FlowCollector<Result<List<NonAvailableImageEntity>>> {
        /**
         * Alternative signals get no following entry, index 0 and a default title made of the
         * station name plus " Alternativo".
         */
        override suspend fun emit(
            value: Result<List<NonAvailableImageEntity>>
        ) = useCase.handleSignals(
            result = value,
            liveData = entity,
            nextLiveData = null,
            defaultTitle = "${entity.radioStationName} Alternativo",
            index = 0,
        )
    }

    internal class AlternativeSignalNormalCollector(
        private val useCase: GetAlternativeSignalUseCase,
        private val entity: LiveDataEntity,
        private val entityList: List<LiveDataEntity>,
        private val index: Int,
    ) : FlowCollector<Result<List<NonAvailableImageEntity>>> {
        /**
         * Normal signals use the station name unchanged as the default title and the position the
         * loop passed in.
         */
        override suspend fun emit(
            value: Result<List<NonAvailableImageEntity>>
        ) = useCase.handleSignals(
            result = value,
            liveData = entity,
            nextLiveData = entityList.getOrNull(1),
            defaultTitle = entity.radioStationName,
            index = index,
        )
    }

}
