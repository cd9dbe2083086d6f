package app.di

import app.auto.NetworkMonitor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definitions of the car's content module (app.zipline.SwitchLambda), chosen by [index]:
 * 6 the network monitor, over the app's context.
 */
class ContentDefinitions(private val index: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (index) {
        6 -> NetworkMonitor(scope.androidContext())
        else -> throw IllegalArgumentException("No content definition $index")
    }
}
