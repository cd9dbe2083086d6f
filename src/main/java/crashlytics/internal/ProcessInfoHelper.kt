package crashlytics.internal

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import r7.T_2
import r7.f0_2

/**
 * Contains methods to acquire and transform data regarding process information, suitable for
 * creating a [T_2] Model object.
 */
internal object ProcessInfoHelper {
    /**
     * Create a new [T_2].
     *
     * @param processName - The name of the process.
     * @param pid - The PID of the process.
     * @param importance - The process's importance.
     * @param isDefaultProcess - Whether this is the app's default process.
     */
    internal fun buildProcessInfo(processName: String, pid: Int, importance: Int = 0, isDefaultProcess: Boolean = false) : T_2 {
        val builder = T_2.a_2()
        builder.a = processName
        builder.b = pid
        // The bits of e mark pid, importance and the default flag as set.
        builder.e = (builder.e.toInt() or 1).toByte()
        builder.c = importance
        builder.e = (builder.e.toInt() or 2).toByte()
        builder.d = isDefaultProcess
        builder.e = (builder.e.toInt() or 4).toByte()

        return builder.a()
    }

    /**
     * Returns a list of running processes as [T_2] entries.
     *
     * @param context - A [Context] instance used to obtain process info.
     */
    internal fun getRunningProcesses(context: Context): List<T_2> {
        val appInfo = context.applicationInfo
        val appUid = appInfo.uid

        val currentProcessName = context.getApplicationInfo().processName

        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list both yield an empty list rather than an
        // error.
        val runningAppProcessInfoList = (activityManager?.getRunningAppProcesses() ?: listOf<ActivityManager.RunningAppProcessInfo>())

        // Only processes sharing this app's uid are kept. A single entry with a null processName
        // throws and aborts the whole list.
        return runningAppProcessInfoList.filterNotNull().filter { it.uid == appUid }.map { runningAppProcessInfo ->
            val processName = runningAppProcessInfo.processName ?: throw NullPointerException("Null processName")
            val builder = T_2.a_2()
            builder.a = processName
            builder.b = runningAppProcessInfo.pid
            builder.e = (builder.e.toInt() or 1).toByte()
            builder.c = runningAppProcessInfo.importance
            builder.e = (builder.e.toInt() or 2).toByte()
            // Every process whose name equals the app's configured process name is flagged
            // default, not just the current one.
            builder.d = processName == currentProcessName
            builder.e = (builder.e.toInt() or 4).toByte()
            builder.a()
        }
    }

    /**
     * Get the process info corresponding to the current process.
     *
     * This method looks for the running process with the current pid; if none is found, it builds
     * one from the current process name.
     */
    internal fun getCurrentProcess(context: Context): f0_2.e_2.d_2.a_2.c_2 {
        val pid = Process.myPid()
        // Falls back to a built entry when no running process has this pid. It then gets
        // importance 0 and isDefaultProcess false.
        return getRunningProcesses(context)
            .firstOrNull {
              it.b() == pid
            } ?: buildProcessInfo(getProcessName(), pid)
    }

        /**
         * The name is empty below API 28, and also on API 28–32 when Application.getProcessName()
         * returns null.
         */
        private fun getProcessName(): String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Process.myProcessName()
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() ?: ""
            else {
                val currentProcessName = ""
                currentProcessName
        }
}
