package app.calrerio.view

import base.BaseViewHolder
import ui.binding.CoverAudioCardBinding

class CoverAudioViewHolder(
    val binding: CoverAudioCardBinding
) : BaseViewHolder(binding.root) {

    /**
     * Lives on the companion object, so positions outlast holder recycling.
     */
    companion object {
        // Last known player position per card id, shared by all holders
        val playerPositions = mutableMapOf<String, Long>()
    }
}
