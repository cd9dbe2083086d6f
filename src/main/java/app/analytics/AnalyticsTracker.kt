package app.analytics

import android.content.Context
import android.content.SharedPreferences
import app.common.RadioStationDefaults
import com.google.gson.Gson
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

/**
 * Local store of the listener's radio station: the station last chosen is kept as Gson JSON
 * under "favoriteStation" in the "preferences" file, and [defaultStation] answers when none is
 * stored (anonymous users, first start).
 */
class AnalyticsTracker(
    private val sharedPreferences: SharedPreferences,
    private val defaultStation: RadioStationEntity
) {
    constructor(context: Context) : this(
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE),
        RadioStationDefaults.defaultStation
    )

    /** A fresh editor on the preferences file; callers put their values and apply(). */
    val preferences: SharedPreferences.Editor
        get() = sharedPreferences.edit()

    /** Same as [preferences]. */
    val editor: SharedPreferences.Editor
        get() = sharedPreferences.edit()

    /** The station stored under "favoriteStation", or null when none is stored or it doesn't parse. */
    fun getStoredRadioStation(): RadioStationEntity? {
        val json = sharedPreferences.getString(KEY_FAVORITE_STATION, null) ?: return null
        return runCatching { Gson().fromJson(json, RadioStationEntity::class.java) }.getOrNull()
    }

    /** The stored station, else the default one. */
    fun getCurrentStation(): RadioStationEntity = getStoredRadioStation() ?: defaultStation

    /** The station for a listener without an account: the stored one, else the default one. */
    fun getDefaultStation(): RadioStationEntity = getCurrentStation()

    companion object {
        const val KEY_FAVORITE_STATION = "favoriteStation"
    }
}
