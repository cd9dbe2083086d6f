/*
 * View holder exposing a GrillFinishedBinding, whose root becomes the item view.
 */
package app.ui.handlers

import base.BaseViewHolder
import ui.binding.GrillFinishedBinding

class ConstraintViewHolder(val binding: GrillFinishedBinding) : BaseViewHolder(binding.getRoot())
