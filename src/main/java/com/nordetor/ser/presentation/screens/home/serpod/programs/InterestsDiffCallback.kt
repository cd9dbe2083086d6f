package com.nordetor.ser.presentation.screens.home.serpod.programs

import androidx.recyclerview.widget.DiffUtil
import com.nordetor.ser.common.entities.programDetail.InterestsEntity

/**
 * Diff of a program's interest chips: one chip per interest id, redrawn when its description
 * changed.
 */
class InterestsDiffCallback : DiffUtil.ItemCallback<InterestsEntity>() {
    override fun areItemsTheSame(oldItem: InterestsEntity, newItem: InterestsEntity): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: InterestsEntity, newItem: InterestsEntity): Boolean =
        oldItem == newItem
}
