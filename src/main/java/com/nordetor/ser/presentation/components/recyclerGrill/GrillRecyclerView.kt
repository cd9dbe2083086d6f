/*
 * A RecyclerView that forwards grill items and a listener fragment to the adapter set on it.
 */
package com.nordetor.ser.presentation.components.recyclerGrill

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragment
import app.ui.handlers.GrillAdapter

class GrillRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    /**
     * Safe casts make the call a no-op unless the adapter is a GrillAdapter; only
     * GrillDomainEntity items are submitted, and the listener is set afterwards.
     */
    fun setGrills(
        grills: List<*>,
        listener: GrillViewPagerFragment
    ) {
        (adapter as? GrillAdapter)?.submitList(grills.filterIsInstance<com.nordetor.serdata.entities.GrillDomainEntity>())
        (adapter as? GrillAdapter)?.listener = listener
    }
}
