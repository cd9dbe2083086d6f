/*
 * Holds the inflated NewsDetailBinding so NewsDetailAdapter can reach a row's views directly.
 */
package news.adapter

import base.BaseViewHolder
import ui.binding.NewsDetailBinding

internal class NewsDetailViewHolder(internal val binding: NewsDetailBinding) :
    BaseViewHolder(binding.root)
