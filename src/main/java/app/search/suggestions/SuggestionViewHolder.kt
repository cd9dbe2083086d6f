/*
 * Row holder that keeps the carousel binding for SuggestionAdapter to fill.
 */
package app.search.suggestions

import base.BaseViewHolder
import ui.binding.CarouselItemBinding

class SuggestionViewHolder(val binding: CarouselItemBinding) : BaseViewHolder(binding.root)
