/*
 * Runs a stop-media timer through the Player interface. seekTo schedules an exact wake-up alarm
 * that fires StopMediaBroadcastReceiver after the given seconds and saves the absolute fire time
 * in prefs. getPosition turns that saved time back into seconds left, and release cancels the
 * alarm and deletes the saved time. The saved time is the only state a new instance sees, so
 * getPosition still reports a timer set by an earlier instance.
 */
package app.alarms

import alarm.Player
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.nordetor.ser.data.alarm.framework.StopMediaBroadcastReceiver

class StopMediaAlarmScheduler(context: Context, alarmDataBase: AlarmStorage) :
    Player {
    private val alarmManager: AlarmManager

    private var appContext: Context
    private var stopIntent: PendingIntent? = null
    private var storage: AlarmStorage

    init {
        storage = alarmDataBase
        appContext = context.applicationContext
        alarmManager = appContext.getSystemService("alarm") as AlarmManager
    }

    override fun getPosition(): Int {
        var millis: Long = storage.prefs.getLong(
            "stop_media_alarm_millis",
            -1
        )
        // With no saved time the default -1 gives a large negative result. Otherwise, for example,
        // saved 1_090_500 and now 1_000_000 give 90_500 ms, which divides down to 90 seconds
        // (integer division truncates toward zero).
        return (((millis - System.currentTimeMillis()) / 1000).toInt() as Int)
    }

    override fun seekTo(seconds: Int) {
        // A negative value changes nothing, so any alarm already set stays in place.
        if (seconds < 0) {
            return
        }
        // Cancelling first keeps at most one pending stop alarm, and the saved time is then
        // rewritten below.
        release()
        var alarmAt: Long = System.currentTimeMillis() + seconds * 1000
        var intent: Intent = Intent(appContext, StopMediaBroadcastReceiver::class.java)
        // Request code 0 and the same receiver intent give the same PendingIntent identity that
        // release looks up with FLAG_NO_CREATE.
        this.stopIntent =
            PendingIntent.getBroadcast(appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmAt, this.stopIntent!!)
        storage.prefs.edit().putLong("stop_media_alarm_millis", alarmAt).apply()
    }

    override fun release() {
        // The PendingIntent lives only in memory. A new instance looks up a matching one so an
        // earlier alarm can still be cancelled, and the stored time is always cleared.
        var intent = this.stopIntent ?: PendingIntent.getBroadcast(
            appContext,
            0,
            Intent(appContext, StopMediaBroadcastReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        if (intent != null) {
            alarmManager.cancel(intent)
        }
        storage.prefs.edit().remove("stop_media_alarm_millis").apply()
    }
}
