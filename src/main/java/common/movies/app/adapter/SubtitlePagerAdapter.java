/*
 * Serves the subtitle panel's pages from two lists that the caller fills: fragments gives each
 * page and the page count, and titles gives each tab label.
 */
package common.movies.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** The pages of the subtitle panel, with their tab titles. */
public class SubtitlePagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Must hold one entry per fragment at the same index, since getPageTitle looks it up by page
     * position.
     */
    public List<String> titles = new ArrayList<>();

    public SubtitlePagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
