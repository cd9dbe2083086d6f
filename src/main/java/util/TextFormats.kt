package util

import timeutils.DefinitionRegistrar
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The app's own text formats for dates and lengths, as the lists, adapters and players show them.
 *
 * Dates from the API come as ISO 8601 with an offset, e.g. "2024-05-02T10:30:00+02:00"; they are
 * shown to the user in Spanish (es-ES) in the device's time zone. Lengths are in milliseconds, the
 * scale of audioLength and the seek bars, and read as [TimeFormatter.format] gives them ("04:05",
 * "01:02:05"); callers add the " min" themselves.
 */
object TextFormats {

    private val SPANISH = Locale("es", "ES")

    /** The patterns the API's dates come in, tried in order. */
    private val API_PATTERNS = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd"
    )

    /** [apiDate] as a [Date], or null when it is empty or in none of [API_PATTERNS]. */
    private fun parseApiDate(apiDate: String): Date? {
        val text = apiDate.trim()
        if (text.isEmpty()) return null
        for (pattern in API_PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
            try {
                return format.parse(text) ?: continue
            } catch (e: ParseException) {
                // Next pattern.
            }
        }
        return null
    }

    /** [apiDate] in [pattern] (es-ES, device zone); a date that can't be read is shown as it came. */
    private fun formatApiDate(apiDate: String, pattern: String): String {
        val date = parseApiDate(apiDate) ?: return apiDate
        return SimpleDateFormat(pattern, SPANISH).format(date)
    }

    /**
     * Publication date and hour of a programme's audio, video or bulletin,
     * e.g. "2024-05-02T10:30:00+02:00" gives "02/05/2024 10:30".
     */
    @JvmStatic
    fun formatDateTime(apiDate: String): String = formatApiDate(apiDate, "dd/MM/yyyy HH:mm")

    /** Day of a news item or of a most-listened audio, e.g. "2024-05-02T10:30:00+02:00" gives "02/05/2024". */
    @JvmStatic
    fun formatDate(apiDate: String): String = formatApiDate(apiDate, "dd/MM/yyyy")

    /** A news audio's length in milliseconds as "mm:ss" (or "hh:mm:ss"); a negative length reads "00:00". */
    @JvmStatic
    fun formatNewsLength(millis: Long): String = TimeFormatter.format(millis)

    /** An audio or video length in milliseconds as "mm:ss" (or "hh:mm:ss"), as under its title. */
    @JvmStatic
    fun formatLength(millis: Long): String = TimeFormatter.format(millis)

    @JvmStatic
    fun formatLength(millis: Int): String = formatLength(millis.toLong())

    /** The clock time of a live programme's moment in epoch milliseconds, e.g. "10:30". */
    @JvmStatic
    fun formatClockTime(epochMillis: Long): String = SimpleDateFormat("HH:mm", SPANISH).format(Date(epochMillis))

    /**
     * [date] as the live and last-listened services take it: ISO 8601 in UTC ("Zulu"),
     * e.g. "2024-05-02T08:30:00Z".
     */
    @JvmStatic
    fun formatUtcTimestamp(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(date)

    /**
     * A live schedule time ("2024-05-01T09:30:00+02:00") as epoch milliseconds, the form kept in a
     * streaming item's "start" and "end" extras; 0 when it can't be read.
     */
    @JvmStatic
    fun parseScheduleTime(scheduleTime: String): Long = DefinitionRegistrar.parseTime(scheduleTime)
}
