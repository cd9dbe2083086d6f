// Stand-in for the SDK's result task: its success listener.
package sdkutil

object ResultTask {
    fun interface SuccessListener {
        fun onSuccess()
    }
}
