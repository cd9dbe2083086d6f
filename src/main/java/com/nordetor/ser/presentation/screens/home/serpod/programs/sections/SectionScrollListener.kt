/*
 * Loads the next page of sections once the list has stopped at its bottom. It reads the filters in
 * the fragment's view model programUpdate and sends the raised page number as offsetParam, with a
 * fixed limit of 20. Failures go to the view model's errorFilter and new items go to
 * successMoreItems.
 */
package com.nordetor.ser.presentation.screens.home.serpod.programs.sections

import androidx.recyclerview.widget.RecyclerView

class SectionScrollListener(
    val fragment: SectionDetailFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Both checks must hold. The list can no longer scroll down, and scrolling has settled, so
        // a drag that reaches the bottom loads nothing until it comes to rest.
        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The page number is raised before the request, so fetchSections asks for the next page.
            fragment.viewModel.programUpdate.page = fragment.viewModel.programUpdate.page + 1
            fragment.viewModel.getSectionDetail.fetchSections(
                id = fragment.viewModel.programUpdate.id,
                fromPublicationDateStart = fragment.viewModel.programUpdate.fromPublicationDateStart,
                toPublicationDateStart = fragment.viewModel.programUpdate.toPublicationDateStart,
                type = fragment.viewModel.programUpdate.type,
                offsetParam = fragment.viewModel.programUpdate.page,
                limitParam = 20,
                failure = fragment.viewModel::errorFilter,
                success = fragment.viewModel::successMoreItems
            )
        }
    }
}
