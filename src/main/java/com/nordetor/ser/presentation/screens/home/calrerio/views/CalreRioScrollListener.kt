package com.nordetor.ser.presentation.screens.home.calrerio.views

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the concrete CalreRioRecyclerView so its scrollCallback is reachable beyond the base
 * RecyclerView type.
 */
class CalreRioScrollListener(
    val recyclerView: CalreRioRecyclerView
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // The offset and the callback are read but not used
        recyclerView.computeVerticalScrollOffset()

        // The onScrolled parameter shadows the property, so "this." is needed to reach
        // CalreRioRecyclerView's member.
        this.recyclerView.getScrollCallback()
    }
}
