/*
 * Supplies a pager with fragments and tab titles added in pairs by addFrag, which keeps the two
 * lists index-aligned so getItem and getPageTitle match. The page count is the number of fragments
 * added. refreshDataSet empties both lists so the caller can add a new set. Returning
 * POSITION_NONE from getItemPosition makes the pager drop and rebuild every page on the next
 * notifyDataSetChanged.
 */
package gk.gkcurrentaffairs.adapter;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    private int count;

    public ViewPagerAdapter(FragmentManager manager, int count) {
        super(manager);
        this.count = count;
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no pager state, so fragment pages are not restored from saved
        // state.
        return null;
    }

    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    /**
     * After clearing, the caller must add the new fragments and then call notifyDataSetChanged.
     */
    public void refreshDataSet(int count) {
        this.count = count;
        mFragmentList.clear();
        mFragmentTitleList.clear();
    }
}
