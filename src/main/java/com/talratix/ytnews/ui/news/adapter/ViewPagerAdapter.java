/*
 * Feeds a ViewPager with a list of fragments and a matching list of page titles, indexed by the
 * same position. setFragments removes the current fragments from the FragmentManager, stores the
 * new lists and notifies the pager. Because getItemPosition always answers POSITION_NONE, that
 * notify makes the pager drop and recreate every page from the new list.
 */
package com.talratix.ytnews.ui.news.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * 频道页的 ViewPager 适配器：页面和标题按位置对应，可以整体换掉
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept so setFragments can remove the old fragments itself.
     */
    private final FragmentManager fm;
    private List<Fragment> mFragments;
    /**
     * Must match mFragments in size and order, since getPageTitle uses the same position.
     */
    private List<String> mTitles;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fm = fm;
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * Swaps both lists at once; the titles passed must line up with the fragments.
     */
    public void setFragments(List<Fragment> fragments, List<String> titles) {
        if (this.mFragments != null) {
            // 旧的页面先从 FragmentManager 移除，再换成新的
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.mFragments) {
                ft.remove(f);
            }
            // Allows the removal even after state has been saved, so a late swap does not throw.
            ft.commitAllowingStateLoss();
            // Runs the removal now, so the old fragments are gone before the pager adds the new
            // ones in the notify below.
            fm.executePendingTransactions();
        }
        this.mFragments = fragments;
        this.mTitles = titles;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * Marks every existing page as gone on each data change, so no old fragment stays at its
     * position.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // 换过页面后全部重建
        return POSITION_NONE;
    }
}
