/*
 * Holds a header binding and uses its root as the row view.
 */
package app.news

import base.BaseViewHolder
import ui.binding.HeaderBinding

class NewsSectionHolder(
    val binding: HeaderBinding
) : BaseViewHolder(binding.root)
