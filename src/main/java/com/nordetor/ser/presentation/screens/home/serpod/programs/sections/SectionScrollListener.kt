package com.nordetor.ser.presentation.screens.home.serpod.programs.sections

import androidx.recyclerview.widget.RecyclerView

class SectionScrollListener(
    val fragment: SectionDetailFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Fires only once scrolling has stopped and the list cannot move further down, so one drag
        // to the bottom asks for one page rather than one per scroll event.
        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The page number is raised before the request, so loadMore receives the next page.
            fragment.viewModel.programUpdate.page = fragment.viewModel.programUpdate.page + 1
            fragment.viewModel.getSectionDetail.loadMore(
                programId = fragment.viewModel.programUpdate.programId,
                sectionId = fragment.viewModel.programUpdate.sectionId,
                filter = fragment.viewModel.programUpdate.filter,
                order = fragment.viewModel.programUpdate.order,
                page = fragment.viewModel.programUpdate.page,
                size = 20,
                errorController = fragment.viewModel::errorFilter,
                moreController = fragment.viewModel::successMoreItems
            )
        }
    }
}
