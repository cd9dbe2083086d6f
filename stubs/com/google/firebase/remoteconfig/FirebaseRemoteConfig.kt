package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import stubsupport.StubData

/**
 * Stand-in for Firebase Remote Config: string parameters from stubs/data/remote-config.json
 * (an object of key to value; non-string values are kept as their JSON text). The file stands for
 * both the values last activated on the device and the server: fetchAndActivate reads it again
 * and makes what it holds active. An unknown key reads as "".
 */
class FirebaseRemoteConfig private constructor() {

    @Volatile
    private var active: Map<String, String> = load()

    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun getString(key: String): String = active[key] ?: ""

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** True when the activated values differ from the ones active before. */
    fun fetchAndActivate(): Task<Boolean> {
        val fetched = load()
        val changed = fetched != active
        active = fetched
        return Tasks.forResult(changed)
    }

    private fun load(): Map<String, String> {
        val json = StubData.json(SEED_FILE)
        if (!json.isJsonObject) return emptyMap()
        return json.asJsonObject.entrySet().associate { (key, value) ->
            key to if (value.isJsonPrimitive) value.asString else value.toString()
        }
    }

    companion object {
        private const val SEED_FILE = "remote-config.json"
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
