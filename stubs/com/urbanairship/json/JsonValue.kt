// Stand-in for the Airship push SDK: its JSON value, read with org.json.
package com.urbanairship.json

import org.json.JSONObject

/** One JSON value: an object, array, string, number, boolean or null. */
class JsonValue private constructor(private val value: Any?) {

    /** This value as an object; an empty one when it is not an object. */
    fun l(): JsonMap = JsonMap(value as? JSONObject ?: JSONObject())

    /** The string, or null when this is not a string. */
    fun h(): String? = value as? String

    /** The string, or "" when this is not a string. */
    fun q(): String = value as? String ?: ""

    /** The boolean, or [default] when this is not a boolean. */
    fun b(default: Boolean): Boolean = value as? Boolean ?: default

    override fun toString(): String = when (value) {
        null, JSONObject.NULL -> "null"
        is String -> JSONObject.quote(value)
        else -> value.toString()
    }

    companion object {
        @JvmField
        val NULL = JsonValue(null)

        internal fun wrap(value: Any?): JsonValue =
            if (value == null || value == JSONObject.NULL) NULL else JsonValue(value)
    }
}

/** A JSON object. */
class JsonMap internal constructor(private val json: JSONObject) {
    /** The value under [key], or [JsonValue.NULL]. */
    fun g(key: String): JsonValue = JsonValue.wrap(json.opt(key))
}
