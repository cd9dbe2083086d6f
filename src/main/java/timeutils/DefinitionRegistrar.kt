package timeutils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Reads the times of the live schedule ("2024-05-01T09:30:00+02:00") as epoch milliseconds, the
 * form the player keeps in a streaming item's "start" and "end" extras.
 */
object DefinitionRegistrar {

    /** The epoch milliseconds of [time]; 0 when it is empty or not in the schedule's format. */
    fun parseTime(time: String): Long = try {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(time)?.time ?: 0L
    } catch (e: ParseException) {
        0L
    }
}
