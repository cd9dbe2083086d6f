package usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch as launchInScope
import org.koin.core.context.GlobalContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Base of the use cases and holders that start their own work. Each one is its own scope on the
 * main thread: launch returns at once with the Job, and the launched block runs there unless it
 * is given another context (or moves its upstream with flowOn), so the callbacks a block calls
 * run on the main thread by default. The scope has a SupervisorJob, so one failed job does not
 * cancel the others; cancelling coroutineContext stops them all for good.
 */
abstract class CoroutineLauncher : CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    val scope: CoroutineScope
        get() = this

    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job = launchInScope(context, block = block)

    /**
     * Looks a dependency up in the started Koin container on first access.
     */
    inline fun <reified T : Any> inject(
        mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED
    ): Lazy<T> = lazy(mode) { GlobalContext.get().get<T>() }
}
