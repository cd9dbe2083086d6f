/*
 * Returns a live entity's emission type, lowercased with the device's default locale.
 */
package app.emission

import com.nordetor.serdata.entities.live.LiveDataEntity

import java.util.Locale

fun getEmissionType(live: LiveDataEntity): String {
    return live.emissionType.lowercase(Locale.getDefault())
}
