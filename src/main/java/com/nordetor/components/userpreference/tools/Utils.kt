package com.nordetor.components.userpreference.tools

import android.util.Base64
import com.google.firebase.Timestamp
import java.util.Date

/**
 * NO_WRAP keeps the encoded result on a single line.
 */
fun String.base64Encoded(): String =
    Base64.encodeToString(toByteArray(), Base64.NO_WRAP)

/** Same as [String.base64Encoded], for callers that pass the text: "abc" gives "YWJj". */
@JvmName("encodeBase64")
fun base64Encoded(value: String): String = value.base64Encoded()

fun generateNotificationId(site: String, type: String, id: String): String {
    return "$site|$type|$id"
}

/**
 * The parts are joined in the reverse of parameter order: m2account first, then idref.
 */
fun generatedlid(idrefStr: String, m2accountStr: String): String {
    return "$m2accountStr|$idrefStr"
}

// Converts to epoch milliseconds
fun Timestamp.toLong(): Long = Date(seconds * 1000 + nanoseconds / 1000000).time

fun Long.toTimestamp(): Timestamp = Timestamp(Date(this))
