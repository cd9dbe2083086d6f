/*
 * Holds a HeaderFooterBinding so InterestsAdapter can reach an interest row's views.
 */
package app.interests

import base.BaseViewHolder
import ui.binding.HeaderFooterBinding

class InterestViewHolder(val binding: HeaderFooterBinding) : BaseViewHolder(binding.root)
