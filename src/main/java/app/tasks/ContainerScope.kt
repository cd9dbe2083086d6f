package app.tasks

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/**
 * A Koin scope with its lookups in the order the app calls them: qualifier, class, parameters.
 * A type with no definition in the scope throws Koin's NoBeanDefFoundException.
 */
class ContainerScope(val scope: Scope) {

    fun <T : Any> get(qualifier: Qualifier?, clazz: KClass<T>, parameters: ParametersDefinition?): T =
        scope.get(clazz, qualifier, parameters)

    /** The same lookup as get. */
    fun <T : Any> resolve(qualifier: Qualifier?, clazz: KClass<T>, parameters: ParametersDefinition?): T =
        get(qualifier, clazz, parameters)

    /** The unqualified definition of T, T taken from the call or from the expected type. */
    inline fun <reified T : Any> get(): T = scope.get(T::class, null, null)
}
