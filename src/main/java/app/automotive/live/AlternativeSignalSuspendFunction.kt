/*
 * Turns a list of live entries into a playlist by fetching signals for each entry in turn. The
 * emission type, compared case-insensitively, picks the source: "normal" entries query live
 * signals by station id, "alternativa" entries query programme signals by schedule id, and any
 * other type is skipped. Each flow is collected to completion before the next entry starts, and
 * both collectors pass every result to useCase.handleSignals. Only after the loop is
 * useCase.playlist, the state those calls share, handed to onResult.
 */
package app.automotive.live

import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.live.LiveSignalMountsEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

@Suppress("RedundantSuspendModifier")
internal class AlternativeSignalSuspendFunction(
    private val liveEntities: List<LiveDataEntity>,
    private val onResult: (List<SERPlayerItemEntity>) -> Unit,
    private val useCase: GetAlternativeSignalUseCase,
) {
    suspend operator fun invoke() {
        // Tracks the entry's position in liveEntities so the normal collector can look up the
        // entry after it.
        var index = 0
        for (liveEntity in liveEntities) {
            val emissionType = liveEntity.emissionType.lowercase()

            when (emissionType) {
                "normal" -> {
                    useCase.repository.getLiveSignal(
                        stationId = liveEntity.radioStationId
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
                    useCase.repository.getProgramSignals(
                        programScheduleId = liveEntity.programScheduleId
                    ).collect(
                        AlternativeSignalAlternativeCollector(
                            useCase = useCase,
                            entity = liveEntity,
                        )
                    )
                }
            }
            // Incremented for every entry, matched or not, so index always equals the loop
            // position.
            index++
        }
        onResult(useCase.playlist)
    }

    /**
     * Alternative signals carry no special programme, and their title is the station name plus "
     * Alternativo", e.g. "Radio Uno Alternativo".
     */
    internal class AlternativeSignalAlternativeCollector(
        private val useCase: GetAlternativeSignalUseCase,
        private val entity: LiveDataEntity,
    ) : FlowCollector<Result<LiveSignalMountsEntity>> {
        override suspend fun emit(
            value: Result<LiveSignalMountsEntity>
        ) = useCase.handleSignals(
            params = value,
            entity = entity,
            special = null,
            name = "${entity.radioStationName} Alternativo",
            even = 0,
        )
    }

    /**
     * For the last entry getOrNull returns null: with three entries, index 2 looks up position 3
     * and no special programme is passed.
     */
    internal class AlternativeSignalNormalCollector(
        private val useCase: GetAlternativeSignalUseCase,
        private val entity: LiveDataEntity,
        private val entityList: List<LiveDataEntity>,
        private val index: Int,
    ) : FlowCollector<Result<LiveSignalMountsEntity>> {
        /**
         * Normal signals use the station name unchanged as the default title, signal 0, and the
         * entry after the loop's position as their special programme.
         */
        override suspend fun emit(
            value: Result<LiveSignalMountsEntity>
        ) = useCase.handleSignals(
            params = value,
            entity = entity,
            special = entityList.getOrNull(index + 1),
            name = entity.radioStationName,
            even = 0,
        )
    }

}
