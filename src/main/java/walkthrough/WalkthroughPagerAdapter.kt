package walkthrough

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The walkthrough's pages: one WalkthroughFragment a step, in the order they are added.
 */
class WalkthroughPagerAdapter(host: Fragment) : FragmentStateAdapter(host) {

    val fragments: MutableList<Fragment> = mutableListOf()

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
