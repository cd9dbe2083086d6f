package app.live

import com.nordetor.serdata.entities.live.LiveDataEntity

/**
 * Clicks on the live rows of the home cover. The rows call the on… methods; each hands on to the
 * screen's action of the same meaning, which the screen overrides.
 */
interface ClickCallback {
    /** Play button of the main live row, with every programme of the row. */
    fun onLiveClick(item: LiveDataEntity, items: List<LiveDataEntity>) = playLiveItem(item, items)

    /** The station header of the live row. */
    fun onLiveRefresh() = trackDirectAccess()

    /** The live video of a row. */
    fun onLiveItemClick(item: LiveDataEntity) = playLive(item)

    fun playLiveItem(item: LiveDataEntity, lives: List<LiveDataEntity>) {}
    fun trackDirectAccess() {}
    fun playLive(item: LiveDataEntity) {}
}
