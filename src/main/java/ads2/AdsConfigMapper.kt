package ads2

import com.nordetor.ser.common.entities.AdvertismentEntity

class AdsConfigMapper {
    // Replaces every config key with its value in each ad's android field, in place
    fun applyAndroidConfig(
        adsList: List<AdvertismentEntity>,
        adConfig: Map<*, *>
    ): List<AdvertismentEntity> {
        // The cast makes no copy: the returned list is adsList itself, and its entities are
        // changed for every caller holding them.
        var result = adsList as MutableList<AdvertismentEntity>
        for (ads in result) {
            // Entries apply in the map's iteration order, each on the previous output, so
            // overlapping keys depend on that order.
            for ((key, value) in adConfig) {
                ads.android = ads.android.replace(key.toString(), value.toString())
            }
        }
        return result
    }
}
