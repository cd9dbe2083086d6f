/*
 * Finds Throwable.addSuppressed(Throwable) once by reflection, when the nested object is
 * initialized. addSuppressed then calls that method with cause as the receiver. If the lookup
 * finds nothing, the field stays null and the call does nothing. The method is open, so subclasses
 * can replace this behaviour.
 */
package app.util.exceptions

import java.lang.reflect.Method

open class SuppressedExceptionHelper {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // The safe call makes this a no-op when the method was not found.
        SuppressMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    /** Reflective lookup of Throwable.addSuppressed(Throwable). */
    object SuppressMethods {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            var foundAddSuppressed: Method? = null

            // A method is accepted only if it has the right name and exactly one parameter of type
            // Throwable, and the first such match is kept.
            for (rootCause in methods) {
                val method = rootCause
                if (method.name == "addSuppressed") {
                    val params = method.parameterTypes
                    if (params.size == 1 && params[0] == Throwable::class.java) {
                        foundAddSuppressed = method
                        break
                    }
                }
            }

            addSuppressedMethod = foundAddSuppressed

            for (rootCause in methods) {
                val method = rootCause
                if (method.name == "getSuppressed") {
                    break
                }
            }
        }
    }
}
