/*
 * Holds a ButtonPlayBinding and passes its root view to BaseViewHolder.
 */
package app.newsdetail.adapter

import base.BaseViewHolder

import ui.binding.ButtonPlayBinding

class AudioItemViewHolder(val binding: ButtonPlayBinding) : BaseViewHolder(binding.root) {
}
