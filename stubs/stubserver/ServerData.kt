// Stand-in for the app's HTTP APIs (see StubServer.kt): the content the stand-in server answers
// from, read from stubs/data/server/*.json, and the records it derives from it (audios with their
// dates, names and file addresses; the day's schedule of a station; live signals; news).
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import stubsupport.StubData
import java.text.Normalizer
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The server's content. Dates in the data are relative (days or hours before today, at a time of
 * day, in Madrid time) so that the content stays current; the answers carry them as
 * `yyyy-MM-dd'T'HH:mm:ssXXX`, the form the app parses.
 */
class ServerData {

    val stations: List<JsonObject> by lazy { list("stations.json") }
    /** Programmes (`type` "program", with their weekly `schedule`) and sections (`type` "section"). */
    val programs: List<JsonObject> by lazy { list("programs.json") }
    val podcasts: List<JsonObject> by lazy { list("podcasts.json") }
    private val rawAudios: List<JsonObject> by lazy { list("audios.json") }
    private val rawVideos: List<JsonObject> by lazy { list("videos.json") }
    private val rawNews: List<JsonObject> by lazy { list("news.json") }
    val newsSections: List<JsonObject> by lazy { list("news-sections.json") }
    val coverPages: List<JsonObject> by lazy { list("cover-pages.json") }
    val users: List<JsonObject> by lazy { list("users.json") }
    /** The consents offered at registration (getPreferencias), in the service's field names. */
    val consents: List<JsonObject> by lazy { list("consents.json") }
    val oembedProviders: List<JsonObject> by lazy { list("oembed-providers.json") }
    val pages: JsonElement by lazy { StubData.json("server/pages.json") }

    fun station(id: String?): JsonObject? = stations.firstOrNull { it.s("id") == id }
    fun program(id: String?): JsonObject? = if (id.isNullOrEmpty()) null else programs.firstOrNull { it.s("id") == id }
    fun podcast(id: String?): JsonObject? = podcasts.firstOrNull { it.s("id") == id }

    /** Whether [program] is heard on [stationId]: a network programme everywhere, a local one on its station. */
    fun onStation(program: JsonObject?, stationId: String?): Boolean =
        stationId.isNullOrEmpty() || program == null || program.b("network") || program.s("radioStationId") == stationId

    // ---- time ------------------------------------------------------------------------------

