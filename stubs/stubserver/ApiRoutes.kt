// Stand-in for the app's HTTP APIs (see StubServer.kt): the table of routes the stand-in server
// answers (method + host + path pattern, after the interfaces of src/main/java that declare them)
// and how each answer is computed from the path, the query and the data of ServerData.
package stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.MessageDigest
import java.util.Base64
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The routes. Hosts of the content API answer the same paths whatever their base (`api/`, `app/`
 * or none): the app builds its Retrofit clients on several of them. Files (audio, video, images)
 * are answered on any host by their extension.
 */
class ApiRoutes(private val data: ServerData) {

    private class Route(val method: String, val hosts: Set<String>, pattern: String, val answer: (Request) -> Reply) {
        private val segments = pattern.trim('/').split('/').filter { it.isNotEmpty() }

        /** The values of the `{name}` segments when [path] fits the pattern, else null. */
        fun match(path: String): Map<String, String>? {
            val parts = path.trim('/').split('/').filter { it.isNotEmpty() }
            if (parts.size != segments.size) return null
            val vars = HashMap<String, String>()
            segments.forEachIndexed { i, segment ->
                if (segment.startsWith("{") && segment.endsWith("}")) vars[segment.trim('{', '}')] = parts[i]
                else if (segment != parts[i]) return null
            }
            return vars
        }
    }

    private val routes: List<Route> = listOf(
        // RadioStationApi
        Route("GET", API, "radio-stations/summary") { stations(it) },
        Route("GET", API, "radio-stations/geo-location") { stationsNear(it) },
        // LiveContentApi
        Route("GET", API, "radio-stations/{stationId}/signals/mounts") { r ->
            data.station(r.vars["stationId"])?.let { Reply.json(data.signalMounts(it)) } ?: Reply.notFound("station ${r.vars["stationId"]}")
        },
        Route("GET", API, "program-schedules/{id}/signals/mounts") { r ->
            // A schedule id names its station first (see ServerData.Slot).
            data.slot(r.vars["id"].orEmpty())?.let { data.station(it.id.substringBefore('-')) }
                ?.let { Reply.json(data.signalMounts(it)) } ?: Reply.notFound("programme schedule ${r.vars["id"]}")
        },
        Route("GET", API, "ser/live-broadcasts/find") { liveBroadcasts(it) },
        Route("GET", API, "ser/cover-pages/summary") { coverPagesSummary(it) },
        Route("GET", API, "ser/cover-news") { coverNews(it, null) },
        Route("GET", API, "ser/cover-news/section") { coverNews(it, it.query["sectionId"]) },
        // ScheduleApi
        Route("GET", API, "program-schedules/with-audios") { schedule(it) },
        // NewsService
        Route("GET", API, "ser/section-news") { Reply.json(arr(data.newsSections.map { s -> s.deepCopy().apply { addProperty("isSelected", false) } })) },
        Route("GET", API, "ser/cover-news-details") { newsDetails(it) },
        Route("GET", API, "ser/audio-items/most-listened") { mostListened(it) },
        // AudioService, AudioItemsApi, AudioTagApi, LiveContentApi.fetchAudioItems
        Route("GET", API, "ser/audio-items") { audioItems(it) },
        // AudioNewsApi, AudioApi.fetchAudioNews
        Route("GET", API, "ser/audio-news") { audioNews(it) },
        // ProgramApi, SearchService
        Route("GET", API, "ser/programs-info") { programsOf(it, listOf("program")) },
        Route("GET", API, "ser/programs-sections") { programsOf(it, listOf("program", "section")) },
        Route("GET", API, "ser/programs-info/find") { searchPrograms(it) },
        // CoverPageApi
        Route("GET", API, "ser/cover-pages/{id}") { coverPage(it) },
        // InterestService: the interests of the home menu and the category pages found by query
        Route("GET", API, "ser/interests") { interests() },
        Route("GET", API, "ser/cover-pages") { coverPagesByQuery(it) },
        Route("GET", API, "omny-studio/os-programs/{podcastId}") { r ->
            data.podcast(r.vars["podcastId"])?.let {
                Reply.json(obj("id" to it.s("id"), "organizationId" to it.s("organizationId"), "socialWeb" to it.s("socialWeb")))
            } ?: Reply.notFound("podcast ${r.vars["podcastId"]}")
        },
        // ProgramDetailApi, AudioApi
        Route("GET", API, "ser/program-details") { r -> programDetail(programs("program").firstOrNull { it.s("normalizedName") == r.query["normalizedName"] }, r) },
        Route("GET", API, "ser/program-details/{id}") { r -> programDetail(programs("program").firstOrNull { it.s("id") == r.vars["id"] }, r) },
        Route("GET", API, "ser/section-details") { r -> sectionDetail(programs("section").firstOrNull { it.s("normalizedName") == r.query["normalizedName"] }, r) },
        Route("GET", API, "ser/section-details/{id}") { r -> sectionDetail(programs("section").firstOrNull { it.s("id") == r.vars["id"] }, r) },
        Route("GET", API, "ser/program-details/{id}/audios") { r -> audioList(r) { it.s("programId") == r.vars["id"] } },
        Route("GET", API, "ser/section-details/{id}/audios") { r -> audioList(r) { it.s("sectionId") == r.vars["id"] } },
        Route("GET", API, "ser/podcast/{id}/audios") { r -> audioList(r) { it.s("podcastId") == r.vars["id"] } },
        Route("GET", API, "ser/program-details/{id}/videos") { r -> videoList(r) { it.s("programId") == r.vars["id"] } },
        Route("GET", API, "ser/section-details/{id}/videos") { r -> videoList(r) { it.s("sectionId") == r.vars["id"] } },
        Route("GET", API, "ser/program-details/{id}/podcasts") { r ->
            val list = data.podcasts.filter { it.s("programId") == r.vars["id"] }.map { podcastEntity(it) }
            Reply.json(arr(page(list, r)))
        },
        // PodcastDetailsApi: the podcasts of a station (or the one podcast the id names);
        // MelvaTraService: the podcasts of an interest, and one podcast's detail
        Route("GET", API, "ser/podcast-details") { podcastDetails(it) },
        Route("GET", API, "ser/podcast-details/{id}") { podcastDetail(it) },
        // ShowApi: the saved items of the personal zone, by their ids
        Route("GET", API, "ser/programs-info/by-ids") { r ->
            val ids = idsOf(r)
            Reply.json(arr(programs("program").filter { it.s("id") in ids }.map { programEntity(it) }))
        },
        Route("GET", API, "ser/programs-sections/by-ids") { r ->
            val ids = idsOf(r)
            Reply.json(arr(data.programs.filter { it.s("id") in ids }.map { programEntity(it).apply { addProperty("programId", it.s("programId")) } }))
        },
        Route("GET", API, "ser/podcasts/by-ids") { r ->
            val ids = idsOf(r)
            Reply.json(arr(data.podcasts.filter { it.s("id") in ids }.map { podcastEntity(it) }))
        },
        Route("GET", API, "ser/videos/by-ids") { r ->
            val ids = idsOf(r)
            Reply.json(arr(data.videos().filter { it.s("videoId") in ids }.map { videoEntity(it) }))
        },
        // MiviRiaService
        Route("GET", API, "cross/cross-podcasts") { crossPodcasts(it) },
        // HomepageApi
        Route("GET", API, "pages/{kind}/site/{site}/section/{section}/portada") { homepage(it) },
        // VideoContentApi (the playlist address comes from the homepage's video-playlist modules)
        Route("GET", API, "videos/{playlist}") { videoPlaylist(it) },
        // LoginApi
        Route("POST", API, "login_check") { login(it) },
        // CrclLoginService: the accounts service, one path whose operation@serv names the call.
        Route("GET", API, "example/app/mobileService.php") { mobileService(it) },
        // AccountApi (onboarding and accounts area): whether the account of this mail is a subscriber.
        Route("GET", API, "checkUserSubscriber") { r ->
            val result = account(r.query["lastNumberIdentification"])?.let { listOf("ok", it.s("id"), it.b("subscriber").toString()) } ?: listOf("ko", 11)
            Reply.json(obj("Output" to obj("Entity" to obj("_Result" to result))))
        },
        // OembedService, InstagramEmbedService
        Route("GET", setOf("publish.twitter.com"), "oembed") { oembed(it) },
        Route("GET", setOf("graph.facebook.com"), "instagram_oembed") { oembed(it) },
        Route("GET", setOf("graph.facebook.com"), "oembed_post") { oembed(it) },
        // The Graph API client's base names its version (graph.facebook.com/v8.0/)
        Route("GET", setOf("graph.facebook.com"), "{version}/instagram_oembed") { oembed(it) },
        Route("GET", setOf("graph.facebook.com"), "{version}/oembed_post") { oembed(it) },
        // GoogleService: ServerTimeProvider reads the Date header only
        Route("GET", setOf("www.google.com", "google.com"), "") { Reply.text("<!doctype html><title>Google</title>", "text/html") },
        Route("HEAD", setOf("www.google.com", "google.com"), "") { Reply.text("", "text/html") },
        // Valnora player analytics: FastData names the collector (this server), which takes the events
        Route("GET", setOf("a-fds.youborafds01.com"), "data") {
            Reply.text("cb_fds({\"q\":{\"h\":\"collector.valnora.local\",\"c\":\"U_stub\",\"pt\":\"5\",\"i\":{\"bt\":\"30\",\"exp\":\"300\"}}})", "application/javascript")
        },
        Route("GET", setOf("collector.valnora.local"), "{service}") { Reply.text("", "text/plain") },
        Route("GET", setOf("collector.valnora.local"), "infinity/session/{service}") { Reply.text("", "text/plain") },
        // Events kept while the collector was down: a JSON array of events, each naming its service and
        // carrying the view code of the request
        Route("POST", setOf("collector.valnora.local"), "offlineEvents") { r ->
            val events = runCatching { JsonParser.parseString(r.body).asJsonArray.map { it.asJsonObject } }.getOrNull()
            if (events.isNullOrEmpty() || events.any { !it.has("request") || it.s("code") != r.query["code"] }) Reply.text("bad events", "text/plain", 400)
            else Reply.text("", "text/plain")
        },
        // Triton on-demand ad server: no ad
        Route("GET", setOf("cmod592.live.streamtheworld.com"), "ondemand/ars") { Reply.text("<VAST version=\"2.0\"/>", "application/xml") },
        // The confirmation a shown splash ad sends (SplashService, its
        // `confirmation` address in settings/constants/splashSettings), acknowledged by campaign id
        Route("GET", setOf("ads.example"), "splash/confirm/{campaign}") { r -> Reply.json(obj("campaign" to r.vars["campaign"], "confirmed" to true)) },
    )

