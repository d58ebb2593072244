/*
 * Backs a ViewPager with fragments and tab titles kept in two parallel lists that addFragment
 * fills. The pager reads the page count, and each page's fragment and title, by position.
 */
package cache.wind.wallpaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

final class FragmentTabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    /**
     * Both lists grow together, so index i gives a fragment and its title; getCount() counts the
     * fragments.
     */
    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same position index as getItem, so a position past the last added pair throws
        // IndexOutOfBoundsException.
        return this.titles.get(position);
    }
}
