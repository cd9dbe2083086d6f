package app.sections

import S9.ItemSectionBinding
import base.BaseViewHolder

class SectionItemViewHolder(
    val binding: ItemSectionBinding,
) : BaseViewHolder(binding.root) {
    /**
     * Set by SectionListAdapter when it creates the holder; null before that.
     */
    var adapter: SectionListAdapter? = null
}