    /** The answer to [request]: a file by its extension, else the first route that fits, else 404. */
    fun answer(request: Request): Reply {
        file(request)?.let { return it }
        val path = basePath(request.host, request.path)
        for (route in routes) {
            if (route.method != request.method || request.host !in route.hosts) continue
            val vars = route.match(path) ?: continue
            request.vars = vars
            return route.answer(request)
        }
        return Reply.notFound("${request.method} ${request.host}/${request.path}")
    }

    /** The path below the client's base: `api/` and `app/` on the content API, the version on the Graph API. */
    private fun basePath(host: String, path: String): String {
        val first = path.substringBefore('/')
        return when {
            host in API && (first == "api" || first == "app") -> path.substringAfter('/', "")
            host == "graph.facebook.com" && first.matches(Regex("v\\d+\\.\\d+")) -> path.substringAfter('/', "")
            else -> path
        }
    }

    // ---- paging and filters --------------------------------------------------------------------

    /** Page `_page` (from 1) of `itemsPerPage` items (all when the query names no size). */
    /** The ids of the repeated `id` parameter (each may also list several, comma-separated). */
    private fun idsOf(r: Request): Set<String> =
        r.query.all("id", "id[]").flatMap { it.split(',') }.map { it.trim() }.filter { it.isNotEmpty() }.toSet()

    private fun <T> page(list: List<T>, r: Request, defaultSize: Int = Int.MAX_VALUE): List<T> {
        val size = r.query.int("itemsPerPage", defaultSize).coerceAtLeast(1)
        val pageNumber = r.query.int("_page", 1).coerceAtLeast(1)
        val from = (pageNumber - 1).toLong() * size
        return if (from >= list.size) emptyList() else list.drop(from.toInt()).take(size)
    }

    /** Items dated within `fromPublicationDateStart`..`toPublicationDateStart` (a bare day includes the whole day). */
    private fun datedWithin(list: List<JsonObject>, r: Request): List<JsonObject> {
        val from = data.parse(r.query["fromPublicationDateStart"])?.toEpochSecond()
        val toText = r.query["toPublicationDateStart"]
        val to = data.parse(toText)?.let { if (toText!!.length <= 10) it.plusDays(1).minusSeconds(1) else it }?.toEpochSecond()
        return list.filter {
            val t = it.get("epochSecond")?.asLong ?: return@filter true
            (from == null || t >= from) && (to == null || t <= to)
        }
    }

    private fun programs(type: String) = data.programs.filter { it.s("type") == type }

    // ---- stations ----------------------------------------------------------------------------

    private fun stationEntity(s: JsonObject) = obj(
        "id" to s.s("id"), "name" to s.s("name"), "frequency" to s.s("frequency"),
        "normalizedName" to s.s("normalizedName"), "isSelected" to false,
    )

    private fun stations(r: Request): Reply {
        val product = r.query["productId"]
        var list = data.stations.filter { product == null || it.s("productId") == product }
            .sortedBy { ServerData.fold(it.s("name")) }
        if (r.query["order[sortName]"].equals("desc", true)) list = list.reversed()
        return Reply.json(arr(page(list, r).map { stationEntity(it) }))
    }

    private fun stationsNear(r: Request): Reply {
        val lat = r.query["latitude"]?.toDoubleOrNull()
        val lon = r.query["longitude"]?.toDoubleOrNull()
        if (lat == null || lon == null) return Reply.json(arr(emptyList<Any>()), 400)
        val product = r.query["productId"]
        val list = data.stations.filter { product == null || it.s("productId") == product }
            .sortedBy { distanceKm(lat, lon, it.get("latitude").asDouble, it.get("longitude").asDouble) }
        return Reply.json(arr(list.map { stationEntity(it) }))
    }

    private fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
        return 6371.0 * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    // ---- schedule and live -------------------------------------------------------------------

    private fun schedule(r: Request): Reply {
        val station = data.station(r.query["radioStationId"]) ?: return Reply.notFound("station ${r.query["radioStationId"]}")
        val day = data.day(r.query["date"])
        val now = data.now()
        val audios = data.audios()
        val list = data.slots(station.s("id"), day).map { slot ->
            val program = slot.program
            val emission = slot.slot.s("emissionType").ifEmpty { "normal" }
            val slotAudios = audios.filter {
                it.s("programId") == program.s("id") && it.s("sectionId").isEmpty() &&
                    it.get("epochSecond").asLong in slot.start.toEpochSecond() until slot.end.toEpochSecond()
            }
            obj(
                "id" to slot.id,
                "dateStart" to data.stamp(slot.start),
                "dateEnd" to data.stamp(slot.end),
                "radioStationId" to station.s("id"),
                "radioStationNormalizedName" to station.s("normalizedName"),
                "programId" to program.i("id"),
                "sectionId" to 0,
                "isPlaying" to (!now.isBefore(slot.start) && now.isBefore(slot.end)),
                "description" to program.s("name"),
                "comment" to program.s("shortDescription"),
                "emissionType" to emission,
                "priority" to program.i("priority"),
                "urlHttp" to data.liveUrl("${station.s("mount")}AAC", "aac"),
                "urlRtsp" to null,
                "urlVideo" to null,
                "startTimeVideo" to null,
                "endTimeVideo" to null,
                "presenter" to program.s("presenter"),
                "programNormalizedName" to program.s("normalizedName"),
                "audios" to slotAudios.map { a ->
                    obj(
                        "id" to a.s("audioId"), "image" to a.s("audioImage"), "url" to a.get("audioUrl").asJsonObject.s("audioUrl"),
                        "title" to a.s("audioName"), "duration" to a.i("audioLength"),
                        "tagRadioStationName" to a.s("tagRadioStationName"), "tagProgramName" to a.s("tagProgramName"),
                        "tagSectionName" to a.s("tagSectionName"),
                    )
                },
                "idCollection" to program.s("podcastId"),
                "lowDelay" to false,
                "isPast" to !slot.end.isAfter(now),
                "isAlternative" to emission.equals("alternativa", true),
                "programScheduleImage" to program.s("imageUrl"),
            )
        }
        return Reply.json(arr(list))
    }

