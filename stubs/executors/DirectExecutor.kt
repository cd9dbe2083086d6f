// Stand-in for Firebase's direct executor: runs each task on the calling thread.
package executors

import java.util.concurrent.Executor

class DirectExecutor : Executor {
    override fun execute(command: Runnable) = command.run()
}
