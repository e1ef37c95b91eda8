/*
 * ViewPager adapter over a caller-supplied fragment list and title list. Because getItemPosition
 * always returns POSITION_NONE, every notifyDataSetChanged drops and rebuilds all pages.
 * clearFragments removes the old pages from the FragmentManager before the adapter is set again.
 */
package com.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyPagerListAdapter extends FragmentPagerAdapter {
    private final FragmentManager fragmentManager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    public MyPagerListAdapter(FragmentManager fm) {
        // Only the visible page is moved to RESUMED; the others stay at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragmentManager = fm;
    }

    public void setFragmentList(List<Fragment> list) {
        fragmentList = new ArrayList<>(list);// the caller clears and refills its own list
    }

    public void setTitleList(List<String> list) {
        // Kept by reference, unlike the fragment list, so changes the caller makes to it show in
        // later titles.
        titleList = list;
    }

    /** Removes this adapter's pages from the FragmentManager, so the next setAdapter does not re-attach them by tag. */
    public void clearFragments(ViewPager viewPager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < getCount(); i++) {
            // Builds the tag that FragmentPagerAdapter gives each page from the pager id and the
            // item id; the item id is the position by default.
            Fragment fragment = fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + getItemId(i));
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        // Runs at once, so the pages are gone before the next adapter is set, and it does not
        // throw after state is saved.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titleList.size() ? titleList.get(position) : "";
    }
}
