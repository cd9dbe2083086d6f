/*
 * Rewrites each interest name to sentence case in the default locale and emits the whole rewritten
 * list once, as one success result.
 */
package app.interest2

import app.result.Result
import com.nordetor.ser.common.entities.MenuInterestEntity
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale

class InterestNormalizer constructor(
    private val entities: List<MenuInterestEntity>
) {
    suspend fun emitNormalized(collector: FlowCollector<Result<List<MenuInterestEntity>>>) {
        val normalized = mutableListOf<MenuInterestEntity>()
        entities.forEach { entity ->
            var name = entity.name.lowercase(Locale.getDefault())
            if (name.isNotEmpty()) {
                // Capitalizes the first character of the lowercased name
                name = StringBuilder()
                    .append(
                        if (name[0].isLowerCase()) {
                            name[0].titlecase(Locale.getDefault())
                        } else {
                            // Reached when the first character has no lowercase form, such as a
                            // digit, so it is kept unchanged.
                            name[0].toString()
                        }
                    ).append(name.substring(1)).toString()
            }
            // A new entity is built instead of changing the input, and id, order and colour are
            // copied unchanged.
            normalized.add(MenuInterestEntity(entity.id, name, entity.order, entity.colour))
        }
        // Emission happens once after the loop, so an empty input list still emits a success with
        // an empty list.
        collector.emit(Result.Success(normalized))
    }
}