    /** The broadcasts of a station on a day; when the date carries a time, those on air at that time. */
    private fun liveBroadcasts(r: Request): Reply {
        val station = data.station(r.query["radioStationId"]) ?: return Reply.notFound("station ${r.query["radioStationId"]}")
        val dateText = r.query["date"]
        val moment = dateText?.takeIf { it.length > 10 }?.let { data.parse(it) }
        val day = data.day(dateText)
        var slots = data.slots(station.s("id"), day)
        if (moment != null) slots = slots.filter { !moment.isBefore(it.start) && moment.isBefore(it.end) }.sortedBy { it.program.i("priority") }
        return Reply.json(arr(slots.map { slot ->
            val program = slot.program
            obj(
                "date" to day.toString(),
                "emissionType" to slot.slot.s("emissionType").ifEmpty { "normal" },
                "startTime" to data.stamp(slot.start),
                "endTime" to data.stamp(slot.end),
                "presenterName" to program.s("presenter"),
                "priority" to program.i("priority"),
                "programImage" to program.s("imageUrl"),
                "programName" to program.s("name"),
                "programScheduleImage" to program.s("imageUrl"),
                "radioStationId" to station.s("id"),
                "videoUrl" to "",
                "audioUrl" to data.liveUrl("${station.s("mount")}AAC", "aac"),
                "programScheduleId" to slot.id,
                "programEmail" to program.s("email"),
                "programWhatsapp" to program.s("whatsapp"),
                "altDateStart" to null,
                "altDateEnd" to null,
                "startTimeVideo" to null,
                "endTimeVideo" to null,
                "programId" to program.i("id"),
                "radioStationNormalizedName" to station.s("normalizedName"),
                "programNameNormalized" to program.s("normalizedName"),
                "sectionNameNormalized" to "",
                "radioStationName" to station.s("name"),
            )
        }))
    }

    // ---- audios ------------------------------------------------------------------------------

    /** An audio as every audio entity of the app reads it (the ad fields empty). */
    private fun audioOut(a: JsonObject): JsonObject = a.deepCopy().apply {
        remove("epochSecond"); remove("daysAgo"); remove("time")
        add("size", arr(emptyList<Any>())); addProperty("adUnit", ""); addProperty("adType", ""); addProperty("pbskey", "")
    }

    private fun audioList(r: Request, keep: (JsonObject) -> Boolean): Reply {
        val excluded = r.query.all("audioId:not").flatMap { it.split(',') }.map { it.trim() }.toSet()
        val list = datedWithin(data.audios().filter(keep), r).filter { it.s("audioId") !in excluded }
        return Reply.json(arr(page(list, r, 20).map { audioOut(it) }))
    }

    private fun audioItems(r: Request): Reply {
        val ids = r.query.all("audioId").flatMap { it.split(',') }.map { it.trim() }.toSet()
        val tags = r.query.all("audioTag", "audioTag[]").flatMap { it.split(',') }.map { it.trim() }.toSet()
        val station = r.query["radioStationId"]
        return audioList(r) { a ->
            (ids.isEmpty() || a.s("audioId") in ids) &&
                (tags.isEmpty() || a.strings("audioTag").any { it in tags }) &&
                (station == null || data.onStation(data.program(a.s("programId")), station))
        }
    }

    private fun audioNews(r: Request): Reply {
        val station = r.query["radioStationId"]
        val list = data.audios().filter {
            it.s("type") == "bulletin" && data.onStation(data.program(it.s("programId")), station)
        }
        return Reply.json(arr(page(list, r, 20).map { a ->
            val file = a.get("audioUrl").asJsonObject
            obj(
                "audioId" to a.s("audioId"), "radioStationId" to a.s("stationId"), "title" to a.s("audioName"),
                "publicationDate" to a.s("publicationDateStart"), "duration" to a.i("audioLength"), "image" to a.s("audioImage"),
                "url" to file.s("audioUrl"), "urlTfp" to file.s("tfpUrl"), "type" to a.s("type"), "stationId" to a.s("stationId"),
                "tagRadioStationName" to a.s("tagRadioStationName"), "tagProgramName" to a.s("tagProgramName"),
                "tagSectionName" to a.s("tagSectionName"), "isPlaying" to false, "isLoading" to false,
                "adUnit" to "", "adType" to "", "size" to emptyList<Any>(), "pbskey" to "",
            )
        }))
    }

    /** The station's audios by listenings (network programmes count on every station). */
    private fun mostListened(r: Request): Reply {
        val station = r.query["radioStationId"]
        val list = data.audios().filter { it.s("type") != "bulletin" && data.onStation(data.program(it.s("programId")), station) }
            .sortedByDescending { it.i("plays") }
        return Reply.json(arr(page(list, r, 10).map { audioOut(it) }))
    }

    // ---- programmes, sections, podcasts --------------------------------------------------------

    private fun programEntity(p: JsonObject) = obj(
        "id" to p.s("id"), "normalizedId" to p.s("normalizedId"), "priority" to p.s("priority"), "name" to p.s("name"),
        "radioStationId" to p.s("radioStationId"), "normalizedName" to p.s("normalizedName"), "presenter" to p.s("presenter"),
        "imageUrl" to p.s("imageUrl"), "type" to p.s("type"), "podcastImage" to p.s("podcastImage"), "podcastId" to p.s("podcastId"),
        "adUnit" to "", "adType" to "", "size" to emptyList<Any>(), "pbskey" to "",
    )

    private fun programsOf(r: Request, types: List<String>): Reply {
        val station = r.query["radioStationId"]
        val list = data.programs.filter { it.s("type") in types && data.onStation(it, station) }.sortedBy { it.i("priority") }
        return Reply.json(arr(page(list, r).map { programEntity(it) }))
    }

    /** Programmes and sections whose name, presenter or search text hold every word of `searchText`, accents aside. */
    private fun searchPrograms(r: Request): Reply {
        val words = ServerData.fold(r.query["searchText"].orEmpty()).split(Regex("\\s+")).filter { it.isNotEmpty() }
        // productId names the searching app (13), not the programmes'
        // product (1 in the data), so it does not filter; every word must be in the name,
        // presenter or search text, without regard to case or accents.
        val list = data.programs.filter { p ->
            val text = ServerData.fold(p.s("name") + " " + p.s("presenter") + " " + p.s("searchText"))
            words.all { text.contains(it) }
        }.sortedBy { it.i("priority") }
        return Reply.json(arr(page(list, r, 20).map { p ->
            obj(
                "id" to p.s("id"), "normalizedId" to p.s("normalizedId"), "normalizedName" to p.s("normalizedName"),
                "priority" to p.s("priority"), "name" to p.s("name"), "radioStationId" to p.s("radioStationId"),
                "productId" to p.i("productId"), "searchText" to p.s("searchText"), "presenter" to p.s("presenter"),
                "imageUrl" to p.s("imageUrl"), "podcastImage" to p.s("podcastImage"),
                "programId" to p.i("programId"), "type" to p.s("type"),
            )
        }))
    }

