/*
 * Holds an AdCardBinding and passes its root view to BaseViewHolder.
 */
package app.newsdetail.adapter

import ui.binding.AdCardBinding

import base.BaseViewHolder

class CardViewHolder(val binding: AdCardBinding) : BaseViewHolder(binding.root) {
}
