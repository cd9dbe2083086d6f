// Stand-in for Koin's internals that AlternativeHomeActivity inlines (its container, scope
// registry and logger, under the names the activity imports); each member hands on to Koin 3.5's
// public API.
package container

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.logger.Level
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** The Koin container an Android component sees (the one the application started). */
object ContainerProvider {
    fun container(owner: ComponentCallbacks): Container = Container(owner.getKoin())
}

/** A view of [koin] with the registry and logger the activity reads. */
class Container(val koin: Koin) {
    val registry = Registry(koin)
    val logger = Logger(koin)

    /** The scopes of [koin], looked up by id and created. */
    class Registry(private val koin: Koin) {
        val scopesById = ScopesById(koin)

        fun createScope(scopeId: String, qualifier: Qualifier, source: Any? = null): Scope =
            koin.createScope(scopeId, qualifier, source)
    }

    /** `scopesById[id]` is the open scope with that id, or null. */
    class ScopesById(private val koin: Koin) {
        operator fun get(scopeId: String): Scope? = koin.getScopeOrNull(scopeId)
    }

    /** Koin's logger, asked by level. */
    @OptIn(KoinInternalApi::class)
    class Logger(private val koin: Koin) {
        fun isEnabled(level: Level): Boolean = koin.logger.isAt(level)
        fun debug(message: String) = koin.logger.debug(message)
    }
}