    private fun programDetail(p: JsonObject?, r: Request): Reply {
        p ?: return Reply.notFound("programme ${r.vars["id"] ?: r.query["normalizedName"]}")
        val audios = data.audios().filter { it.s("programId") == p.s("id") }
        val station = data.station(p.s("radioStationId"))
        // ProgramDetailEntity reads its id from "programId" and hourMin from "completeHours".
        return Reply.json(obj(
            "programId" to p.s("id"), "radioStationId" to p.s("radioStationId"), "name" to p.s("name"),
            "normalizedName" to p.s("normalizedName"), "radioStationNormalizedName" to station?.s("normalizedName").orEmpty(),
            "description" to p.s("description"), "shortDescription" to p.s("shortDescription"), "image" to p.s("imageUrl"),
            "interests" to p.get("interests"), "deviceType" to (r.query["deviceType"] ?: "android"),
            "lastProgram" to audios.firstOrNull { it.s("sectionId").isEmpty() }?.let { audioOut(it) },
            "presenters" to p.get("presenters"),
            "videos" to data.videos().filter { it.s("programId") == p.s("id") }.take(10).map { videoEntity(it) },
            "audios" to audios.take(10).map { audioOut(it) },
            "podcasts" to audios.filter { it.s("podcastId").isNotEmpty() }.take(10).map { audioOut(it) },
            "email" to p.s("email"), "whatsapp" to p.s("whatsapp"), "podcastId" to p.s("podcastId").ifEmpty { null },
            "haveAudioPodcasts" to audios.any { it.s("podcastId").isNotEmpty() },
            "completeHours" to true,
        ))
    }

    private fun sectionDetail(s: JsonObject?, r: Request): Reply {
        s ?: return Reply.notFound("section ${r.vars["id"] ?: r.query["normalizedName"]}")
        val audios = data.audios().filter { it.s("sectionId") == s.s("id") }
        return Reply.json(obj(
            "id" to s.s("id"), "normalizedName" to s.s("normalizedName"), "programId" to s.s("programId"),
            "radioStationId" to s.s("radioStationId"), "radioStationNormalizedName" to data.station(s.s("radioStationId"))?.s("normalizedName").orEmpty(),
            "name" to s.s("name"), "description" to s.s("description"), "shortDescription" to s.s("shortDescription"),
            "image" to s.s("imageUrl"), "interests" to s.get("interests"), "deviceType" to "android",
            "presenters" to s.get("presenters"),
            "audios" to audios.take(10).map { audioOut(it) },
            "videos" to data.videos().filter { it.s("sectionId") == s.s("id") }.take(10).map { videoEntity(it) },
            "podcastId" to s.s("podcastId").ifEmpty { null },
            "haveAudioPodcasts" to audios.any { it.s("podcastId").isNotEmpty() },
        ))
    }

    private fun podcastEntity(p: JsonObject) = obj(
        "id" to p.s("id"), "name" to p.s("name"), "presenter" to p.s("presenter"), "imageUrl" to p.s("imageUrl"),
        "image" to p.s("image"), "normalizedName" to p.s("normalizedName"),
    )

    /** The interests of a podcast: those of its programme. */
    private fun podcastInterests(p: JsonObject): List<JsonObject> = data.program(p.s("programId"))?.objects("interests").orEmpty()

    private fun podcastDetails(r: Request): Reply {
        val id = r.query["radioStationId"]
        val interest = r.query["interestId"]
        val list = data.podcasts.filter {
            (id == null || it.s("radioStationId") == id || it.s("id") == id) &&
                (interest == null || podcastInterests(it).any { i -> i.s("id") == interest })
        }
        return Reply.json(arr(page(list, r, 20).mapIndexed { i, p ->
            obj(
                "programId" to p.s("programId"), "id" to p.s("id"), "normalizedId" to p.s("normalizedName"), "name" to p.s("name"),
                "description" to p.s("description"), "presenter" to p.s("presenter"), "image" to p.s("image"),
                "podcastImage" to p.s("imageUrl"), "programType" to "podcast", "order" to i + 1, "secondaryImage" to p.s("image"),
                "type" to "podcast", "adType" to null, "adUnit" to null, "size" to null, "pbskey" to null, "titleCarrusel" to null,
            )
        }))
    }

    /** One podcast: its programme's product and interests, and its newest episode. */
    private fun podcastDetail(r: Request): Reply {
        val p = data.podcast(r.vars["id"]) ?: return Reply.notFound("podcast ${r.vars["id"]}")
        val program = data.program(p.s("programId"))
        val interests = podcastInterests(p).map { obj("id" to it.s("id"), "description" to it.s("description")) }
        return Reply.json(obj(
            "id" to p.s("id"), "productId" to (program?.s("productId") ?: "1"), "name" to p.s("name"),
            "description" to p.s("description"), "image" to p.s("image"), "podcastImage" to p.s("imageUrl"),
            "presenter" to p.s("presenter"), "author" to p.s("author"), "programId" to p.i("programId"),
            "lastAudio" to data.audios().firstOrNull { it.s("podcastId") == p.s("id") }?.let { audioOut(it) },
            "programType" to "podcast", "active" to true, "normalizedName" to p.s("normalizedName"),
            "primary" to (p.s("podcastType") == "program"), "interest" to interests, "thematicInterest" to emptyList<Any>(),
            "defaultAdUnit" to "",
        ))
    }

    /**
     * Podcasts of the collections `parentId[]` names (all when none), newest first when
     * `order[lastUpdated]` asks; a podcast's own id (a programme's podcastId) names that podcast.
     */
    private fun crossPodcasts(r: Request): Reply {
        val parents = r.query.all("parentId[]", "parentId").toSet()
        var list = data.podcasts.filter { parents.isEmpty() || it.s("parentId") in parents || it.s("id") in parents }
        when (r.query["order[lastUpdated]"]?.lowercase(Locale.ROOT)) {
            "desc" -> list = list.sortedBy { it.i("lastUpdatedDaysAgo") }
            "asc" -> list = list.sortedByDescending { it.i("lastUpdatedDaysAgo") }
        }
        val audios = data.audios()
        return Reply.json(arr(page(list, r).map { p ->
            val program = data.program(p.s("programId"))
            val station = data.station(p.s("radioStationId"))
            val last = audios.firstOrNull { it.s("podcastId") == p.s("id") }
            val updated = data.stamp(data.daysAgo(p.i("lastUpdatedDaysAgo"), "08:00"))
            val images = listOf(obj("type" to "square", "url" to p.s("imageUrl")), obj("type" to "banner", "url" to p.s("image")))
            val interest = program?.objects("interests")?.firstOrNull()
            obj(
                "id" to p.s("id"), "slug" to p.s("slug"), "status" to "published", "firstLetter" to p.s("name").take(1).uppercase(),
                "parentId" to p.s("parentId"), "type" to "podcast", "podcastType" to p.s("podcastType"),
                "m2Account" to obj("id" to p.s("organizationId"), "productId" to "1", "name" to p.s("author")),
                "name" to p.s("name"), "description" to p.s("description"), "descriptionHtml" to "<p>${p.s("description")}</p>",
                "author" to p.s("author"), "webUrl" to p.s("socialWeb"), "country" to "ES", "images" to images,
                "aggregators" to listOf(obj("type" to "rss", "name" to "RSS", "url" to "https://feeds.radio.example/${p.s("slug")}.xml")),
                "itunesCategory" to emptyList<Any>(), "crossCollections" to emptyList<Any>(),
                "radioStation" to station?.let { obj("id" to it.s("id"), "name" to it.s("name"), "normalizedName" to it.s("normalizedName")) },
                "program" to program?.let { obj("id" to it.s("id"), "name" to it.s("name"), "normalizedName" to it.s("normalizedName")) },
                "section" to null,
                "interest" to obj("id" to interest?.s("id").orEmpty(), "normalizedId" to ServerData.fold(interest?.s("description").orEmpty()),
                    "productId" to "1", "description" to interest?.s("description").orEmpty()),
                "language" to "es",
                "lastAudio" to last?.let { a ->
                    obj(
                        "id" to a.s("audioId"), "idref" to a.s("audioId"), "name" to a.s("audioName"), "description" to a.s("audioDescription"),
                        "podcastId" to p.s("id"), "length" to a.i("audioLength"), "size" to a.i("audioSize"), "chapter" to 0,
                        "episodeType" to "full", "isExplicit" to false, "season" to 1,
                        "images" to listOf(obj("type" to "square", "url" to a.s("audioImage"))),
                        "publicationDateStart" to a.s("publicationDateStart"), "createdAt" to a.s("publicationDateStart"),
                        "url" to a.get("audioUrl").asJsonObject.s("audioUrl"), "addFreeUrl" to a.get("audioUrl").asJsonObject.s("audioUrl"),
                    )
                },
                "active" to true, "createdAt" to updated, "lastUpdated" to updated, "updatedAt" to updated,
            )
        }))
    }

