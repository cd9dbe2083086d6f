/*
 * Hosts a ViewPager2 whose pages come from LanriDexPagerAdapter, with tabs linked by
 * TabLayoutMediator and titled by LanriDexPagerAdapter.getTitle; state updates and success events
 * are ignored.
 */
package lanridex

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import com.nordetor.ser.databinding.FragmentLanriDexBinding
import com.nordetor.ser.presentation.screens.searcher.listen.LanriDexState
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.screen.SERFragment
import app.screen.SERTransition

class LanriDexFragment : SERFragment<FragmentLanriDexBinding, LanriDexState, SERTransition.Success>() {

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentLanriDexBinding
        = FragmentLanriDexBinding::inflate

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must not race across threads.
     */
    override val viewModel: SearchDefinition by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SearchDefinition>()
    }

    override fun onSuccess(success: SERTransition.Success) {
        //Do nothing
    }

    override fun initViews() {
        // If binding is null, no adapter or tabs are set up.
        binding?.apply {
            val searcherListenAdapter =
                LanriDexPagerAdapter(this@LanriDexFragment)

            pager.apply {
                adapter = searcherListenAdapter
                // Swiping is off, so pages change only when a tab is selected or code sets the
                // current item.
                isUserInputEnabled = false
            }

            TabLayoutMediator(tabLayout, pager) { tab, position ->
                tab.text = LanriDexPagerAdapter.getTitle(requireContext(), position)
            }.attach()
        }
    }

    override fun renderState(state: LanriDexState) {}
}
