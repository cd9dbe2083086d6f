/*
 * Holds a cover binding, imported as NewsTopBinding, and uses its rootLayout as the row view.
 */
package app.news

import base.BaseViewHolder
import databinding.CoverBinding as NewsTopBinding

class NewsTopHolder(
    val binding: NewsTopBinding
) : BaseViewHolder(binding.rootLayout)