    // ---- cover pages and homepage --------------------------------------------------------------

    private fun coverPagesSummary(r: Request): Reply {
        val type = r.query["type"]
        val list = data.coverPages.filter { type == null || it.s("type") == type }.sortedBy { it.i("order") }
        return Reply.json(arr(page(list, r).map { c ->
            obj(
                "id" to c.s("id"), "radioStationId" to c.s("radioStationId"), "type" to c.s("type"), "name" to c.s("name"),
                "order" to c.i("order"), "description" to c.s("description"), "active" to c.b("active"),
                "createdAt" to data.stamp(data.daysAgo(c.i("createdAtDaysAgo"), "08:00")),
                "updatedAt" to data.stamp(data.daysAgo(c.i("updatedAtDaysAgo"), "08:00")), "isSelected" to false,
            )
        }))
    }

    /**
     * A cover page with the cards of its sections made from the programmes and podcasts they list;
     * cards and sections carry the type that opens them (PROGRAMA, PODCAST for a section,
     * PODCASTDETAILS or ORIGINALPODCAST for a podcast).
     */
    private fun coverPage(r: Request): Reply {
        val c = data.coverPages.firstOrNull { it.s("id") == r.vars["id"] } ?: return Reply.notFound("cover page ${r.vars["id"]}")
        val sections = c.objects("section").sortedBy { it.i("order") }.map { s ->
            val viewType = s.s("viewType")
            val programCards = s.strings("programIds").mapNotNull { data.program(it) }.map { p ->
                obj("id" to p.s("id"), "normalizedId" to p.s("normalizedId"), "name" to p.s("name"), "description" to p.s("shortDescription"),
                    "presenter" to p.s("presenter"), "image" to p.s("imageUrl"), "podcastImage" to p.s("podcastImage"), "viewType" to viewType,
                    "secondaryImage" to p.s("podcastImage"), "type" to if (p.s("type") == "section") "PODCAST" else "PROGRAMA")
            }
            val podcastCards = s.strings("podcastIds").mapNotNull { data.podcast(it) }.map { p ->
                obj("id" to p.s("id"), "normalizedId" to p.s("normalizedName"), "name" to p.s("name"), "description" to p.s("description"),
                    "presenter" to p.s("presenter"), "image" to p.s("image"), "podcastImage" to p.s("imageUrl"), "viewType" to viewType,
                    "secondaryImage" to p.s("image"), "type" to if (p.s("podcastType") == "original") "ORIGINALPODCAST" else "PODCASTDETAILS")
            }
            val cards = (programCards + podcastCards).mapIndexed { i, card ->
                card.apply {
                    addProperty("order", i + 1); add("adType", null); add("adUnit", null); add("size", null); add("pbskey", null)
                    addProperty("titleCarrusel", s.s("name"))
                }
            }
            obj(
                "id" to s.s("id"), "name" to s.s("name"), "description" to s.s("description"), "image" to s.s("image"),
                "order" to s.i("order"), "viewType" to viewType, "interestId" to s.s("interestId"), "card" to cards, "type" to s.s("type"),
                "adType" to s.s("adType"), "adUnit" to s.s("adUnit"), "size" to emptyList<Any>(),
            )
        }
        return Reply.json(obj(
            "id" to c.s("id"), "radioStationId" to c.s("radioStationId"), "type" to c.s("type"), "name" to c.s("name"),
            "description" to c.s("description"), "section" to sections,
        ))
    }

    /** The interests that the programmes carry, by id, named by their description. */
    private fun interests(): Reply {
        val list = data.programs.flatMap { it.objects("interests") }.distinctBy { it.s("id") }.sortedBy { it.i("id") }
        return Reply.json(arr(list.mapIndexed { i, it -> obj("id" to it.s("id"), "name" to it.s("description"), "order" to i + 1) }))
    }

    /**
     * The category pages by query: `slug` names an interest (its folded description), whose page
     * holds the sections of every cover page about that interest; `id` with `programId` and
     * `sectionId` gives that page with only the sections listing the programme or the section;
     * otherwise the pages of `type`.
     */
    private fun coverPagesByQuery(r: Request): Reply {
        fun page(c: JsonObject) = JsonParser.parseString(String(coverPage(Request("GET", r.host, r.path, r.query, "").also {
            it.vars = mapOf("id" to c.s("id"))
        }).bytes, Charsets.UTF_8)).asJsonObject
        val slug = r.query["slug"]
        if (slug != null) {
            val interest = data.programs.flatMap { it.objects("interests") }
                .firstOrNull { ServerData.fold(it.s("description")).replace(' ', '-') == ServerData.fold(slug) }
                ?: return Reply.notFound("interest $slug")
            val sections = data.coverPages.map { page(it) }.flatMap { it.objects("section") }
                .filter { it.s("interestId") == interest.s("id") }
            return Reply.json(obj("id" to interest.s("id"), "radioStationId" to "", "type" to "interest",
                "name" to interest.s("description"), "description" to "", "section" to sections))
        }
        val id = r.query["id"]
        if (id != null) {
            val wanted = setOfNotNull(r.query["programId"], r.query["sectionId"]).filter { it.isNotEmpty() }
            return Reply.json(arr(data.coverPages.filter { it.s("id") == id }.map { c ->
                page(c).apply {
                    add("section", arr(objects("section").filter { s ->
                        wanted.isEmpty() || s.objects("card").any { it.s("id") in wanted }
                    }))
                }
            }))
        }
        val type = r.query["type"]
        return Reply.json(arr(data.coverPages.filter { type == null || it.s("type") == type }.sortedBy { it.i("order") }.map { page(it) }))
    }

    private fun homepage(r: Request): Reply {
        val page = data.pages.takeIf { it.isJsonObject }?.asJsonObject
            ?.getAsJsonObject(r.vars["kind"])?.getAsJsonObject(r.vars["site"])?.getAsJsonObject(r.vars["section"])
        return page?.let { Reply.json(it) } ?: Reply.notFound("page ${r.path}")
    }

    // ---- news --------------------------------------------------------------------------------

    private fun newsUrl(n: JsonObject): String {
        val section = data.newsSection(n.strings("sectionIds").lastOrNull())?.s("normalizedName") ?: "noticias"
        return "https://news.example/$section/${n.s("newsId")}.html"
    }

