/*
 * Supplies the pages of a three-page pager and builds a new fragment each time a position is
 * requested. The middle page gets SearchWatchFragment and the other pages get LanriDexFragment.
 */
package app.searcher.tabs;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import lanridex.LanriDexFragment;

import com.nordetor.ser.presentation.screens.searcher.watch.SearchWatchFragment;

public final class SearchTabsAdapter extends FragmentStateAdapter {

    public SearchTabsAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public final int getItemCount() {
        // Fixed page count, so the pager asks only for positions 0 to 2.
        return 3;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Only position 1 gets SearchWatchFragment; positions 0, 2 and any other
        // value get LanriDexFragment.
        if (position == 0) {
            return new LanriDexFragment();
        }
        if (position != 1) {
            return new LanriDexFragment();
        }
        return new SearchWatchFragment();
    }
}
