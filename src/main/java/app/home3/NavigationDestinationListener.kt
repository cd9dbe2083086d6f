package app.home3

import androidx.navigation.c_2
import androidx.navigation.f_2
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.HomeActivity
import ui.binding.HomeBinding

class NavigationDestinationListener(
    private val homeActivity: HomeActivity
) : c_2.b_2 {

    override fun a(
        controller: c_2,
        destination: f_2
    ) {
        // Each top-level destination selects the menu item with the matching link.
        when (destination.h) {
            R.id.homeFragment -> {
                homeActivity.selectMenuItemByLink("home")
            }
            R.id.newsFragment -> {
                homeActivity.selectMenuItemByLink("news")
            }
            R.id.podcastFragment -> {
                homeActivity.selectMenuItemByLink("podcast")
            }
            R.id.personalFragment -> {
                homeActivity.selectMenuItemByLink("personal")
            }
            else -> {
                // Clear the selection of every menu item
                val binding = homeActivity.getBinding() as HomeBinding
                binding.menu.run {
                    // While the group is exclusive, the checked item cannot be cleared. So
                    // exclusivity is turned off, every item is unchecked, and then it is restored.
                    menu.setGroupCheckable(0, true, false)
                    val size = menu.size()
                    for (index in 0 until size) {
                        menu.getItem(index).isChecked = false
                    }
                    menu.setGroupCheckable(0, true, true)
                }
            }
        }
    }
}
