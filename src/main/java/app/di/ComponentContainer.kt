package app.di

import app.tasks.DependencyContainer
import org.koin.core.Koin

/**
 * One started Koin context, as ComponentProvider hands it out. container, component and registry
 * are three names for the same thing: the context's scope registry, whose root scope resolves the
 * definitions of the app's modules.
 */
class ComponentContainer(val koin: Koin) {

    val container: DependencyContainer
        get() = DependencyContainer(koin)

    val component: DependencyContainer
        get() = container

    val registry: DependencyContainer
        get() = container
}