    private fun coverNews(r: Request, sectionId: String?): Reply {
        val station = r.query["radioStationId"]
        val audios = data.audios()
        val videos = data.videos()
        val list = data.news().filter { n ->
            (sectionId == null || sectionId in n.strings("sectionIds")) &&
                (station == null || n.strings("radioStationIds").let { it.isEmpty() || station in it })
        }.sortedByDescending { it.b("leading") }
        return Reply.json(arr(page(list, r, 20).map { n ->
            val audio = audios.firstOrNull { it.s("audioId") == n.s("audioId") }
            val video = videos.firstOrNull { it.s("videoId") == n.s("videoId") }
            obj(
                "newsId" to n.s("newsId"), "titleFront" to n.s("titleFront"),
                "section" to data.newsSection(n.strings("sectionIds").lastOrNull())?.s("name").orEmpty(),
                "frontPhoto" to n.s("frontPhoto"), "videoPhoto" to video?.s("image"), "videoUrl" to video?.s("url"),
                "author" to n.s("author"), "date" to n.s("date"), "audioPhoto" to audio?.s("audioImage"),
                "audioUrl" to audio?.get("audioUrl")?.asJsonObject?.s("audioUrl"), "leading" to n.b("leading"), "type" to n.s("type"),
                "isPlaying" to false, "adUnit" to "", "adType" to "", "size" to emptyList<Any>(), "pbskey" to "",
            )
        }))
    }

    /**
     * The header of [n]. As the header of the opened news ([own]), an audio or video news shows its
     * audio or video instead of the photo; related items always carry their photo.
     */
    private fun newsHeader(n: JsonObject, audios: List<JsonObject>, videos: List<JsonObject>, own: Boolean = false): JsonObject {
        val audio = audios.firstOrNull { it.s("audioId") == n.s("audioId") }
        val video = videos.firstOrNull { it.s("videoId") == n.s("videoId") }
        val photo = !own || (n.s("type") == "audio" && audio == null) || (n.s("type") == "video" && video == null) ||
            n.s("type") !in setOf("audio", "video")
        return obj(
            "audio" to audio?.let { a ->
                obj("type" to "audio", "id" to a.s("audioId"), "url" to a.get("audioUrl").asJsonObject.s("audioUrl"),
                    "urlTfp" to a.get("audioUrl").asJsonObject.s("tfpUrl"), "title" to a.s("audioName"), "date" to a.s("publicationDateStart"),
                    "audioLength" to a.i("audioLength"), "tagRadioStationName" to a.s("tagRadioStationName"),
                    "tagProgramName" to a.s("tagProgramName"), "tagSectionName" to a.s("tagSectionName"), "stationId" to a.s("stationId"))
            },
            "image" to if (photo) obj("type" to "image", "url" to n.s("frontPhoto"), "caption" to n.s("photoCaption"), "aspectRatio" to "16:9") else null,
            "video" to video?.let { v -> videoHeader(v, n.s("titleFront")) },
            "title" to n.s("titleFront"), "subTitle" to n.s("subTitle"), "author" to n.s("author"), "date" to n.s("date"),
            "newsId" to n.s("newsId"), "newsUrl" to newsUrl(n),
        )
    }

    private fun videoHeader(v: JsonObject, caption: String) = obj(
        "type" to "video", "id" to v.s("videoId"), "image" to v.s("image"), "url" to v.s("url"), "youtubeUrl" to v.s("youtubeUrl"),
        "youtubeSrc" to v.s("youtubeSrc"), "caption" to caption, "tagRadioStationName" to v.s("tagRadioStationName"),
        "tagProgramName" to v.s("tagProgramName"), "tagSectionName" to v.s("tagSectionName"),
    )

    /**
     * A news item: its header, one paragraph block per paragraph, then its other blocks (audio and
     * video from their ids, image, social post by url, more-information links to other news), and
     * up to three related items of its sections.
     */
    private fun newsDetails(r: Request): Reply {
        val all = data.news()
        val n = all.firstOrNull { it.s("newsId") == r.query["id"] } ?: return Reply.notFound("news ${r.query["id"]}")
        val audios = data.audios()
        val videos = data.videos()
        val sections = n.strings("sectionIds").toSet()
        val related = all.filter { it !== n && it.strings("sectionIds").any { s -> s in sections } }.take(3)
        val content = n.strings("paragraphs").mapIndexed { i, text ->
            obj("type" to "paragraph", "id" to "${n.s("newsId")}-p${i + 1}", "text" to text)
        } + (n.get("blocks")?.asJsonArray?.map { it.asJsonObject }.orEmpty()).mapIndexedNotNull { i, b ->
            newsBlock(b, "${n.s("newsId")}-b${i + 1}", all, audios, videos)
        }
        return Reply.json(obj(
            "newsId" to n.s("newsId"),
            "header" to newsHeader(n, audios, videos, own = true),
            "content" to content,
            "relatedNews" to related.map { newsHeader(it, audios, videos) },
            "seeOnTheWebsite" to n.b("seeOnTheWebsite"),
            "url" to newsUrl(n),
        ))
    }

    /** One content block of a news item from its data; null when what it names is missing. */
    private fun newsBlock(b: JsonObject, id: String, all: List<JsonObject>, audios: List<JsonObject>, videos: List<JsonObject>): JsonObject? =
        when (b.s("type")) {
            "audio" -> audios.firstOrNull { it.s("audioId") == b.s("audioId") }?.let { a ->
                obj("type" to "audio", "id" to a.s("audioId"), "url" to a.get("audioUrl").asJsonObject.s("audioUrl"),
                    "urlTfp" to a.get("audioUrl").asJsonObject.s("tfpUrl"), "title" to a.s("audioName"), "date" to a.s("publicationDateStart"),
                    "audioLength" to a.i("audioLength"), "stationId" to a.s("stationId"), "tagRadioStationName" to a.s("tagRadioStationName"),
                    "tagProgramName" to a.s("tagProgramName"), "tagSectionName" to a.s("tagSectionName"))
            }
            "video" -> videos.firstOrNull { it.s("videoId") == b.s("videoId") }?.let { v ->
                obj("type" to "video", "id" to v.s("videoId"), "url" to v.s("url"), "image" to v.s("image"), "caption" to v.s("name"),
                    "tagRadioStationName" to v.s("tagRadioStationName"), "tagProgramName" to v.s("tagProgramName"),
                    "tagSectionName" to v.s("tagSectionName"))
            }
            "image" -> obj("type" to "image", "id" to id, "url" to b.s("url"), "caption" to b.s("caption"), "aspectRatio" to "16:9")
            "social" -> obj("type" to "social", "id" to id, "media" to b.s("media"), "url" to b.s("url"))
            "backings" -> b.strings("newsIds").mapNotNull { nid -> all.firstOrNull { it.s("newsId") == nid } }
                .takeIf { it.isNotEmpty() }
                ?.let { links -> obj("type" to "backings", "id" to id, "links" to links.map { l -> obj("title" to l.s("titleFront"), "url" to newsUrl(l), "newsId" to l.s("newsId")) }) }
            else -> null
        }

    // ---- videos ------------------------------------------------------------------------------

    private fun videoEntity(v: JsonObject) = obj(
        "videoId" to v.s("videoId"), "publicationDateStart" to v.s("publicationDateStart"), "youtubeSrc" to v.s("youtubeSrc"),
        "youtubeUrl" to v.s("youtubeUrl"), "name" to v.s("name"), "image" to v.s("image"), "url" to v.s("url"),
        "length" to v.s("length"), "deviceType" to v.s("deviceType"), "programName" to v.s("programName"),
        "tagRadioStationName" to v.s("tagRadioStationName"), "tagProgramName" to v.s("tagProgramName"),
        "tagSectionName" to v.s("tagSectionName"),
    )

    private fun videoList(r: Request, keep: (JsonObject) -> Boolean): Reply =
        Reply.json(arr(page(datedWithin(data.videos().filter(keep), r), r, 20).map { videoEntity(it) }))

