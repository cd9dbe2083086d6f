package settings.player

import app.repository.LocalDataSource
import com.google.gson.Gson
import com.nordetor.serdata.entities.player.SERPlayerItemEntity

class StreamingPreferences(private val repository: LocalDataSource) {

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
     * Returns false when "autoConnected" was never written. Nothing in this class writes it.
     */
    val isAutoConnected: Boolean
        get() = repository.sharedPreferences.getBoolean("autoConnected", false)
}