    val zone: ZoneId = ZoneId.of("Europe/Madrid")
    private val stampFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ROOT)

    fun now(): ZonedDateTime = ZonedDateTime.now(zone)
    fun stamp(time: ZonedDateTime): String = stampFormat.format(time)

    /** [day] at [time] ("HH:mm"; "24:00" is the end of the day). */
    fun at(day: LocalDate, time: String): ZonedDateTime =
        if (time == "24:00") day.plusDays(1).atStartOfDay(zone) else day.atTime(LocalTime.parse(time)).atZone(zone)

    /** [days] days before today at [time]. */
    fun daysAgo(days: Int, time: String): ZonedDateTime = at(LocalDate.now(zone).minusDays(days.toLong()), time)

    /** A date as the app sends it: `yyyy-MM-dd`, `yyyy-MM-dd'T'HH:mm:ss±hh:mm` or `dd/MM/yyyy`; null otherwise. */
    fun parse(text: String?): ZonedDateTime? {
        if (text.isNullOrBlank()) return null
        val t = text.trim().replace(' ', '+')
        return runCatching { OffsetDateTime.parse(t).atZoneSameInstant(zone) }.getOrNull()
            ?: runCatching { LocalDate.parse(t.take(10)).atStartOfDay(zone) }.getOrNull()
            ?: runCatching { LocalDate.parse(t, DateTimeFormatter.ofPattern("dd/MM/yyyy")).atStartOfDay(zone) }.getOrNull()
    }

    /** The day a date of the app names (today when it names none). */
    fun day(text: String?): LocalDate = parse(text)?.toLocalDate() ?: LocalDate.now(zone)

    // ---- files -----------------------------------------------------------------------------

    fun audioFileUrl(audioId: String) = "https://audio.radio.example/ser/$audioId.mp3"
    fun videoFileUrl(videoId: String) = "https://video.radio.example/ser/$videoId.mp4"
    fun liveUrl(mount: String, ext: String) = "https://radio.example/live/$mount.$ext"

    /** The size in bytes of the audio file [audioId], from the data. */
    fun audioFileSize(audioId: String): Int? = rawAudios.firstOrNull { it.s("audioId") == audioId }?.s("audioSize")?.toIntOrNull()

    // ---- audios ----------------------------------------------------------------------------

    /**
     * Every audio, newest first, with the fields of all the app's audio entities: the names and
     * images of its programme, section and station, its date and the address of its file.
     */
    fun audios(): List<JsonObject> = rawAudios.map { raw ->
        val o = raw.deepCopy()
        val program = program(raw.s("programId"))
        val section = program(raw.s("sectionId"))
        val station = station(raw.s("stationId"))
        val date = daysAgo(raw.i("daysAgo"), raw.s("time").ifEmpty { "00:00" })
        val programName = program?.s("name").orEmpty()
        val sectionName = section?.s("name").orEmpty()
        val image = raw.s("image").ifEmpty { (section ?: program)?.s("imageUrl").orEmpty() }
        val file = audioFileUrl(raw.s("audioId"))
        o.addProperty("publicationDateStart", stamp(date))
        o.addProperty("audioPublicationDate", stamp(date))
        o.addProperty("programName", programName)
        o.addProperty("presenterName", (section ?: program)?.s("presenter").orEmpty())
        o.addProperty("programImage", program?.s("imageUrl").orEmpty())
        o.addProperty("audioImage", image)
        o.addProperty("stillImage", image)
        o.addProperty("sectionName", sectionName)
        o.addProperty("tagSectionDescription", sectionName)
        o.addProperty("tagRadioStationName", station?.s("name").orEmpty())
        o.addProperty("tagProgramName", programName)
        o.addProperty("tagSectionName", sectionName)
        o.addProperty("radioStationId", raw.s("stationId"))
        o.addProperty("audioPodcastId", raw.s("podcastId"))
        o.addProperty("deviceType", "android")
        o.addProperty("localUrl", "")
        o.add("audioUrl", obj("audioUrl" to file, "tfpUrl" to "$file?ttag=tod"))
        val podcastIds = listOf(raw.s("podcastId"), program?.s("podcastId").orEmpty()).mapNotNull { it.toIntOrNull() }.distinct()
        o.add("programPodcast", arr(podcastIds))
        o.addProperty("epochSecond", date.toEpochSecond())
        o
    }.sortedByDescending { it.get("epochSecond").asLong }

    // ---- videos ----------------------------------------------------------------------------

    /** Every video, newest first, with its date, programme name, file and YouTube addresses. */
    fun videos(): List<JsonObject> = rawVideos.map { raw ->
        val o = raw.deepCopy()
        val program = program(raw.s("programId"))
        val date = daysAgo(raw.i("daysAgo"), raw.s("time").ifEmpty { "00:00" })
        o.addProperty("publicationDateStart", stamp(date))
        o.addProperty("programName", program?.s("name").orEmpty())
        o.addProperty("image", "https://img.radio.example/videos/${raw.s("videoId")}.jpg")
        o.addProperty("url", videoFileUrl(raw.s("videoId")))
        o.addProperty("youtubeUrl", raw.s("youtubeSrc").takeIf { it.isNotEmpty() }?.let { "https://www.youtube.com/watch?v=$it" }.orEmpty())
        o.addProperty("tagRadioStationName", station(program?.s("radioStationId"))?.s("name").orEmpty())
        o.addProperty("tagProgramName", program?.s("name").orEmpty())
        o.addProperty("tagSectionName", program(raw.s("sectionId"))?.s("name").orEmpty())
        o.addProperty("epochSecond", date.toEpochSecond())
        o
    }.sortedByDescending { it.get("epochSecond").asLong }

    // ---- news ------------------------------------------------------------------------------

    /** Every news item, newest first, with its date. */
    fun news(): List<JsonObject> = rawNews.map { raw ->
        val o = raw.deepCopy()
        val date = now().minusHours(raw.i("hoursAgo").toLong()).withSecond(0).withNano(0)
        o.addProperty("date", stamp(date))
        o.addProperty("epochSecond", date.toEpochSecond())
        o
    }.sortedByDescending { it.get("epochSecond").asLong }

    fun newsSection(id: String?): JsonObject? = newsSections.firstOrNull { it.s("sectionId") == id }

    // ---- schedule and live signals -----------------------------------------------------------

    /** One broadcast of a programme: the programme, the slot of its weekly schedule and its times. */
    class Slot(val id: String, val program: JsonObject, val slot: JsonObject, val start: ZonedDateTime, val end: ZonedDateTime)

    /** The broadcasts of [stationId] on [day], by start time (from the programmes' weekly schedules). */
    fun slots(stationId: String, day: LocalDate): List<Slot> {
        val weekday = day.dayOfWeek.value
        return programs.filter { it.s("type") == "program" && onStation(it, stationId) }.flatMap { program ->
            program.objects("schedule").filter { slot -> slot.ints("days").contains(weekday) }.map { slot ->
                val start = at(day, slot.s("start"))
                val id = "$stationId-${day.toString().replace("-", "")}-${program.s("id")}-${slot.s("start").replace(":", "")}"
                Slot(id, program, slot, start, at(day, slot.s("end")))
            }
        }.sortedBy { it.start }
    }

    /** The broadcast a schedule id ([Slot.id]) names. */
    fun slot(id: String): Slot? {
        val parts = id.split('-')
        if (parts.size != 4) return null
        val day = runCatching { LocalDate.parse(parts[1], DateTimeFormatter.BASIC_ISO_DATE) }.getOrNull() ?: return null
        return slots(parts[0], day).firstOrNull { it.id == id }
    }

    /**
     * The live signals of a station: its main mount (normal and low delay), which has no plain
     * address of its own, so its mount is the first signal; and a backup MP3 signal.
     */
    fun signalMounts(station: JsonObject): JsonObject {
        val mount = station.s("mount")
        val main = obj(
            "url" to "",
            "signalPriority" to "1",
            "mounts" to listOf(
                obj("mount" to "${mount}AAC", "lowDelay" to false, "streamingUrl" to liveUrl("${mount}AAC", "aac")),
                obj("mount" to "${mount}AAC_LD", "lowDelay" to true, "streamingUrl" to liveUrl("${mount}AAC_LD", "aac")),
            ),
        )
        val backup = obj(
            "url" to liveUrl(mount, "mp3"),
            "signalPriority" to "2",
            "mounts" to listOf(obj("mount" to mount, "lowDelay" to false, "streamingUrl" to liveUrl(mount, "mp3"))),
        )
        return obj("signalsMounts" to listOf(main, backup), "signalMounts" to main)
    }

    private fun list(name: String): List<JsonObject> {
        val json = StubData.json("server/$name")
        return if (json.isJsonArray) json.asJsonArray.filter { it.isJsonObject }.map { it.asJsonObject } else emptyList()
    }

    companion object {
        /** [text] in lower case without accents, for searching. */
        fun fold(text: String): String =
            Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").lowercase(Locale.ROOT)
    }
}