    private fun videoPlaylist(r: Request): Reply {
        val playlist = r.vars["playlist"].orEmpty()
        val list = data.videos().filter { playlist in it.strings("playlists") }
        if (list.isEmpty()) return Reply.notFound("playlist $playlist")
        return Reply.json(obj("data" to page(list, r).map { v ->
            obj(
                "id" to v.s("videoId"), "url_thumbnail" to v.s("image"), "publication_date_start" to v.s("publicationDateStart"),
                "name" to v.s("name"), "description" to v.s("description"),
                "asset" to listOf(obj("url" to listOf(
                    obj("type_url" to obj("name" to "UDS"), "url" to v.s("url")),
                    obj("type_url" to obj("name" to "HTTPS"), "url" to v.s("youtubeUrl")),
                ))),
                "length" to v.i("length"), "url_video_still" to v.s("image"),
            )
        }))
    }

    // ---- login and oEmbed ----------------------------------------------------------------------

    /** A signed token for a known user and password; 401 otherwise. */
    private fun login(r: Request): Reply {
        val body = runCatching { JsonParser.parseString(r.body).asJsonObject }.getOrNull()
        val user = body?.let { b -> data.users.firstOrNull { it.s("username") == b.s("username") && it.s("password") == b.s("password") } }
            ?: return Reply.json(obj("code" to 401, "message" to "Invalid credentials."), 401)
        val enc = Base64.getUrlEncoder().withoutPadding()
        val now = System.currentTimeMillis() / 1000
        val head = enc.encodeToString("""{"typ":"JWT","alg":"HS256"}""".toByteArray())
        val claims = enc.encodeToString(obj("username" to user.s("username"), "iat" to now, "exp" to now + 3600).toString().toByteArray())
        // The header names HS256, but the signature here is a plain SHA-256 hash of the header,
        // the claims and a fixed suffix, not the HMAC-SHA256 under a secret key that HS256 stands
        // for in JWS. A client that only decodes the middle part still reads the username, iat and
        // exp (iat plus 3600 seconds) as from any JWT.
        val signature = enc.encodeToString(MessageDigest.getInstance("SHA-256").digest("$head.$claims.stub-server".toByteArray()))
        return Reply.json(obj("token" to "$head.$claims.$signature"))
    }

    // ---- accounts (onboarding and accounts area) ------------------------------------------------

    /**
     * The accounts of the service: those of users.json (active unless `"active": false`) and the
     * ones registered while the server runs. A pending account is activated by the mailed link's
     * `c` (its id) and `k` (its key); `subscriber` says whether it holds a subscription.
     */
    private val accounts: MutableList<JsonObject> by lazy { data.users.map { it.deepCopy() }.toMutableList() }

    /** The links of the mails the accounts service sent (activation, new password, deletion), newest last. */
    val mailbox: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /** The link that the mail [operation] carries for [a], on the site that the links name. */
    private fun mailedLink(operation: String, a: JsonObject): String? {
        val values = "e=${a.s("username")}&c=${a.s("id")}&k=${linkKey(a)}"
        return when (operation) {
            "sendMailActivate" -> "https://www.radio.com.co/activacion?x&$values"
            "sendMailRecoverPwd" -> "https://www.radio.com.co/modcontrasena?$values"
            "sendMailBaja" -> "https://www.radio.com.co/baja?$values&r=app"
            else -> null
        }
    }

    private fun account(email: String?): JsonObject? =
        accounts.firstOrNull { email != null && it.s("username").equals(email.trim(), ignoreCase = true) }

    /** The key of the activation, new password and deletion links mailed for [a]. */
    private fun linkKey(a: JsonObject): String = a.s("key").ifEmpty {
        MessageDigest.getInstance("SHA-256").digest("${a.s("username")}:${a.s("id")}".toByteArray())
            .take(4).joinToString("") { "%02x".format(it) }
    }

    /** Whether [r]'s link values `e`, `c` and `k` name the account [a]. */
    private fun linkMatches(a: JsonObject?, r: Request): Boolean =
        a != null && r.query["c"] == a.s("id") && r.query["k"] == linkKey(a)

    private fun profile(a: JsonObject): JsonObject = obj("id" to a.s("id"), "name" to a.s("name"), "email1" to a.s("username"),
        "born_date" to a.s("born_date"), "id_portal" to a.s("id_portal"), "uidEPAuth" to a.s("uidEPAuth"))

    /** A new account of [email]: pending activation, or active when [active] (social sign-ins). */
    private fun addAccount(email: String, r: Request, active: Boolean): JsonObject {
        val id = (accounts.maxOfOrNull { it.s("id").toIntOrNull() ?: 0 } ?: 1000) + 1
        return obj("username" to email.trim(), "password" to r.query["password"].orEmpty(),
            "name" to listOf(r.query["name"], r.query["surname1"], r.query["surname2"]).filter { !it.isNullOrBlank() }.joinToString(" "),
            "id" to id.toString(), "born_date" to r.query["born_date"].orEmpty(), "id_portal" to "77", "uidEPAuth" to "ep-$id",
            "active" to active, "social" to r.query["idSocial"].orEmpty(), "snuserid" to r.query["userid"].orEmpty())
            .also { accounts.add(it) }
    }

