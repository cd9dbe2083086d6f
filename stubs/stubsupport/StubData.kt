package stubsupport

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import java.io.File
import java.io.InputStreamReader

/**
 * Support for the stand-ins in stubs/: reads their seed data (JSON files of stubs/data) and hands
 * callbacks to the main thread, where the services they stand for deliver them.
 *
 * The data is looked up first in the folder named by the system property `stubs.data.dir`, then
 * on the class path under `stubs-data/` (the build copies stubs/data there, see pom.xml).
 */
object StubData {

    const val DIR_PROPERTY = "stubs.data.dir"

    /** The parsed file, or JSON null when it is found nowhere. */
    fun json(name: String): JsonElement {
        System.getProperty(DIR_PROPERTY)?.let { dir ->
            val file = File(dir, name)
            if (file.isFile) return file.reader(Charsets.UTF_8).use { JsonParser.parseReader(it) }
        }
        val stream = StubData::class.java.classLoader?.getResourceAsStream("stubs-data/$name")
            ?: return JsonNull.INSTANCE
        return InputStreamReader(stream, Charsets.UTF_8).use { JsonParser.parseReader(it) }
    }

    /** Runs [block] on the main looper, or at once where there is none (plain JVM). */
    fun postToMain(block: () -> Unit) {
        val looper = Looper.getMainLooper()
        if (looper == null) block() else Handler(looper).post(block)
    }
}
