/*
 * Supplies ViewPager2 with four home pages, creating a new playlist, content, interests or alerts
 * fragment for positions 0 to 3 whenever the pager asks for that position.
 */
package home;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.nordetor.ser.presentation.screens.home.seryo.myalerts.MyAlertsFragment;
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentFragment;
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsFragment;
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistFragment;

public final class HomePagerAdapter extends FragmentStateAdapter {

    @Override
    public final Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new MyPlaylistFragment();
            case 1:
                return new MyContentFragment();
            case 2:
                return new MyInterestsFragment();
            case 3:
                return new MyAlertsFragment();
            // Not reached while getItemCount returns 4; any other index falls back to a content
            // fragment.
            default:
                return new MyContentFragment();
        }
    }

    public HomePagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public final int getItemCount() {
        // Must match the cases in createFragment; raising it without adding cases adds extra
        // content pages.
        return 4;
    }
}
