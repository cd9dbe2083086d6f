package lanridex

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.searcher.listen.audios.SearchAudiosFragment
import com.nordetor.ser.presentation.screens.searcher.listen.programs.SearchProgramFragment

/**
 * Pages of the search's "listen" page: position 0 the programmes found, 1 the audios.
 */
class LanriDexPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) SearchProgramFragment() else SearchAudiosFragment()

    companion object {
        /** The tab title of the page at [position]. */
        fun getTitle(context: Context, position: Int): String =
            context.getString(if (position == 0) R.string.search_listen_tab_programs else R.string.search_listen_tab_audios)
    }
}
