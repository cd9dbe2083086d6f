package app.list

import app.actions.UpdateAction
import app.dispatch.ActionHandler

/**
 * The type argument is never read; each call dispatches for the given position only.
 */
class ListItemUpdater(val items: List<Map<String, @JvmSuppressWildcards Any?>>) : Function2<String, Int, Unit> {
    override fun invoke(type: String, position: Int) {
        // 12 selects which update the action performs
        ActionHandler.dispatch(UpdateAction(12, position, items))
    }
}
