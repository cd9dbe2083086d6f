// Stand-in for Firestore's throttled executor: one permit per task running.
package asyncutil

import java.util.concurrent.Semaphore

class BlockingExecutor(permits: Int = 1) {
    val semaphore = Semaphore(permits)
}
