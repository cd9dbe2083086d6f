package app.ui.handlers

import base.BaseViewHolder
import ui.binding.NewsItemBinding

/**
 * The binding's root becomes the item view given to BaseViewHolder.
 */
class ConstraintViewHolder(val binding: NewsItemBinding) : BaseViewHolder(binding.getRoot())