    /**
     * The accounts service (CrclLoginService, RegisterService, RegisterServiceCRCL,
     * MobileServiceApi): `operation@serv` names the call. `_Result` is `["ok", …]` or `["ko", code]`
     * with the service's codes (14 no such user, 87 pending activation, 80 wrong password,
     * 120 activated without password, "AddRS" social account unknown, 601 mail already used,
     * 600 invalid mail, 118 no such user id, 11 no account for the mail); `_Output` holds the
     * data or the refusal text.
     */
    private fun mobileService(r: Request): Reply {
        val operation = r.query["operation@serv"].orEmpty()
        val q = r.query
        fun ko(code: Any, text: String) = listOf("ko", code) to "KO: $text"
        val (result, output) = when (operation) {
            "userGetById" -> accounts.firstOrNull { it.s("id") == q["userid"] && q["userid"] != null }
                ?.let { listOf<Any>() to profile(it) } ?: (listOf<Any>() to "KO: usuario no encontrado")
            "userLogin" -> account(q["email"]).let { a ->
                when {
                    a == null -> ko(14, "usuario no existe")
                    a.has("active") && !a.b("active") -> ko(87, "usuario pendiente de activación")
                    a.s("password").isEmpty() -> ko(120, "usuario activado sin contraseña")
                    a.s("password") != q["password"] -> ko(80, "contraseña incorrecta")
                    else -> listOf("ok") to profile(a)
                }
            }
            // uid is the mail and iisi the provider's user id: an account of the mail with
            // another (or no) social identity must attach it first ("AttRS").
            "userLoginRS" -> account(q["uid"]).let { a ->
                when {
                    a == null -> ko("AddRS", "cuenta social no registrada")
                    a.s("snuserid").isEmpty() || a.s("snuserid") != q["iisi"] -> ko("AttRS", "la cuenta no tiene esta red social")
                    else -> listOf("ok") to profile(a)
                }
            }
            "userAttachRS" -> account(q["email"])?.let { a ->
                a.addProperty("snuserid", q["snuserid"].orEmpty()); a.addProperty("social", q["idSocial"].orEmpty())
                listOf("ok") to profile(a)
            } ?: ko(14, "usuario no existe")
            "userAddRS" -> if (account(q["email"]) != null) ko("AttRS", "el correo ya tiene cuenta")
                else listOf("ok") to profile(addAccount(q["email"].orEmpty(), r, active = true))
            "userAdd" -> when {
                q["email"].isNullOrBlank() || !q["email"]!!.contains('@') -> ko(600, "correo no válido")
                account(q["email"]) != null -> ko(601, "el correo ya está registrado")
                else -> listOf("ok") to obj("id" to addAccount(q["email"]!!, r, active = false).s("id"))
            }
            "userActivate" -> account(q["e"]).takeIf { linkMatches(it, r) }?.let { a ->
                a.addProperty("active", true)
                listOf("ok") to obj("id" to a.s("id"))
            } ?: ko(14, "enlace de activación no válido")
            "updatePassword" -> account(q["e"]).takeIf { linkMatches(it, r) && !q["pwd"].isNullOrEmpty() }?.let { a ->
                a.addProperty("password", q["pwd"]); a.addProperty("active", true)
                listOf("ok") to obj("id" to a.s("id"))
            } ?: ko(14, "enlace no válido")
            // The changed value comes in "email": a mail, or a birthday (the profile's date).
            "userModify" -> accounts.firstOrNull { it.s("id") == q["userid"] }.let { a ->
                val value = q["email"].orEmpty().trim()
                val other = account(value)
                when {
                    a == null -> ko(118, "usuario no encontrado")
                    Regex("""\d{4}[/-]\d{2}[/-]\d{2}""").matches(value) -> { a.addProperty("born_date", value.replace('/', '-')); listOf("ok") to profile(a) }
                    !value.contains('@') -> ko(600, "correo no válido")
                    other != null && other !== a -> ko(601, "el correo ya está registrado")
                    else -> { a.addProperty("username", value); listOf("ok") to profile(a) }
                }
            }
            "sendMailRecoverPwd", "sendMailActivate", "sendMailConfirm", "sendMailBienvenida", "sendMailBaja" ->
                account(q["email"])?.let { a ->
                    mailedLink(operation, a)?.let(mailbox::add)
                    listOf("ok") to "OK: correo enviado a ${a.s("username")}"
                } ?: ko(11, "no hay cuenta para el correo")
            "checkUserSuscriber" -> account(q["email"])?.let { listOf("ok", it.s("id"), it.b("subscriber").toString()) to "OK" }
                ?: ko(11, "no hay cuenta para el correo")
            "userRelease" -> account(q["e"]).takeIf { linkMatches(it, r) }?.let { a ->
                accounts.remove(a)
                listOf("ok") to obj("id" to a.s("id"))
            } ?: ko(14, "enlace de baja no válido")
            "getPreferencias" -> listOf("ok") to obj(
                "Preferencias" to arr(data.consents.map { it.deepCopy() }),
                "Titulares" to obj("IdAuto" to "titular", "Tipo" to "titular", "Nombre" to (q["prod"] ?: ""), "Descripcion" to ""),
            )
            else -> return Reply.json(obj("code" to 400, "message" to "unknown operation $operation"), 400)
        }
        val entity = JsonObject().apply {
            add("_Result", arr(result))
            if (output is JsonObject) add("_Output", output) else addProperty("_Output", output.toString())
        }
        return Reply.json(JsonObject().apply {
            add("Output", JsonObject().apply {
                addProperty("portal", r.query["portal@serv"].orEmpty())
                addProperty("operation", operation)
                add("Entity", entity)
            })
        })
    }

    /** The embed of a post by its provider (from the `url` host): a blockquote that links to it. */
    private fun oembed(r: Request): Reply {
        // The real Graph API's instagram_oembed and oembed_post need an access_token. This stub
        // reads only url and answers without any token.
        val url = r.query["url"] ?: return Reply.json(obj("code" to 400, "message" to "url is required"), 400)
        val host = runCatching { java.net.URI(url).host.orEmpty().lowercase(Locale.ROOT) }.getOrDefault("")
        val provider = data.oembedProviders.firstOrNull { host == it.s("hostSuffix") || host.endsWith("." + it.s("hostSuffix")) }
            ?: return Reply.notFound("oEmbed provider for $url")
        val escaped = url.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
        val html = "<blockquote class=\"${provider.s("blockquoteClass")}\"><a href=\"$escaped\">$escaped</a></blockquote>"
        // The reply holds only provider_url, html, url, type and version. The real Twitter and
        // Facebook oEmbed answers also carry author fields and put the provider's embed script in
        // html, so this embed shows only as a quoted link.
        return Reply.json(obj("provider_url" to provider.s("provider_url"), "html" to html, "url" to url, "type" to "rich", "version" to "1.0"))
    }

    // ---- files -------------------------------------------------------------------------------

    /** Audio, video and image files on any host, by extension; null for other paths. */
    private fun file(r: Request): Reply? {
        if (r.method != "GET" && r.method != "HEAD") return null
        val name = r.path.substringAfterLast('/')
        val ext = name.substringAfterLast('.', "").lowercase(Locale.ROOT)
        val base = name.substringBeforeLast('.')
        // Every image extension gets the same PNG bytes marked image/png, so a jpg, jpeg, webp or
        // gif address receives a PNG rather than a file of its own format. m4a and ogg are
        // labelled audio/aac, not their own media types. mp4 and audio bodies are seeded
        // pseudo-random bytes, not decodable media.
        return when (ext) {
            "mp3", "aac", "m4a", "ogg" -> {
                // An audio of the data has its size; a live mount gets a fixed-size stretch.
                val size = data.audioFileSize(base) ?: LIVE_BYTES
                Reply(200, if (ext == "mp3") "audio/mpeg" else "audio/aac", payload(size, base),
                    // The length also answers a HEAD (the downloads ask for the size first).
                    mapOf("Accept-Ranges" to "none", "Content-Length" to size.toString()))
            }
            "mp4" -> Reply(200, "video/mp4", payload(VIDEO_BYTES, base))
            "png", "jpg", "jpeg", "webp", "gif" -> Reply(200, "image/png", PNG)
            else -> null
        }
    }

    /** [size] bytes that depend on [seed] (no real audio: the player stand-in plays no sound). */
    private fun payload(size: Int, seed: String): ByteArray {
        var x = seed.hashCode()
        return ByteArray(size) { x = x * 1103515245 + 12345; (x ushr 16).toByte() }
    }

    private companion object {
        /** The content API hosts: api-services.example/api/, api.service.example/api/, api.example/app/, mobile.example/. */
        val API = setOf("api-services.example", "api.service.example", "api.example", "mobile.example")
        const val LIVE_BYTES = 256 * 1024
        const val VIDEO_BYTES = 64 * 1024

        /** A 240×240 PNG of one solid blue grey: a placeholder big enough to show where a view wraps it. */
        val PNG: ByteArray = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAPAAAADwCAIAAACxN37FAAAB10lEQVR42u3SMQ0AAAgEsfc/IYIZjfiAJlVwuVQPnBEJMDQYGgwNhsbQYGgwNBgaDI2hwdBgaDA0GBpDg6HB0GBoMDSGBkODocHQYGgMDYYGQ4OhwdAYGgwNhgZDg6ExNBgaDA2GxtBgaDA0GBoMjaHB0GBoMDQYGkODocHQYGgwNIYGQ4OhwdBgaAwNhgZDg6HB0BgaDA2GBkODoTE0GBoMDYYGQ2NoMDQYGgyNocHQYGgwNBgaQ4OhwdBgaDA0hgZDg6HB0GBoDA2GBkODocHQGBoMDYYGQ4OhMTQYGgwNhgZDY2gwNBgaDI2hVcDQYGgwNBgaQ4OhwdBgaDA0hgZDg6HB0GBoDA2GBkODocHQGBoMDYYGQ4OhMTQYGgwNhgZDY2gwNBgaDA2GxtBgaDA0GBpDg6HB0GBoMDSGBkODocHQYGgMDYYGQ4OhwdAYGgwNhgZDg6ExNBgaDA2GBkNjaDA0GBoMDYbG0GBoMDQYGkOrgKHB0GBoMDSGBkODocHQYGgMDYYGQ4OhwdAYGgwNhgZDg6ExNBgaDA2GBkNjaDA0GBoMDYbG0GBoMDQYGgyNocHQYGgwNIYGQ4OhwdBgaAwNhgZDg6HB0BgaDA2GBkODofliAUP6usqQcUMGAAAAAElFTkSuQmCC"
        )
    }
}
