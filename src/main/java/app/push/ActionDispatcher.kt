/*
 * Acts as both a tab-naming strategy for TabLayoutMediator and a task continuation. Its companion
 * holds stand-alone helpers for a numbered state code, hash mixing, string building and Firebase
 * Performance traces. No method reads shared state.
 */
package app.push

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.FirebasePerformance

/**
 * Shared callback implementation; [kind] selects which behaviour each callback method uses.
 */
class ActionDispatcher(
    @JvmField val kind: Int
) : SuccessContinuation<Any?, Any?>, TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Names the four tabs of a pager; positions outside 0 to 3 leave the tab untouched.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.setText(2131952402)
            1 -> tab.setText(2131952400)
            2 -> tab.setText(2131952401)
            3 -> tab.setText(2131952399)
        }
    }

    /**
     * Ignores the finished task's result and returns an already-completed task holding null, so
     * the chain continues at once.
     */
    override fun then(task: Any?): Task<Any?> {
        return Tasks.forResult(null)
    }

    companion object {
        @JvmStatic
        fun isStopping(i: Int): Boolean {
            // Codes follow stateName: 1 to 3 give false, 4 and 5 give true, and any other value
            // throws.
            return when (i) {
                1, 2, 3 -> false
                4 -> true
                5 -> true
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun hashCombine(i: Int, i2: Int, i3: Int): Int {
            // Integer.hashCode of an int is the int itself, so (3, 4, 31) gives (3+4)*31 = 217,
            // and overflow wraps.
            return (Integer.hashCode(i) + i2) * i3
        }

        @JvmStatic
        fun hashListCombine(i: Int, i2: Int, list: List<*>): Int {
            return (list.hashCode() + i) * i2
        }

        @JvmStatic
        fun createTrace(traceName: String?): Trace {
            // A null name throws NullPointerException, and the returned trace is not started here.
            return FirebasePerformance.getInstance().newTrace(traceName!!)
        }

        @JvmStatic
        fun concatWithLong(first: Long, prefix: String?, suffix: String?): String {
            // A null prefix throws, while a null suffix is appended as the text null; (7, "a",
            // "b") gives a7b.
            return StringBuilder(prefix!!).append(first).append(suffix).toString()
        }

        @JvmStatic
        fun appendAll(builder: StringBuilder?, str: String?, str1: String?, str2: String?): String {
            return builder!!.append(str).append(str1).append(str2).toString()
        }

        @JvmStatic
        fun newStringBuilder(str: String?, str1: String?, str2: String?): StringBuilder {
            return StringBuilder(str!!).append(str1).append(str2)
        }

        @JvmStatic
        fun stateName(state: Int): String {
            // Codes start at 1, and any unlisted value throws instead of returning a default.
            return when (state) {
                1 -> "NOT_RUNNING"
                2 -> "CONNECTING"
                3 -> "SERVER_READY"
                4 -> "RUNNING"
                5 -> "STOPPING"
                6 -> "ERROR"
                else -> throw NullPointerException()
            }
        }
    }
}
