package app.appmodules

import app.di.applicationModule
import app.di.repositories
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The connectivity, network client and repository definitions of app.di ([applicationModule] and
 * [repositories]), as the start loads them.
 */
object AppModuleTelco {
    val module: Module = module {
        includes(applicationModule, repositories)
    }
}