// ---- JSON helpers ---------------------------------------------------------------------------

internal fun JsonObject.s(name: String): String =
    get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: ""

internal fun JsonObject.i(name: String): Int = s(name).toIntOrNull() ?: 0

internal fun JsonObject.b(name: String): Boolean =
    get(name)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.let { if (it.isBoolean) it.asBoolean else it.asString == "true" } ?: false

internal fun JsonObject.strings(name: String): List<String> =
    (get(name) as? JsonArray)?.filter { it.isJsonPrimitive }?.map { it.asString } ?: emptyList()

internal fun JsonObject.ints(name: String): List<Int> = strings(name).mapNotNull { it.toIntOrNull() }

internal fun JsonObject.objects(name: String): List<JsonObject> =
    (get(name) as? JsonArray)?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()

/** A JSON value of a Kotlin one: null, string, number, boolean, JSON, list or map. */
internal fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject().apply { value.forEach { (k, v) -> add(k.toString(), json(v)) } }
    is Iterable<*> -> arr(value)
    else -> JsonPrimitive(value.toString())
}

internal fun obj(vararg fields: Pair<String, Any?>): JsonObject =
    JsonObject().apply { fields.forEach { (k, v) -> add(k, json(v)) } }

internal fun arr(items: Iterable<*>): JsonArray = JsonArray().apply { items.forEach { add(json(it)) } }
