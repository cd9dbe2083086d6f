package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats audio lengths and player positions, which the app keeps in milliseconds (the scale of
 * audioLength, the player and the seek bars): "mm:ss" below an hour, "hh:mm:ss" from an hour on.
 * Also gives the day a schedule request asks for.
 */
object TimeFormatter {

    @JvmStatic
    fun format(millis: Long): String {
        val total = millis.coerceAtLeast(0L) / 1000
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val secs = total % 60
        return if (hours == 0L) {
            String.format(Locale.ROOT, "%02d:%02d", minutes, secs)
        } else {
            String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, secs)
        }
    }

    @JvmStatic
    fun formatTime(millis: Long): String = format(millis)

    /** The length as shown under an audio title, e.g. "04:05 min". */
    @JvmStatic
    fun formatDuration(millis: Long): String = format(millis) + " min"

    /** The day of [date] as the schedule service takes it, "yyyy-MM-dd" in the device's zone. */
    @JvmStatic
    fun formatTimeStampToString(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(date)

    @JvmStatic
    fun formatTimeStampToString(timestamp: Long): String = formatTimeStampToString(Date(timestamp))
}
