/*
 * Wraps the default SharedPreferences and keeps the step progress of every tutorial group as one
 * JSON map under "showcase_progress_map".
 */
package com.nordetor.ser.presentation.screens.focusViewsIndicators

import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FocusIndicatorsPreferencesImpl(activity: FocusIndicatorsActivity) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(activity)

    /**
     * When nothing is stored, it parses the JSON of an empty map and returns an empty map.
     */
    fun getProgressMap(): HashMap<String, Int> {
        val type = object : TypeToken<HashMap<String, Int>>() {}.type
        return Gson().fromJson<HashMap<String, Int>>(
            preferences.getString(
                "showcase_progress_map",
                Gson().toJson(hashMapOf<String, Int>())
            ), type
        )
    }

    /**
     * Rewrites the whole map on each call: {"a":1} followed by saveProgress(0, "b") stores
     * {"a":1,"b":0}.
     */
    fun saveProgress(progress: Int, showcaseId: String) {
        getProgressMap().apply {
            this[showcaseId] = progress
            preferences.edit().putString("showcase_progress_map", Gson().toJson(this)).apply()
        }
    }
}
