package app.di

import app.automotive.live.GetGrillUseCase
import app.network3.NetworkStatusHandler
import app.network3.NetworkStatusHolder
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definitions of the car's live radio module (app.json.PlayerModuleLambda), chosen by
 * [index]: 0 the grill use case, 1 the network status holder, 2 the handler it listens through.
 */
class RootDefinitions(private val index: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (index) {
        0 -> GetGrillUseCase(scope.get())
        1 -> NetworkStatusHolder(scope.get<NetworkStatusHandler>())
        else -> NetworkStatusHandler(scope.androidContext())
    }
}
