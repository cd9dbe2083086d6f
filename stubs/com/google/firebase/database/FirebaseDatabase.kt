package com.google.firebase.database

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import stubsupport.StubData

/**
 * Stand-in for Firebase Realtime Database: an in-memory JSON tree seeded from
 * stubs/data/realtime-db.json, read and written by path. Value listeners hear the current value
 * when attached and again after every write that changes their location, on the main thread as
 * in the real service. Nothing leaves the process.
 */
class FirebaseDatabase private constructor(val url: String) {

    private class Registration(val path: List<String>, val listener: ValueEventListener, val once: Boolean) {
        @Volatile var active = true
    }

    private val lock = Any()
    private var root: JsonElement = StubData.json(SEED_FILE).let { if (it.isJsonNull) JsonObject() else it }
    private val registrations = mutableListOf<Registration>()

    var persistenceEnabled = false
        private set
    var logLevel = Logger.Level.INFO
        private set

    fun getReference(): DatabaseReference = DatabaseReference(this, emptyList())

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, segments(path))

    /** Kept for the record; the tree lives in memory for the life of the process either way. */
    fun setPersistenceEnabled(enabled: Boolean) {
        persistenceEnabled = enabled
    }

    fun setLogLevel(level: Logger.Level) {
        logLevel = level
    }

    internal fun addListener(path: List<String>, listener: ValueEventListener, once: Boolean) {
        val registration = Registration(path, listener, once)
        val value = synchronized(lock) {
            registrations += registration
            read(path)
        }
        deliver(registration, value)
    }

    internal fun removeListener(path: List<String>, listener: ValueEventListener) {
        synchronized(lock) {
            registrations.removeAll { registration ->
                (registration.path == path && registration.listener === listener).also {
                    if (it) registration.active = false
                }
            }
        }
    }

    internal fun write(path: List<String>, value: Any?) {
        val element = if (value == null) null else GSON.toJsonTree(value).takeUnless { it.isJsonNull }
        val changed = synchronized(lock) {
            val related = registrations.filter { isPrefix(it.path, path) || isPrefix(path, it.path) }
            val before = related.map { read(it.path) }
            root = put(root, path, element) ?: JsonObject()
            related.mapIndexedNotNull { i, registration ->
                // A removal changes the value to none, which the listeners hear as well.
                read(registration.path).let { now -> if (now != before[i]) registration to now else null }
            }
        }
        changed.forEach { (registration, now) -> deliver(registration, now) }
    }

    /** Copy of the value at [path], or null when there is none. */
    private fun read(path: List<String>): JsonElement? {
        var node: JsonElement? = root
        for (segment in path) {
            node = when {
                node == null -> null
                node.isJsonObject -> node.asJsonObject.get(segment)
                node.isJsonArray -> segment.toIntOrNull()?.let { i ->
                    node.asJsonArray.takeIf { i in 0 until it.size() }?.get(i)
                }
                else -> null
            }
        }
        return node?.takeUnless { it.isJsonNull }?.deepCopy()
    }

    /** [node] with [value] put at [path] (removed when null); null when nothing is left. */
    private fun put(node: JsonElement?, path: List<String>, value: JsonElement?): JsonElement? {
        if (path.isEmpty()) return value
        val head = path.first()
        val index = head.toIntOrNull()
        if (node != null && node.isJsonArray && index != null && index in 0 until node.asJsonArray.size()) {
            val array = node.asJsonArray
            val child = put(array.get(index), path.drop(1), value)
            array.set(index, child ?: JsonNull.INSTANCE)
            return array
        }
        val obj = when {
            node != null && node.isJsonObject -> node.asJsonObject
            node != null && node.isJsonArray -> JsonObject().also { o ->
                node.asJsonArray.forEachIndexed { i, e -> if (!e.isJsonNull) o.add(i.toString(), e) }
            }
            else -> JsonObject()
        }
        val child = put(obj.get(head), path.drop(1), value)
        if (child == null) obj.remove(head) else obj.add(head, child)
        return if (obj.size() == 0) null else obj
    }

    private fun deliver(registration: Registration, value: JsonElement?) {
        StubData.postToMain {
            if (registration.active) {
                if (registration.once) removeListener(registration.path, registration.listener)
                registration.listener.onDataChange(DataSnapshot(value))
            }
        }
    }

    companion object {
        private const val SEED_FILE = "realtime-db.json"
        private const val DEFAULT_URL = "https://default.firebaseio.example"
        private val GSON = Gson()
        private val instances = HashMap<String, FirebaseDatabase>()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = getInstance(DEFAULT_URL)

        /** One database per URL for the life of the process; every URL starts from the same seed. */
        @JvmStatic
        fun getInstance(url: String): FirebaseDatabase = synchronized(instances) {
            instances.getOrPut(url.trimEnd('/')) { FirebaseDatabase(url.trimEnd('/')) }
        }

        internal fun segments(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }

        private fun isPrefix(prefix: List<String>, path: List<String>) =
            prefix.size <= path.size && path.subList(0, prefix.size) == prefix
    }
}
