/*
 * Holds the binding for highlighted rows, which SearchProgramsAdapter fills in directly.
 */
package search

import base.BaseViewHolder
import ui.binding.ProgramHighlightBinding

class ProgramHighlightViewHolder(
    val binding: ProgramHighlightBinding
) : BaseViewHolder(binding.root)
