package app.di

import app.auto.QueueManager
import app.auto.SessionHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definitions of the car's managers (app.zipline.SwitchLambda), chosen by [index]: 5 the
 * session holder, 6 the queue manager.
 */
class ManagerDefinitions(private val index: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (index) {
        5 -> SessionHolder()
        6 -> QueueManager()
        else -> throw IllegalArgumentException("No manager definition $index")
    }
}
