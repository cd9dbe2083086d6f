/*
 * Holds a presenter row's binding so the adapter can set its title and image.
 */
package app.detail.audio

import base.BaseViewHolder
import ui.binding.ImageTextBinding

class PresenterViewHolder(
    val binding: ImageTextBinding
) : BaseViewHolder(binding.root)
