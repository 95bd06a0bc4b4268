/*
 * Serves a fixed list of fragments to a pager, with optional page titles; each position maps
 * straight to the same list index, and the count is the list size.
 */
package com.ralmerix.shuba.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jaydenxiao.common.commonutils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private List<String> mTitles;
    List<Fragment> fragmentList = new ArrayList<>();

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.fragmentList = list;
    }

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> list, List<String> titles) {
        super(fm);
        this.fragmentList = list;
        mTitles = titles;
    }


    @Override
    public CharSequence getPageTitle(int position) {

        // With a null or empty title list each page gets an empty title; otherwise the list needs
        // an entry for every position.
        return !CollectionUtils.isNullOrEmpty(mTitles) ? mTitles.get(position) : "";
    }


    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }


    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
