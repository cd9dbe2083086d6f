/*
 * Holds a CardBinding and passes its root view to BaseViewHolder.
 */
package app.newsdetail.adapter

import base.BaseViewHolder

import ui.binding.CardBinding

class ImageItemViewHolder(val binding: CardBinding) : BaseViewHolder(binding.root)
