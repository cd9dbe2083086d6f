// Stand-in for Crashlytics' UserMetadata: custom keys written to the session's store off the main thread.
package metadata

import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

class MetadataStore(val sessionId: String, val fileStore: FileStore = FileStore()) {

    /** The keys and values, read under their own lock. */
    class KeyValues {
        val entries = HashMap<String, String>()
    }

    /** Where the written keys of each session are kept (in memory in the stand-in). */
    class FileStore {
        val written = HashMap<String, Map<*, *>>()

        fun writeKeyData(sessionId: String, keyData: Map<*, *>, isInternal: Boolean) {
            synchronized(written) { written[if (isInternal) "$sessionId/internal" else sessionId] = keyData }
        }
    }

    /** Writes the keys once they changed (marked); one write waits at a time. */
    inner class SerializingWriter(val isInternal: Boolean) {
        val queuedWrite = AtomicReference<Runnable?>(null)
        val data = AtomicMarkableReference(KeyValues(), false)
        val outer: MetadataStore get() = this@MetadataStore
    }
}
