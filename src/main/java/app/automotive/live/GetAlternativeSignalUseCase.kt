/*
 * Turns the signal results of live programs into streaming player items and gathers them in
 * playlist. buildStreamingItem reads a successful result and builds one item: it takes the
 * priority-sorted signalsMounts list first, and the single signalMounts only when that list is
 * empty. handleSignals builds the item for the main program. It then fetches the signals of an
 * optional special program through repository and appends every item to playlist. invoke hands its
 * arguments and this instance to AlternativeSignalSuspendFunction.
 */
package app.automotive.live

import app.repository.ContentDataSource
import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.live.LiveSignalMountsEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerSignalEntity
import kotlinx.coroutines.flow.FlowCollector
import timeutils.DefinitionRegistrar
import java.util.Locale
import usecase.CoroutineLauncher

class GetAlternativeSignalUseCase :
    CoroutineLauncher {
    val repository: app.repository.ContentDataSource
    companion object {
        @JvmStatic
        fun addSignalUrls(list: ArrayList<SERPlayerSignalEntity>, signal: com.nordetor.serdata.entities.live.LiveSignalEntity) {
            if (!signal.url.isBlank()) list.add(SERPlayerSignalEntity.Url(signal.url))
            for (mount in signal.mounts) {
                if (!mount.mount.isBlank()) list.add(SERPlayerSignalEntity.Mount(mount.mount))
                if (!mount.streamingUrl.isBlank()) list.add(SERPlayerSignalEntity.Url(mount.streamingUrl))
            }
        }

        @JvmStatic
        fun buildStreamingItem(
            result: Result<com.nordetor.serdata.entities.live.LiveSignalMountsEntity>,
            program: LiveDataEntity,
            especial: LiveDataEntity?,
            stationName: String,
            even: Int
        ): SERPlayerItemEntity.Streaming? {
            // The check ignores case under Locale.ROOT, so "ESPECIAL" counts. A non-null especial
            // also sets the flag, whatever the emission type is.
            val isEspecial = program.emissionType.lowercase(Locale.ROOT) == "especial" || especial != null
            // An Error result yields null, so no item is built.
            val success = result as? Result.Success ?: return null
            val data = success.data
            val signalsMounts = data.signalsMounts
            if (signalsMounts.isNotEmpty()) {
                val list = ArrayList<SERPlayerSignalEntity>()
                // Sorts ascending by signalPriority read as an Int, with non-numeric values
                // counting as 0. For example, "2", "x" and "1" give the order x, 1, 2, and the
                // stable sort keeps ties in their input order.
                val sorted = signalsMounts.sortedWith(Comparator({ a: com.nordetor.serdata.entities.live.LiveSignalEntity, b: com.nordetor.serdata.entities.live.LiveSignalEntity -> (a.signalPriority.toIntOrNull() ?: 0) - (b.signalPriority.toIntOrNull() ?: 0) }))
                for (signal in sorted) addSignalUrls(list, signal)
                // The schedule image wins, and the program image is used only when the schedule
                // image is blank.
                val coverUrl = if (program.programScheduleImage.isBlank()) program.programImage else program.programScheduleImage
                // An empty station id falls back to "1". Start and end stay empty strings when
                // their source time is empty.
                return SERPlayerItemEntity.Streaming(
                    program.radioStationId.ifEmpty { "1" },
                    program.programId.toString(),
                    program.programName,
                    program.presenterName,
                    "",
                    coverUrl,
                    list,
                    program.videoUrl,
                    hashMapOf(
                        Pair("start", if (program.startTime != "") DefinitionRegistrar.parseTime(program.startTime).toString() else ""),
                        Pair("end", if (program.endTime != "") DefinitionRegistrar.parseTime(program.endTime).toString() else ""),
                        Pair("stationName", stationName)
                    ),
                    even, program.programEmail, program.programWhatsapp, "",
                    program.radioStationName, program.programNameNormalized,
                    program.sectionNameNormalized, program.radioStationNormalizedName,
                    isEspecial
                )
            }
            // This fallback runs only when the list is empty and the single signal differs from a
            // default-constructed LiveSignalEntity. Unlike the branch above, start and end are
            // parsed without an empty check.
            if (data.signalMounts != com.nordetor.serdata.entities.live.LiveSignalEntity()) {
                val list = ArrayList<SERPlayerSignalEntity>()
                addSignalUrls(list, data.signalMounts)
                val coverUrl = if (program.programScheduleImage.isBlank()) program.programImage else program.programScheduleImage
                return SERPlayerItemEntity.Streaming(
                    program.radioStationId.ifEmpty { "1" },
                    program.programId.toString(),
                    program.programName,
                    program.presenterName,
                    "",
                    coverUrl,
                    list,
                    program.videoUrl,
                    hashMapOf(
                        Pair("start", DefinitionRegistrar.parseTime(program.startTime).toString()),
                        Pair("end", DefinitionRegistrar.parseTime(program.endTime).toString()),
                        Pair("stationName", stationName)
                    ),
                    even, program.programEmail, program.programWhatsapp, "",
                    program.radioStationName, program.programNameNormalized,
                    program.sectionNameNormalized, program.radioStationNormalizedName,
                    isEspecial
                )
            }
            return null
        }
    }

    /**
     * The list grows with each handleSignals call and is never cleared in this class.
     */
    val playlist: ArrayList<SERPlayerItemEntity>

    constructor(repository: ContentDataSource) : super() {
        this.repository = repository
        this.playlist = ArrayList()
    }

    /**
     * Builds the playable items of [liveEntities] (their normal and alternative signals) and
     * hands the accumulated playlist to [onResult].
     */
    suspend operator fun invoke(liveEntities: List<LiveDataEntity>, onResult: (List<SERPlayerItemEntity>) -> Unit) =
        AlternativeSignalSuspendFunction(liveEntities, onResult, this)()

    /**
     * Suspends until the special program's signal flow completes. Items reach playlist only after
     * that, with the main program's item ahead of any special items.
     */
    suspend fun handleSignals(
        params: Result<LiveSignalMountsEntity>,
        entity: LiveDataEntity,
        special: LiveDataEntity?,
        name: String,
        even: Int
    ) {
        val items = ArrayList<SERPlayerItemEntity.Streaming>()
        buildStreamingItem(params, entity, special, name, even)?.let(items::add)

        // The special program's signals are looked up by its programScheduleId, not its programId.
        special?.let { especial ->
            repository.getProgramSignals(especial.programScheduleId).collect(
                object : FlowCollector<Result<LiveSignalMountsEntity>> {
                    override suspend fun emit(value: Result<LiveSignalMountsEntity>) {
                        val specialName = name + " Especial"
                        // Passes null as especial, so each special item is marked especial only
                        // through its own emissionType. Each emission can add one item.
                        buildStreamingItem(value, especial, null, specialName, even)?.let(items::add)
                    }
                }
            )
        }

        // Appends in order to the shared playlist.
        items.toCollection(this.playlist)
    }
}
