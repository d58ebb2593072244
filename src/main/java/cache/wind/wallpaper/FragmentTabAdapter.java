package cache.wind.wallpaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;
import android.support.v4.app.am;

import java.util.ArrayList;
import java.util.List;

final class FragmentTabAdapter extends am {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(ab fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment a(int position) {
        return this.fragments.get(position);
    }

    /**
     * Both lists grow together, so index i gives a fragment and its title; b() counts the
     * fragments.
     */
    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public int b() {
        return this.fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        return this.titles.get(position);
    }
}
