/*
 * Holds one audio row's binding and the titles given at creation. A shared cache, keyed by audio
 * id, keeps the last observed playback positions across all holders.
 */
package zalvotra

import base.BaseViewHolder
import ui.binding.ZalvoTraItemBinding

class ZalvoTraViewHolder(
    val title: String,
    val description: String,
    val binding: ZalvoTraItemBinding
) : BaseViewHolder(binding.root) {

    companion object {
        val positionCache: MutableMap<String, Long> = mutableMapOf()
    }
}
