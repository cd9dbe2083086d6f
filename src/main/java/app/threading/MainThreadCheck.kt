package app.threading

import android.os.Looper

// true when the caller is not on the main thread
object MainThreadCheck : () -> Boolean {
    override fun invoke(): Boolean {
        val looper: Looper = Looper.getMainLooper()
        // Looper.isCurrentThread needs API 23 or later; compares threads directly.
        val isCurrentThread = looper.isCurrentThread
        return !isCurrentThread
    }
}
