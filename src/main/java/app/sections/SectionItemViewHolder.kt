/*
 * Holds an item-section binding and a reference to its owning list adapter.
 */
package app.sections

import ui.binding.ItemSectionBinding
import base.BaseViewHolder

class SectionItemViewHolder(
    val binding: ItemSectionBinding,
) : BaseViewHolder(binding.root) {
    var adapter: SectionListAdapter? = null
}
