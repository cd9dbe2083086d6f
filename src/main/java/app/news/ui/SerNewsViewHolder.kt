/*
 * Holds the ConstraintBinding of one news card so the adapter can reach its views.
 */
package app.news.ui

import base.BaseViewHolder
import ui.binding.ConstraintBinding

class SerNewsViewHolder(
    val binding: ConstraintBinding
) : BaseViewHolder(binding.root)
