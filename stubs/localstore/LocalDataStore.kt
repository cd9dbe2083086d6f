// Stand-in for Firestore's local store: its write queue and the stream token it keeps.
package localstore

import com.google.protobuf.h

class LocalDataStore {
    class WriteQueue {
        var lastStreamToken: h? = null
            private set

        fun saveToken(token: h) {
            lastStreamToken = token
        }
    }

    val writeQueue = WriteQueue()
}
