package firebase.installations

import Gh.f_2
import Nh.b_2
import Xh.C_2
import android.util.Log
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import app.builtins.loader.j_2
import errors.PlatformException
import hh.F_2
import hh.c0_2
import hh.e_2
import hh.u_2
import app.scope.X_2
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import uh.t_2
import java.util.concurrent.CancellationException

/**
 * then() ignores its Void input and always yields a completed task holding true.
 */
class TaskUtils : SuccessContinuation<Void, Boolean> {
    companion object {
        /** Logs an error with the given exception. */
        @JvmStatic
        fun logError(message: String, ex: Exception) {
            Log.e("OMIDLIB", message, ex)
        }

        /**
         * A finished task is checked for a failure first, then for cancellation, so a failed task
         * surfaces its own exception. An unfinished task suspends until its completion listener
         * fires.
         */
        @JvmStatic
        suspend fun awaitTask(
            task: Task<*>
        ): Any? = if (task.isComplete()) {
            task.exception?.let { exception ->
                throw exception
            }

            if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            } else {
                task.result
            }
        } else suspendCancellableCoroutine { continuation ->
            task.addOnCompleteListener(vi.a_2.a, dj.l_2(continuation))
        }

        @JvmStatic
        fun copyValueParameters(
            fromNewOwner: List<C_2>,
            oldValueParameters: Collection<c0_2>,
            newOwner: u_2
        ): ArrayList<X_2> {
            // Kotlin assert only runs with JVM assertions on. Otherwise zip silently drops the
            // extra entries of the longer side.
            assert(fromNewOwner.size == oldValueParameters.size)

            val zipped = fromNewOwner.zip(oldValueParameters)
            return zipped.mapTo(ArrayList(zipped.size)) { (type, valueParameterDescriptor) ->
                val varargElementType = if (valueParameterDescriptor.l0() != null)
                    b_2.j(newOwner).n().f(type)
                else null

                X_2(
                    newOwner, null, valueParameterDescriptor.g(), valueParameterDescriptor.getAnnotations(),
                    valueParameterDescriptor.getName(), type,
                    valueParameterDescriptor.y0(),
                    valueParameterDescriptor.c0(),
                    valueParameterDescriptor.Z(), varargElementType,
                    valueParameterDescriptor.h()
                )
            }
        }

        @JvmStatic
        fun Any.logForReceiver(message: String) {
            this::class.java.simpleName.let { simpleName ->
                Logger.log(simpleName, message)
            }
        }

        @JvmStatic
        fun logForClass(clazz: Any, message: String) {
            clazz::class.java.simpleName.let { simpleName ->
                Logger.log(simpleName, message)
            }
        }

        @JvmStatic
        fun platformName(platform: Int): String {
            // Only 1 and 2 are valid. Any other value throws, so "unknown" is never returned.
            val platformName = when (platform) {
                1 -> "amazon"
                2 -> "android"
                else -> "unknown"
            }
            if (platformName == "unknown") {
                throw PlatformException("Invalid platform")
            }
            return platformName
        }

        /**
         * Walks up through the first supertype that is a class or enum class, recursing until T()
         * is a t_2. Returns null when no such supertype exists.
         */
        @JvmStatic
        fun e_2.findContainerSource(): t_2? {
            val containingAnnotation = b_2.a_7
            // First supertype that is a class or enum class, skipping the builtin one
            val superClassDescriptor =
                t().a0().o().firstNotNullOfOrNull { type ->
                    if (j_2.x(type)) {
                        return@firstNotNullOfOrNull null
                    } else {
                        val classifier = type.a0().p()
                        if (Jh.h.n(classifier, hh.f_2.CLASS) ||
                            Jh.h.n(classifier, hh.f_2.ENUM_CLASS)
                        ) classifier as e_2 else null
                    }
                }
            val containerClass = superClassDescriptor?.T()
            return when {
                containerClass is t_2 -> {
                    containerClass
                }

                superClassDescriptor != null -> {
                    superClassDescriptor.findContainerSource()
                }

                else -> null
            }
        }

        /** Holds a single value, or an ArrayList once more than one value was added. */
        @JvmStatic
        fun appendToList(list: Any?, appended: Any?): Any? =
            when {
                // An existing ArrayList is grown in place and returned as the same instance. For
                // example, (null, a) gives a, (a, b) gives [a, b], and ([a, b], c) gives that list
                // as [a, b, c]. A single value that is itself an ArrayList is treated as the
                // accumulator. Appending null to null returns null.
                list is ArrayList<*> -> list.also { (it as ArrayList<Any?>).add(appended) }
                list == null -> appended
                else ->
                    ArrayList<Any?>(4).also {
                        it.add(list)
                        it.add(appended)
                    }
            }

        @JvmStatic
        fun ph.a_2.recordLookup(
            from: ph.b_2,
            scopeOwner: e_2,
            name: f_2
        ) {
        }

        @JvmStatic
        fun ph.a_2.recordPackageLookup(
            from: ph.b_2,
            scopeOwner: F_2,
            name: f_2
        ) {
            scopeOwner.d().b()
            name.b()
        }

        @JvmStatic
        fun nextStep(step: Int): Int {
            // Cycles 1 to 2 to 3 and then back to 1. Zero is only an entry point, and any unknown
            // step, such as 3 or -5, also restarts at 1.
            return when (step) {
                0 -> 1
                1 -> 2
                2 -> 3
                else -> 1
            }
        }
    }

    override fun then(result: Void?): Task<Boolean?> =
        Tasks.forResult(true)
}
