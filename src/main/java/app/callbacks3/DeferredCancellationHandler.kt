package app.callbacks3

import D.c_2
import Dg.D_2
import Rg.l_2
import li.M_2
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

class DeferredCancellationHandler(
    val completer: c_2.a_2<Any>,
    val job: M_2
) : Lambda<D_2>(1), l_2 {
    override fun invoke(it: Any?): D_2 {
        val e = it as Throwable?
        when (e) {
            // A null cause means the job completed normally, so its value settles the completer.
            null -> completer.a(job.v())
            is CancellationException -> {
                completer.d = true
                completer.b?.apply {
                    // References are cleared only when the cancel succeeds.
                    if (b.cancel(true)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                }
            }
            else -> completer.b(e)
        }
        return D_2.a
    }
}
