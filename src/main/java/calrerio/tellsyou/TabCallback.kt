package calrerio.tellsyou

import com.nordetor.serdata.entities.bulletin.SerTellYouTabEntity

/**
 * Tab chosen in the "tells you" strip of the home cover; a click without a tab is ignored.
 */
interface TabCallback {
    fun onTabClick(tab: SerTellYouTabEntity?, position: Int) {
        tab?.let { selectTellYouTab(it, position) }
    }

    fun selectTellYouTab(tab: SerTellYouTabEntity, position: Int) {}
}
