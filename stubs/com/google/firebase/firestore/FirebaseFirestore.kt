/*
 * Holds each document as a field map in one sorted map under its own lock; DocumentReference and
 * Query reach it through read, documentsOf, set, update and delete, and both reads hand back deep
 * copies.
 */
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import com.google.gson.JsonElement
import java.lang.reflect.Modifier
import java.util.Date
import stubsupport.StubData

/**
 * Stand-in for Cloud Firestore: an in-memory store of documents (field maps) by path
 * ("users/ID/favorites/DOC"), seeded from stubs/data/firestore.json, whose keys are document
 * paths and values their fields; an object {"seconds": s, "nanoseconds": n} there is a Timestamp.
 * Written values are kept as Firestore returns them: whole numbers as Long, Date and the server
 * timestamp as Timestamp, other objects as maps of their fields. Nothing leaves the process.
 */
class FirebaseFirestore private constructor() {

    private val documents = sortedMapOf<String, LinkedHashMap<String, Any?>>()

    init {
        val seed = StubData.json(SEED_FILE)
        if (seed.isJsonObject) {
            seed.asJsonObject.entrySet().forEach { (path, fields) ->
                @Suppress("UNCHECKED_CAST")
                documents[path.trim('/')] = fromJson(fields) as? LinkedHashMap<String, Any?> ?: LinkedHashMap()
            }
        }
    }

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(this, collectionPath.trim('/'))

    fun document(documentPath: String): DocumentReference =
        DocumentReference(this, documentPath.trim('/'))

    internal fun read(path: String): Map<String, Any>? = synchronized(documents) {
        documents[path]?.let { copy(it) }
    }

    /** The documents directly in the collection at [collectionPath], by path. */
    internal fun documentsOf(collectionPath: String): List<Pair<String, Map<String, Any>>> =
        synchronized(documents) {
            documents.filterKeys { it.startsWith("$collectionPath/") && '/' !in it.substring(collectionPath.length + 1) }
                .map { (path, fields) -> path to copy(fields) }
        }

    internal fun set(path: String, data: Any, merge: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val fields = toStored(data) as? Map<String, Any?> ?: throw IllegalArgumentException("not a document: $data")
        synchronized(documents) {
            val target = if (merge) documents.getOrPut(path) { LinkedHashMap() } else LinkedHashMap()
            if (merge) mergeInto(target, fields) else target.putAll(fields)
            documents[path] = target
        }
    }

    internal fun update(path: String, fields: Map<String, Any?>) = synchronized(documents) {
        val target = documents[path] ?: throw IllegalStateException("No document to update: $path")
        fields.forEach { (field, value) ->
            val parts = field.split('.')
            var node: MutableMap<String, Any?> = target
            for (part in parts.dropLast(1)) {
                @Suppress("UNCHECKED_CAST")
                node = (node[part] as? MutableMap<String, Any?>) ?: LinkedHashMap<String, Any?>().also { node[part] = it }
            }
            node[parts.last()] = toStored(value)
        }
    }

    internal fun delete(path: String) {
        synchronized(documents) { documents.remove(path) }
    }

    private fun mergeInto(target: MutableMap<String, Any?>, fields: Map<String, Any?>) {
        fields.forEach { (key, value) ->
            val existing = target[key]
            @Suppress("UNCHECKED_CAST")
            if (value is Map<*, *> && existing is MutableMap<*, *>) {
                mergeInto(existing as MutableMap<String, Any?>, value as Map<String, Any?>)
            } else {
                target[key] = value
            }
        }
    }

    /** A deep copy, so readers never see later writes. */
    private fun copy(value: Any?): Any? = when (value) {
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> value.forEach { (k, v) -> m[k as String] = copy(v) } }
        is List<*> -> value.mapTo(ArrayList()) { copy(it) }
        else -> value
    }

    /** Values may be null; the type says Any as Firestore's platform type lets callers read it. */
    @Suppress("UNCHECKED_CAST")
    private fun copy(fields: Map<String, Any?>): Map<String, Any> = copy(fields as Any?) as Map<String, Any>

    /** A written value in the form the store keeps and returns. */
    private fun toStored(value: Any?): Any? = when (value) {
        null, is String, is Boolean, is Timestamp -> value
        is FieldValue -> Timestamp(Date())
        is Date -> Timestamp(value)
        is Double, is Float -> value.toDouble()
        is Number -> value.toLong()
        is Enum<*> -> value.name
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> value.forEach { (k, v) -> m[k.toString()] = toStored(v) } }
        is Iterable<*> -> value.mapTo(ArrayList()) { toStored(it) }
        is Array<*> -> value.mapTo(ArrayList()) { toStored(it) }
        else -> LinkedHashMap<String, Any?>().also { m ->
            var cls: Class<*>? = value.javaClass
            while (cls != null && cls != Any::class.java) {
                // Plain objects are mapped from their declared instance fields by reflection,
                // private ones included, with a subclass field winning over a same-named
                // superclass one; Firestore's own mapper reads public getters and fields instead
                // and honours annotations such as Exclude and PropertyName.
                cls.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic }
                    .forEach { field ->
                        field.isAccessible = true
                        m.putIfAbsent(field.name, toStored(field.get(value)))
                    }
                cls = cls.superclass
            }
        }
    }

    private fun fromJson(element: JsonElement): Any? = when {
        element.isJsonNull -> null
        element.isJsonArray -> element.asJsonArray.mapTo(ArrayList()) { fromJson(it) }
        element.isJsonObject -> element.asJsonObject.let { o ->
            if (o.keySet() == setOf("seconds", "nanoseconds")) {
                Timestamp(o["seconds"].asLong, o["nanoseconds"].asInt)
            } else {
                LinkedHashMap<String, Any?>().also { m -> o.entrySet().forEach { (k, v) -> m[k] = fromJson(v) } }
            }
        }
        element.asJsonPrimitive.isBoolean -> element.asBoolean
        element.asJsonPrimitive.isNumber -> element.asNumber.let { n ->
            val text = n.toString()
            if ('.' in text || 'e' in text || 'E' in text) n.toDouble() else n.toLong()
        }
        else -> element.asString
    }

    companion object {
        private const val SEED_FILE = "firestore.json"
        private val shared by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared
    }
}
