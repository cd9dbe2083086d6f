package app.home.sections

import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListFragment

public class EndlessScrollListener(private val fragment: SerPodListFragment) : RecyclerView.OnScrollListener() {
  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    // The next page is requested only when scrolling has stopped and the list cannot move
    // further down. A scroll that is still moving never triggers a load.
    if ((!recyclerView.canScrollVertically(1)) && (newState == RecyclerView.SCROLL_STATE_IDLE)) {
      fragment.viewModel.loadInterestPrograms(fragment.viewModel.page)
    }
  }
}
