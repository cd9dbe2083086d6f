package app.zipline

import app.di2.ViewModelModule
import org.koin.core.module.Module

/**
 * A one-argument callback that callers hold and invoke with their result; [kind] picks what it
 * does. Kind 4 declares the view model module: it includes [ViewModelModule.appModule] into the Module
 * it is given (app.config.ConfigHolder).
 */
class ArrayCallback(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        4 -> (arg as Module).includes(ViewModelModule.appModule)
        else -> throw IllegalArgumentException("No callback of kind $kind")
    }
}
