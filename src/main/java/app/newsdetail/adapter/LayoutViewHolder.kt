/*
 * Holds a LayoutBinding and passes its root view to BaseViewHolder.
 */
package app.newsdetail.adapter

import base.BaseViewHolder

import app.databinding.LayoutBinding

class LayoutViewHolder(val binding: LayoutBinding) : BaseViewHolder(binding.root)
