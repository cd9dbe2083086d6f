package app.tasks

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi

/**
 * The scope registry of a started Koin context. Every accessor below returns its root scope, the
 * one that holds the single and factory definitions of the app's modules.
 */
@OptIn(KoinInternalApi::class)
class DependencyContainer(val koin: Koin) {

    val rootScope: ContainerScope
        get() = ContainerScope(koin.scopeRegistry.rootScope)

    fun rootScope(): ContainerScope = rootScope

    fun scope(): ContainerScope = rootScope

    fun getRoot(): ContainerScope = rootScope

    fun root(): ContainerScope = rootScope

    fun defaultScope(): ContainerScope = rootScope
}
