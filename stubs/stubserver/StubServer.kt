// Stand-in for the app's HTTP APIs: the content API behind its Retrofit interfaces
// (api-services.example/api/, api.service.example/api/, api.example/app/, mobile.example/: stations,
// programmes, sections, podcasts, audios, schedule, live signals, news, cover pages, the homepage,
// videos, login), the oEmbed services (publish.twitter.com, graph.facebook.com/v8.0), the time
// check on www.google.com, the Triton on-demand ad server (answers with no ad) and the files the
// app downloads (audio files as a generated payload of the size the data gives, images as a tiny
// PNG). One small server on 127.0.0.1 answering from stubs/data/server/*.json; the routes are in
// ApiRoutes.kt.
package stubserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

/**
 * The running server. The app reaches it through the setting `ser.api.redirect=`[url]: a request
 * for `https://HOST/PATH?QUERY` arrives as `http://127.0.0.1:PORT/HOST/PATH?QUERY`, and the server
 * answers by HOST and PATH (see [ApiRoutes]). Any open port of the server also serves as the
 * target of the app's connectivity probe (`ser.probe.host=127.0.0.1`, `ser.probe.port=`[port]).
 */
class StubServer private constructor(private val http: HttpServer, private val routes: ApiRoutes) {

    /** The port the server listens on. */
    val port: Int get() = http.address.port

    /** The value for the `ser.api.redirect` setting. */
    val url: String get() = "http://127.0.0.1:$port"

    /** The links of the mails the accounts service sent, newest last. */
    val mailedLinks: List<String> get() = routes.mailbox

    /** Stops the server at once. */
    fun stop() {
        http.stop(0)
        (http.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            // The first path segment is the host the app asked for, the rest its path.
            val raw = exchange.requestURI.rawPath.trimStart('/')
            val host = raw.substringBefore('/').lowercase(Locale.ROOT)
            val path = decode(raw.substringAfter('/', "")).trim('/')
            val query = Query.parse(exchange.requestURI.rawQuery)
            val body = exchange.requestBody.use { String(it.readBytes(), Charsets.UTF_8) }
            routes.answer(Request(exchange.requestMethod.uppercase(Locale.ROOT), host, path, query, body))
        } catch (e: Exception) {
            Reply.json(JsonObject().apply { addProperty("error", e.toString()) }, 500)
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.responseHeaders.add("Date", httpDate(Date()))
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        val bytes = if (exchange.requestMethod.equals("HEAD", true)) ByteArray(0) else reply.bytes
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
    }

    companion object {
        /** Starts a server on 127.0.0.1 at [port], or at a free port when it is 0. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): StubServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val server = StubServer(http, ApiRoutes(ServerData()))
            http.createContext("/") { server.handle(it) }
            http.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "stub-server").apply { isDaemon = true } }
            http.start()
            return server
        }

        /** Starts the server (port from the first argument, else a free one) and prints its URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toIntOrNull() ?: 0)
            println("Stub server: ${server.url}  (-Dser.api.redirect=${server.url} " +
                "-Dser.probe.host=127.0.0.1 -Dser.probe.port=${server.port})")
            Thread.currentThread().join()
        }

        internal fun decode(text: String): String = URLDecoder.decode(text.replace("+", "%2B"), "UTF-8")

        private fun httpDate(date: Date): String =
            SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("GMT") }.format(date)
    }
}

/** One request as the app made it: method, host, path below the host (no slashes around it), query, body. */
class Request(val method: String, val host: String, val path: String, val query: Query, val body: String) {
    /** Values of the `{name}` segments of the matched route. */
    var vars: Map<String, String> = emptyMap()
}

/**
 * The query parameters in their order. A name may come twice (fixed in the interface's path and
 * passed again by the caller): [get] gives the last, which is the caller's.
 */
class Query(private val pairs: List<Pair<String, String>>) {

    /** The non-empty values of any of [names], in order. */
    fun all(vararg names: String): List<String> =
        pairs.filter { it.first in names && it.second.isNotEmpty() }.map { it.second }

    operator fun get(name: String): String? = all(name).lastOrNull()

    fun int(name: String, default: Int): Int = get(name)?.toIntOrNull() ?: default

    companion object {
        fun parse(raw: String?): Query = Query(
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.map {
                // In a query '+' stands for a space.
                val name = URLDecoder.decode(it.substringBefore('='), "UTF-8")
                val value = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
                name to value
            }
        )
    }
}

/** A response: status, content type, body and extra headers. */
class Reply(val status: Int, val type: String, val bytes: ByteArray, val headers: Map<String, String> = emptyMap()) {
    companion object {
        private val gson = GsonBuilder().serializeNulls().create()

        fun json(element: JsonElement, status: Int = 200) =
            Reply(status, "application/json; charset=utf-8", gson.toJson(element).toByteArray(Charsets.UTF_8))

        fun text(text: String, type: String, status: Int = 200) =
            Reply(status, "$type; charset=utf-8", text.toByteArray(Charsets.UTF_8))

        fun notFound(what: String) =
            json(JsonObject().apply { addProperty("code", 404); addProperty("message", "Not found: $what") }, 404)
    }
}
