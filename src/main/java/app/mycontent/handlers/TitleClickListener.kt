package app.mycontent.handlers

import android.view.View
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentNavigation
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.MyContentAdapter

/**
 * Click on a section title of the "my content" list. The title's string resource says which
 * section it heads; the click opens that section's full list, titled with the same string. A
 * title with no list screen (news) does nothing, and so does a click before the adapter has its
 * fragment.
 */
class TitleClickListener(val titleResId: Int, val adapter: MyContentAdapter) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel = adapter.parent?.viewModel ?: return
        val navigation = when (titleResId) {
            R.string.downloaded -> MyContentNavigation.GoToPodcastList(true, titleResId)
            R.string.history -> MyContentNavigation.GoToPodcastList(false, titleResId)
            R.string.videos -> MyContentNavigation.GoToVideoList(titleResId, viewModel.videoItems.orEmpty())
            R.string.podcasts -> MyContentNavigation.GoToProgramList(titleResId, viewModel.programItems.orEmpty())
            R.string.sections -> MyContentNavigation.GoToSectionList(titleResId, viewModel.sectionItems.orEmpty())
            R.string.originals -> MyContentNavigation.GoToOriginalPodcastList(titleResId, viewModel.podcastItems.orEmpty())
            else -> null
        } ?: return
        viewModel.eventLiveData.value = navigation
    }
}
