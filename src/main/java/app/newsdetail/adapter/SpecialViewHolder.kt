/*
 * Holder for type-9 rows; its item view is the binding's root.
 */
package app.newsdetail.adapter

import base.BaseViewHolder
import ui.binding.OverlayBinding

class SpecialViewHolder(val binding: OverlayBinding) : BaseViewHolder(binding.root)
