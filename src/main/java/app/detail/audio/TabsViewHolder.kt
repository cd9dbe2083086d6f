/*
 * Binds a detail screen's tab strip. On its first bind, each holder trims or relabels tabs
 * according to variant and removes the tab labeled tab_audios. Every bind selects the item's
 * position and installs one listener that reports the selected index to tabListener.
 */
package app.detail.audio

import com.google.android.material.tabs.TabLayout
import base.BaseViewHolder
import com.nordetor.ser.R
import com.nordetor.ser.domain.entities.DetailDomainEntity
import ui.binding.AdCardBinding

class TabsViewHolder(
    private val binding: AdCardBinding,
    private val variant: Int,
) : BaseViewHolder(binding.root) {

    /**
     * Stays true for the holder's whole life, so later binds never remove tabs a second time.
     */
    private var tabsInitialized = false
    var tabListener: TabSelectionListener? = null

    fun bind(item: DetailDomainEntity.TabsDomainSectionsEntity) {
        // Binding stops here when the layout has no tabs view.
        val tabLayout = binding.tabs ?: return

        if (!tabsInitialized) {
            tabsInitialized = true

            when (variant) {
                0 ->{
                    // Tabs are removed from the highest index down, so each removal leaves the
                    // lower indices still to be checked in place. For example, with all three
                    // flags false, tabs 2, 1 and 0 are removed in that order.
                    if (item.haveSection.not()){
                        tabLayout.removeTabAt(2)
                    }
                    if (item.hourMin.not()){
                        tabLayout.removeTabAt(1)
                    }
                    if(item.havePodcast.not()){
                        tabLayout.removeTabAt(0)
                    }
                }
                1 -> {
                    tabLayout.getTabAt(0)?.text= if (item.havePodcast) {
                        itemView.context.getString(R.string.onair_podcast)
                    } else {
                        itemView.context.getString(R.string.onair)
                    }
                }
            }
                // This runs for every variant, after the switch. The tab is found by its text
                // because earlier removals may have moved it.
                val index = (0 until tabLayout.tabCount).find { i ->
                    tabLayout.getTabAt(i)?.text == itemView.context.getString(R.string.tab_audios)
                }
                index?.let { tabLayout.removeTabAt(it) }
        }

        // If position is out of range, getTabAt returns null and nothing is selected.
        tabLayout.getTabAt(item.position)?.select()

        // Clearing first keeps exactly one listener from this holder across rebinds.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The reported index is the position after any removals, not the tab's original
                // index.
                tabListener?.onTabSelected(tabLayout.selectedTabPosition)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    interface TabSelectionListener {
        fun onTabSelected(position: Int)
    }
}
