/*
 * Supplies the main screen's pages to a ViewPager: a new fragment for each position, and the tab
 * title at that index. The page count and titles both come from the constructor. MainActivity
 * passes four titles and a count of 4, matching the four positions getItem handles.
 */
package in.mimenex.islamicbabynamepro;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import in.mimenex.islamicbabynamepro.slidingtab.boy.Boy;
import in.mimenex.islamicbabynamepro.slidingtab.fav.FavList;
import in.mimenex.islamicbabynamepro.slidingtab.girl.Girl;
import in.mimenex.islamicbabynamepro.slidingtab.rand.Rand;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence[] Titles;
    int NumbOfTabs;


    public ViewPagerAdapter(FragmentManager fm, CharSequence[] mTitles,
                            int mNumbOfTabs) {
        super(fm);

        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;

    }

    @SuppressWarnings("ResourceType")
    @Override
    public Fragment getItem(int position) {

        // Positions 0 to 3 map to Boy, Girl, Rand and FavList, the same order as MainActivity's
        // titles. Any other position returns null.
        switch (position) {
            case 0:
                return new Boy();
            case 1:
                return new Girl();
            case 2:
                return new Rand();
            case 3:
                return new FavList();
            default:
                break;
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the array directly, so position must be below the length of Titles.
        return Titles[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
