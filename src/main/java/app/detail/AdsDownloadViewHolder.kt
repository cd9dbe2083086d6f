package app.detail

import app.callbacks2.LambdaCallback
import app.callbacks2.SwitchLambda
import base.BaseViewHolder
import com.nordetor.ser.domain.entities.DetailDomainEntity
import ui.binding.PlayerListBinding
import ui.sectiondetail.serpod.SectionDetailAdapter

/**
 * The tab content row of the section detail list: the audio or video tab's date header
 * (firstLayout with its date text and clear icon), the list of rows (titleView, a DetailAdapter)
 * and the empty view (secondLayout). SectionDetailAdapter creates and binds it; the row adapter
 * reaches the screen through [listener].
 */
class AdsDownloadViewHolder(
    val binding: PlayerListBinding,
    /** Shared by every holder of one SectionDetailAdapter; cleared when the shown tab changes. */
    val ads: MutableMap<Any, Any>,
    val startAudioDownload: LambdaCallback,
    val cancelAudioDownload: SwitchLambda
) : BaseViewHolder(binding.rootLayout) {

    /** The adapter that created this holder; null until it sets itself after construction. */
    var listener: SectionDetailAdapter? = null

    /** The tab position last bound (0 audios, 1 videos); -1 before the first bind. */
    var currentTab: Int = -1

    /** The audios of the audio tab as last submitted. */
    var audioAds: List<DetailDomainEntity.AudioDomainEntity> = emptyList()
}
