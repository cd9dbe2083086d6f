// Stand-in for Firebase Messaging's WithinAppServiceConnection: an intent waiting to be processed.
package messagingsupport

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

object IntentProcessor {
    /** An intent sent to the messaging service and the task completed once it is handled. */
    class Request(val intent: Intent, val completion: TaskCompletionSource<Void?> = TaskCompletionSource())
}
