package com.google.firebase.database

import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * Stand-in for Firebase Realtime Database's DataSnapshot: the value of one location at one
 * moment, converted to the asked type with Gson (by field name, extra keys ignored). A location
 * with no value gives null.
 */
class DataSnapshot internal constructor(
    private val value: JsonElement?
) {

    fun <T> getValue(valueType: Class<T>): T? =
        value?.let { GSON.fromJson(it, valueType) }

    fun <T> getValue(typeIndicator: GenericTypeIndicator<T>): T? =
        value?.let { GSON.fromJson<T>(it, typeIndicator.type) }

    private companion object {
        val GSON = Gson()
    }
}
