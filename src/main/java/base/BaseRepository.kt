package base

/**
 * Base of the data repositories (network services, Firebase nodes, preferences). It holds no state
 * and adds no behaviour: each repository keeps its own service and trace. The Int the subclasses
 * pass (always 0, or nothing) carries no meaning and is not kept.
 */
@Suppress("UNUSED_PARAMETER")
open class BaseRepository(start: Int = 0)
