/*
 * A RecyclerView that hands detail components and a fragment to a SectionDetailAdapter attached
 * from outside.
 */
package com.nordetor.ser.presentation.components.recyclerSectionDetail

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailFragment
import ui.sectiondetail.serpod.SectionDetailAdapter

class SectionDetailContentRecyclerView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    /**
     * Only DetailDomainEntity elements are kept. For example, [entityA, "x", entityB] submits
     * [entityA, entityB]. The fragment is set after the list and may be null. Without a
     * SectionDetailAdapter attached, the call does nothing.
     */
    fun submitDetailComponents(detailComponents: List<Any>, fragment: SectionDetailFragment?) {
        (adapter as? SectionDetailAdapter)?.submitList(detailComponents.filterIsInstance<com.nordetor.ser.domain.entities.DetailDomainEntity>())
        (adapter as? SectionDetailAdapter)?.fragment = fragment
    }

}
