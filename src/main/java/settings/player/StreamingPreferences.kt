package settings.player

import app.repository.LocalDataSource
import com.google.gson.Gson
import com.nordetor.serdata.entities.player.SERPlayerItemEntity

class StreamingPreferences(private val repository: LocalDataSource) {

    /** The preferences these settings are kept in. */
    val localDataSource: LocalDataSource
        get() = repository

    /** The same as [localDataSource]. */
    val storage: LocalDataSource
        get() = repository

    fun setRemember(remember: Boolean) {
        val editor = repository.editor
        editor.putBoolean("remember", remember)
        // apply returns before the write reaches disk. Reads through the same preferences see the
        // value at once.
        editor.apply()
    }

    fun saveFirstStreaming(streaming: SERPlayerItemEntity.Streaming) {
        // Stored as Gson JSON under "firstElement", replacing any earlier value.
        val json = Gson().toJson(streaming)
        val editor = repository.editor
        editor.putString("firstElement", json)
        editor.apply()
    }

    /**
     * Returns false when "autoConnected" was never written; the player service writes it when
     * the car connects or disconnects.
     */
    fun isAutoConnected(): Boolean = repository.sharedPreferences.getBoolean("autoConnected", false)

    /** True while the app plays for Android Auto (the car is connected). */
    fun isAndroidAuto(): Boolean = isAutoConnected()

    /** Skipping back through the podcasts is enabled while the car is connected. */
    fun isEnabled(): Boolean = isAutoConnected()

    /** Keeps the live stream being played, so that Android Auto can play it again on start. */
    fun saveStreaming(streaming: SERPlayerItemEntity.Streaming) = saveFirstStreaming(streaming)
}
