/*
 * Holds a news section row's binding so the adapter can reach its views.
 */
package app.news.sections

import base.BaseViewHolder
import ui.binding.NewsSectionItemBinding

class NewsSectionViewHolder(val binding: NewsSectionItemBinding) : BaseViewHolder(binding.root)
