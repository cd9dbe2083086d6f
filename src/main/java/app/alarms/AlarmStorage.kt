/*
 * Wraps one private SharedPreferences file that the alarm code reads and writes through prefs.
 */
package app.alarms

import android.content.Context
import android.content.SharedPreferences

class AlarmStorage(context: Context) {
    @JvmField
    val prefs: SharedPreferences =
        context.getSharedPreferences("ser_alarms", Context.MODE_PRIVATE)
}
