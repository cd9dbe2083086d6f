// Stand-in for Firestore's local store: its write queue, which keeps no stream token.
package localstore

import com.google.protobuf.h

class LocalDataStore {
    class WriteQueue {
        fun saveToken(token: h) {}
    }

    val writeQueue = WriteQueue()
}
