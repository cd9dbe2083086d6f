// Stand-in for Koin's class-name helper under the name AlternativeHomeActivity imports.
package reflection

import org.koin.ext.getFullName
import kotlin.reflect.KClass

/** Koin's full class names (the ones it builds scope ids from). */
object ClassNames {
    fun fullName(type: KClass<*>): String = type.getFullName()
}
