// Stand-in for protobuf's ByteString (named h in the SDK's shrunk build): immutable bytes.
package com.google.protobuf

class h(private val bytes: ByteArray) {
    fun toByteArray(): ByteArray = bytes.copyOf()
}
