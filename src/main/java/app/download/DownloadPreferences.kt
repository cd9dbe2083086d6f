package app.download

import android.content.Context

/**
 * The download settings, kept in the app's shared preferences: download only on Wi-Fi, confirm
 * before each download, and the most bytes downloads may take (-1 = unlimited).
 */
class DownloadPreferences(context: Context) {

    private val preferences = context.getSharedPreferences("download_settings", Context.MODE_PRIVATE)

    fun isWifiOnly(): Boolean = preferences.getBoolean(KEY_ONLY_WIFI, false)

    fun setWifiOnly(enabled: Boolean) = preferences.edit().putBoolean(KEY_ONLY_WIFI, enabled).apply()

    fun isConfirmDownload(): Boolean = preferences.getBoolean(KEY_CONFIRM, false)

    fun setConfirmDownload(enabled: Boolean) = preferences.edit().putBoolean(KEY_CONFIRM, enabled).apply()

    fun maxMemory(): Long = preferences.getLong(KEY_MAX_MEMORY, -1L)

    fun setMaxMemory(bytes: Long) = preferences.edit().putLong(KEY_MAX_MEMORY, bytes).apply()

    private companion object {
        const val KEY_ONLY_WIFI = "only_wifi"
        const val KEY_CONFIRM = "confirm_download"
        const val KEY_MAX_MEMORY = "max_memory"
    }
}
