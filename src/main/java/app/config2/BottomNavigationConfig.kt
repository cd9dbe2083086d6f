/*
 * Reads bottom navigation items from Firebase Remote Config as JSON. fetchConfig sets an
 * 1800-second minimum fetch interval and starts fetch-and-activate without waiting for it.
 * getBottomNavigationItems parses whichever value is active at the time it is called.
 */
package app.config2

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordetor.ser.remoteConfig.BottomNavigationItem

class BottomNavigationConfig {
    val remoteConfig = FirebaseRemoteConfig.getInstance()

    fun getBottomNavigationItems(): List<BottomNavigationItem>? {
        val iconsConfig = remoteConfig.getString("bottom_navigation")
        // If no value is active for the key, the result is an empty string, and this returns null
        // rather than an empty list.
        return if (iconsConfig.isEmpty()) {
            null
        } else {
            // The runtime List<BottomNavigationItem> type makes Gson build item objects instead of
            // generic maps.
            Gson().fromJson(iconsConfig,
                TypeToken.getParameterized(List::class.java, BottomNavigationItem::class.java).type
            ) as List<BottomNavigationItem>
        }
    }

    fun fetchConfig() {
        val configSettings: FirebaseRemoteConfigSettings
        configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(1800)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate()
    }
}
