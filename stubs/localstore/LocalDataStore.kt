// Stand-in for Firestore's local store: its write queue, which keeps no stream token.
package localstore

import com.google.protobuf.ByteString

class LocalDataStore {
    class WriteQueue {
        fun saveToken(token: ByteString) {}
    }

    val writeQueue = WriteQueue()
}
