package app.extras

import app.di.AppDefinitions
import org.koin.core.module.Module
import org.koin.dsl.module

/** The use cases, repositories and services of [AppDefinitions], as the start loads them. */
object ExtraModule {
    val module: Module = module {
        includes(AppDefinitions.allKoinModules)
    }
}
